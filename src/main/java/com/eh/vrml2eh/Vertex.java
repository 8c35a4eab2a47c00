/*
 * Holds a 3D point as three boxed Float coordinates. It supports exact value comparison and
 * copying, plus a y/z swap that also snaps near-zero components to zero.
 */
package com.eh.vrml2eh;

public class Vertex implements Cloneable {
	protected Float x;
	protected Float y;
	protected Float z;

	public float getX(){
		return x.floatValue();
	}
	public void setX(float val){
		x = new Float(val);
	}
	public float getY(){
		return y.floatValue();
	}
	public void setY(float val){
		y = new Float(val);
	}
	public float getZ(){
		return z.floatValue();
	}
	public void setZ(float val){
		z = new Float(val);
	}

	/**
	 * Swaps y and z, then sets any component within ±0.0001 to 0; for example, (1, 0.00005, 2)
	 * becomes (1, 2, 0).
	 */
	public void swapCoordsForEhwt(){
		Float tmp = y;
		y = z;
		z = tmp;

		if(x.floatValue() <= 0.0001 && x.floatValue() >= -0.0001){
			x = new Float(0.0);
		}
		if(y.floatValue() <= 0.0001 && y.floatValue() >= -0.0001){
			y = new Float(0.0);
		}
		if(z.floatValue() <= 0.0001 && z.floatValue() >= -0.0001){
			z = new Float(0.0);
		}
	}

	public String toString(){
		String out = new String("");
		out += x.toString();
		out += ",";
		out += y.toString();
		out += ",";
		out += z.toString();
		return out;
	}

	public boolean equals(Vertex v){
		// Exact float comparison with no tolerance.
		if(x.floatValue() == v.getX()
			&& y.floatValue() == v.getY()
			&& z.floatValue() == v.getZ()
		){
			return true;
		}
		return false;
	}

	public Object clone(){
		// Builds a new Vertex from the same values instead of calling super.clone.
		Vertex v = new Vertex(
			x.floatValue(),
			y.floatValue(),
			z.floatValue()
		);
		return v;
	}

	public Vertex (float px, float py, float pz){
		super();
		x = new Float(px);
		y = new Float(py);
		z = new Float(pz);
	}
	public Vertex (float px, float py){
		super();
		x = new Float(px);
		y = new Float(py);
		// A two-coordinate point lies in the z = 0 plane.
		z = new Float(0.0);
	}
}
