/*
 * Walks a VRML scene graph and collects the polygons of textured indexed face sets into a
 * VRMLRoom. traverse starts a fresh room and visits the root. For each Shape the appearance is
 * visited before the geometry, so an ImageTexture can set curTexture before an IndexedFaceSet
 * reads it. A face set first loads its Coordinate points into curCoords, then splits coordIndex
 * into faces that refer to those points. Other node types are only logged, and only when debugging
 * is on.
 */
package com.eh.vrml2eh;

import iicm.vrml.pw.Appearance;
import iicm.vrml.pw.AudioClip;
import iicm.vrml.pw.Background;
import iicm.vrml.pw.Box;
import iicm.vrml.pw.Color;
import iicm.vrml.pw.ColorInterpolator;
import iicm.vrml.pw.Cone;
import iicm.vrml.pw.Coordinate;
import iicm.vrml.pw.CoordinateInterpolator;
import iicm.vrml.pw.Cylinder;
import iicm.vrml.pw.CylinderSensor;
import iicm.vrml.pw.DirectionalLight;
import iicm.vrml.pw.ElevationGrid;
import iicm.vrml.pw.Extrusion;
import iicm.vrml.pw.Fog;
import iicm.vrml.pw.FontStyle;
import iicm.vrml.pw.GroupNode;
import iicm.vrml.pw.ImageTexture;
import iicm.vrml.pw.IndexedFaceSet;
import iicm.vrml.pw.IndexedLineSet;
import iicm.vrml.pw.MFInt32;
import iicm.vrml.pw.MFString;
import iicm.vrml.pw.MFVec3f;
import iicm.vrml.pw.Material;
import iicm.vrml.pw.MovieTexture;
import iicm.vrml.pw.NavigationInfo;
import iicm.vrml.pw.Node;
import iicm.vrml.pw.Normal;
import iicm.vrml.pw.NormalInterpolator;
import iicm.vrml.pw.OrientationInterpolator;
import iicm.vrml.pw.PixelTexture;
import iicm.vrml.pw.PlaneSensor;
import iicm.vrml.pw.PointLight;
import iicm.vrml.pw.PointSet;
import iicm.vrml.pw.PositionInterpolator;
import iicm.vrml.pw.ProtoInstance;
import iicm.vrml.pw.ProximitySensor;
import iicm.vrml.pw.ScalarInterpolator;
import iicm.vrml.pw.Script;
import iicm.vrml.pw.Shape;
import iicm.vrml.pw.Sound;
import iicm.vrml.pw.Sphere;
import iicm.vrml.pw.SphereSensor;
import iicm.vrml.pw.SpotLight;
import iicm.vrml.pw.Text;
import iicm.vrml.pw.TextureCoordinate;
import iicm.vrml.pw.TextureTransform;
import iicm.vrml.pw.TimeSensor;
import iicm.vrml.pw.TouchSensor;
import iicm.vrml.pw.Traverser;
import iicm.vrml.pw.Viewpoint;
import iicm.vrml.pw.VisibilitySensor;
import iicm.vrml.pw.WorldInfo;

import java.util.Vector;

public class VRMLTraverser extends Traverser {

	/**
	 * Added to indent_ once for each level of group nesting in the debug output.
	 */
	protected String sep_ = "  ";
	protected int level_ = 0;
	/**
	 * Prefix for debug lines; it grows by sep_ inside each group and is restored on the way out.
	 */
	protected String indent_ = "";

	/**
	 * When true, print writes the name of each visited node to standard output.
	 */
	protected boolean debugNodeTraversal = false;

	// The VRML room we're traversing
	protected VRMLRoom curRoom = null;
	// Current texture
	protected String curTexture = null;
	// Current vertices vector
	protected Vector curCoords = new Vector();

	// Current face
	protected Face curFace = null;

	public VRMLRoom traverse(GroupNode root){
		// A new room on each call, so faces from an earlier traversal never mix into the result.
		curRoom = new VRMLRoom();
		Node.traverseNode(this, root);
		return curRoom;
	}

