/*
 * Visitor base class whose node-type methods do nothing unless a subclass overrides them;
 * tGroupNode walks a group's children in order through Node.traverseNode, so a subclass overrides
 * only the node types it needs.
 */
package iicm.vrml.pw;

import java.util.Enumeration;

/**
 * Stand-in for VRwave's iicm.vrml.pw.Traverser: one method a node type,
 * called by Node.traverseNode; a subclass overrides those it handles.
 * Grouping nodes reach tGroupNode, which traverses their children.
 */
public abstract class Traverser {

	public Traverser(){
	}

	public void tGroupNode(GroupNode group){
		for(Enumeration e = group.children.elements(); e.hasMoreElements(); ){
			Node.traverseNode(this, (Node)e.nextElement());
		}
	}

	protected void tShape(Shape n){}
	protected void tIndexedFaceSet(IndexedFaceSet n){}
	protected void tCoordinate(Coordinate n){}
	protected void tAppearance(Appearance n){}
	protected void tImageTexture(ImageTexture n){}
	protected void tAudioClip(AudioClip n){}
	protected void tSound(Sound n){}
	protected void tDirectionalLight(DirectionalLight n){}
	protected void tPointLight(PointLight n){}
	protected void tSpotLight(SpotLight n){}
	protected void tScript(Script n){}
	protected void tWorldInfo(WorldInfo n){}
	protected void tCylinderSensor(CylinderSensor n){}
	protected void tPlaneSensor(PlaneSensor n){}
	protected void tProximitySensor(ProximitySensor n){}
	protected void tSphereSensor(SphereSensor n){}
	protected void tTimeSensor(TimeSensor n){}
	protected void tTouchSensor(TouchSensor n){}
	protected void tVisibilitySensor(VisibilitySensor n){}
	protected void tBox(Box n){}
	protected void tCone(Cone n){}
	protected void tCylinder(Cylinder n){}
	protected void tElevationGrid(ElevationGrid n){}
	protected void tExtrusion(Extrusion n){}
	protected void tIndexedLineSet(IndexedLineSet n){}
	protected void tPointSet(PointSet n){}
	protected void tSphere(Sphere n){}
	protected void tText(Text n){}
	protected void tColor(Color n){}
	protected void tNormal(Normal n){}
	protected void tTextureCoordinate(TextureCoordinate n){}
	protected void tFontStyle(FontStyle n){}
	protected void tMaterial(Material n){}
	protected void tMovieTexture(MovieTexture n){}
	protected void tPixelTexture(PixelTexture n){}
	protected void tTextureTransform(TextureTransform n){}
	protected void tColorInterpolator(ColorInterpolator n){}
	protected void tCoordinateInterpolator(CoordinateInterpolator n){}
	protected void tNormalInterpolator(NormalInterpolator n){}
	protected void tOrientationInterpolator(OrientationInterpolator n){}
	protected void tPositionInterpolator(PositionInterpolator n){}
	protected void tScalarInterpolator(ScalarInterpolator n){}
	protected void tBackground(Background n){}
	protected void tFog(Fog n){}
	protected void tNavigationInfo(NavigationInfo n){}
	protected void tViewpoint(Viewpoint n){}
	protected void tProtoInstance(ProtoInstance n){}
}