	protected void tShape(Shape inode){
		// Cleared first so a shape without an ImageTexture does not inherit the previous shape's
		// texture; parseCoordIndex then skips its faces.
		curTexture = null;
		// Appearance must come before geometry, because the texture it sets is the one the face
		// set below is tagged with.
		Node.traverseNode(this, inode.appearance.getNode());
		Node.traverseNode(this, inode.geometry.getNode());
	}

	protected void tIndexedFaceSet(IndexedFaceSet inode){
		
		print(inode);
		
		// Indices in coordIndex refer to this face set's own Coordinate node, so points left from
		// an earlier face set must be removed.
		curCoords.removeAllElements();
		// Fills curCoords through tCoordinate; this must happen before parseCoordIndex, which
		// looks indices up in it.
		Node.traverseNode(this, inode.coord.getNode());

		// use coordIndex to parse and construct the list of faces
		parseCoordIndex(
			inode.coordIndex,
			inode.ccw.getValue(),
			inode.solid.getValue()
		);
	}

	protected void tCoordinate(Coordinate inode){
		// load coordinates into a vector of vertices
		MFVec3f point = inode.point;
		Vertex v;
		int count = point.getValueCount();
		float[] data = point.getValueData();
		int k = 0;
		// point holds flat x,y,z triples, so k steps by 3; for example, count 2 with data
		// [1,2,3,4,5,6] yields (1,2,3) and (4,5,6).
		for(int i = 0; i < count; i++, k += 3){
			
			v = new Vertex(data[k], data[k + 1], data[k + 2]);
			curCoords.addElement(v);
		}
	}

	protected void tAppearance(Appearance appearance){
		print(appearance);
		Node.traverseNode(this, appearance.texture.getNode());
	}

	protected void tImageTexture(ImageTexture texture){
		// Reset so that no texture from an earlier node is kept; only data[0] is then taken, and
		// any further urls are ignored.
		curTexture = null;
		print(texture);

		MFString url = texture.url;
		String[] data = url.getValueData();
		// only the first url is used
		for(int i = 0; i < 1; i++){
			curTexture = data[i];
		}
	}

	protected void parseCoordIndex(MFInt32 coordIndex, boolean ccw, boolean solid){
		// proceed if the current texture is non-null.
		if(curTexture == null){
			// Untextured face sets add nothing to the room.
			return;
		}

		// initialize a new face
		curFace = new Face();
		curFace.setCCW(ccw);
		curFace.setSolid(solid);

		// parse coordIndex
		int pos = 0;
		int count = coordIndex.getValueCount();
		int[] data = coordIndex.getValueData();

		Vertex v;
		// Any negative index closes the current face. For [0,1,2,-1,2,3,0], face (v0,v1,v2) is
		// added at the -1 and face (v2,v3,v0) after the loop; repeated -1s leave pos at 0, so no
		// empty face is added.
		for(int i = 0; i < count; i++){
			if(data[i] < 0){
				if(pos > 0){
					// end of face, add face to room
					curFace.setTexture(curTexture);
					curRoom.addFace(curFace);

					// initialize a new face
					curFace = new Face();
					curFace.setCCW(ccw);
					curFace.setSolid(solid);
				}
				pos = 0;
			}else{
				// The Vertex object held in curCoords is passed on as is, so faces that share an
				// index share that object; an index beyond the loaded points makes elementAt
				// throw.
				v = (Vertex)curCoords.elementAt(data[i]);
				curFace.addVertex(v);

				pos += 1;
			}
		}

		// the last face may lack a terminating -1
		if(pos > 0){
			curFace.setTexture(curTexture);
			curRoom.addFace(curFace);
		}
	}

	public VRMLTraverser(boolean debugNodeTraversal){
		super();
		this.debugNodeTraversal = debugNodeTraversal;
	}

	public void tGroupNode(GroupNode inode){
		print(inode);
		// Saves the indent, widens it for the children visited by super.tGroupNode, and restores
		// it afterwards so siblings print at the same depth.
		String str = indent_;
		indent_ += sep_;
		super.tGroupNode(inode);
		indent_ = str;
	}
	void print(Node n){
		if(debugNodeTraversal) System.out.println(indent_ + n.nodeName());
	}
	
	//////////////////////////////////
	// leaf node types (non-groups) //
	//////////////////////////////////
	protected void tAudioClip(AudioClip inode){
		// This handler and those below only log the node name and add nothing to curRoom.
		print(inode);
	}
	protected void tSound(Sound inode){
		print(inode);
	}
	protected void tDirectionalLight(DirectionalLight inode){
		print(inode);
	}
	protected void tPointLight(PointLight inode){
		print(inode);
	}
	protected void tSpotLight(SpotLight inode){
		print(inode);
	}
	protected void tScript(Script inode){
		print(inode);
	}
	protected void tWorldInfo(WorldInfo inode){
		print(inode);
	}
	
	protected void tCylinderSensor(CylinderSensor inode){
		print(inode);
	}
	protected void tPlaneSensor(PlaneSensor inode){
		print(inode);
	}
	protected void tProximitySensor(ProximitySensor inode){
		print(inode);
	}
	protected void tSphereSensor(SphereSensor inode){
		print(inode);
	}
	protected void tTimeSensor(TimeSensor inode){
		print(inode);
	}
	protected void tTouchSensor(TouchSensor inode){
		print(inode);
	}
	protected void tVisibilitySensor(VisibilitySensor inode){
		print(inode);
	}
	
	/////////////////////////////////
	// geometry node types (non-groups) //
	/////////////////////////////////
	protected void tBox(Box inode){
		// Only IndexedFaceSet yields faces, so shapes built from these primitives add nothing to
		// the room.
		print(inode);
	}
	protected void tCone(Cone inode){
		print(inode);
	}
	protected void tCylinder(Cylinder inode){
		print(inode);
	}
	protected void tElevationGrid(ElevationGrid inode){
		print(inode);
	}
	protected void tExtrusion(Extrusion inode){
		print(inode);
	}
	protected void tIndexedLineSet(IndexedLineSet inode){
		print(inode);
	}
	protected void tPointSet(PointSet inode){
		print(inode);
	}
	protected void tSphere(Sphere inode){
		print(inode);
	}
	protected void tText(Text inode){
		print(inode);
	}
	
	///////////////////////////
	// property node types (non-groups) //
	///////////////////////////
	protected void tColor(Color inode){
		print(inode);
	}
	
	protected void tNormal(Normal inode){
		print(inode);
	}
	protected void tTextureCoordinate(TextureCoordinate inode){
		print(inode);
	}
	protected void tFontStyle(FontStyle inode){
		print(inode);
	}
	protected void tMaterial(Material inode){
		print(inode);
	}
	protected void tMovieTexture(MovieTexture inode){
		// Does not set curTexture, so after the reset in tShape an IndexedFaceSet textured this
		// way is skipped.
		print(inode);
	}
	protected void tPixelTexture(PixelTexture inode){
		print(inode);
	}
	protected void tTextureTransform(TextureTransform inode){
		print(inode);
	}
	
	//////////////////////
	// interpolator node types (non-groups) //
	//////////////////////
	protected void tColorInterpolator(ColorInterpolator inode){
		print(inode);
	}
	protected void tCoordinateInterpolator(CoordinateInterpolator inode){
		print(inode);
	}
	protected void tNormalInterpolator(NormalInterpolator inode){
		print(inode);
	}
	protected void tOrientationInterpolator(OrientationInterpolator inode){
		print(inode);
	}
	protected void tPositionInterpolator(PositionInterpolator inode){
		print(inode);
	}
	protected void tScalarInterpolator(ScalarInterpolator inode){
		print(inode);
	}
	
	//////////////////////////
	// environment node types (non-groups) //
	//////////////////////////
	protected void tBackground(Background inode){
		print(inode);
	}
	protected void tFog(Fog inode){
		print(inode);
	}
	protected void tNavigationInfo(NavigationInfo inode){
		print(inode);
	}
	protected void tViewpoint(Viewpoint inode){
		print(inode);
	}
	protected void tProtoInstance(ProtoInstance inode){
		// Nothing inside the instance is visited from here.
		print(inode);
	}
}
