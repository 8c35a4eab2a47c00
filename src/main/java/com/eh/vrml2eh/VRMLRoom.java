package com.eh.vrml2eh;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** Represents a set of Faces in the VRML world. Can construct itself
	from a set of Faces; when it does, the Faces are checked for edges
	that intersect in the middle (such as windows) and broken up into
	smaller Faces. The Faces forming the Room are then mapped to a
	single EhRoom.
 */
 public class VRMLRoom {
	///// protected vars:
	protected Vector faces = new Vector();

	///////////////////////////////////////////////////////////////////////////
	///////////////////////////// public methods //////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	/** Adds a Face to this Room.
	 */
	public void addFace(Face f) {
		faces.addElement(f);
	}

	/** Preprocesses the Faces, swapping y/z coords, calculating extents,
		orientation, and then breaking up windows and adding the broken-up
		faces to the set.
		<p>
		Call this method only <i>once</i>, and only after all the Faces
		have been added to the Room.
	 */
	public void preProcess() throws TranslationException {
		Face f;
		Vector remove = new Vector();
		Vector add = new Vector();

		// faces is not changed while it is enumerated; removals and additions are collected and
		// applied after the loop.
		for (Enumeration e = faces.elements(); e.hasMoreElements(); ) {
			f = (Face)e.nextElement();
			// The swap must come before the extents are calculated, and both before breakUpWall,
			// which reads z as height and the x/y extents.
			f.swapCoordsForEhwt();
			f.calcExtentsAndOrientation();

			// if a wall has more than 4 vertices, it may have windows.
			// if it does, it will be broken into several more Faces.
			// in which case, we need to keep track of the new Faces
			// created, as well as its parent facet, for later removal.
			if (f.getOrientation() == Face.VERT) {
				Vector w = breakUpWall(f);
				if (w != null) {
					remove.addElement(f);

					for (Enumeration e2 = w.elements(); e2.hasMoreElements(); ) {
						add.addElement(e2.nextElement());
					}
				}
			}
		}

		// remove broken-up facets and add the new pieces
		for (Enumeration e = remove.elements(); e.hasMoreElements(); ) {
			f = (Face)e.nextElement();
			faces.removeElement(f);
		}
		// The pieces are appended only after the loop, so they are never swapped a second time. A
		// second call to preProcess would run the swap again on every face.
		for (Enumeration e = add.elements(); e.hasMoreElements(); ) {
			f = (Face)e.nextElement();
			faces.addElement(f);
		}
	}

	/** Maps this room to an EhRoom.
	 */
	public EhRoom mapToEhRoom() throws TranslationException {
		Enumeration e;
		Face f;
		EhRoom room = new EhRoom();

		// distribute Faces between horizontals and walls
		Vector walls = new Vector();
		Vector horizontals = new Vector();
		Vector floors = new Vector();	 // a subset of horizontals vector
		Vector ceilings = new Vector();	// a subset of horizontals vector
		for (e = faces.elements(); e.hasMoreElements(); ) {
			f = (Face)e.nextElement();
			if (f.getOrientation() == Face.VERT) {
				walls.addElement(f);
			} else {
				horizontals.addElement(f);

				// Every horizontal face that is not FACEUP counts as a ceiling.
				if (f.getOrientation() == Face.FACEUP)
					floors.addElement(f);
				else
					ceilings.addElement(f);
			}
		}

		// build adjacent faces and common edges vectors for walls
		calcAdjacentFaces(walls, horizontals);

		// create textures
		Hashtable textureRefs = new Hashtable();
		// createTextures sets each face's texture name, which createWalls reads. calcAdjacentFaces
		// fills the adjacency that createWalls reads, so the three steps run in this order. The
		// shared table gives a reference name used by both horizontals and walls a single
		// EhTexture.
		createTextures(horizontals, room, textureRefs);
		createTextures(walls, room, textureRefs);

		// create walls
		createWalls(walls, floors, ceilings, room);

		return room;
	}

	/** Breaks up a Face into a group of smaller Faces.  Returns null if the
		Face should not be split. Returns a Vector of Face objects if the
		Face needs to me broken up into smaller parts (such as windows).
	 */
	public Vector breakUpWall(Face f) throws TranslationException {
		// Returns null when the face has four or fewer vertices or no vertical edge inside its
		// outline. Otherwise every returned piece has already been split as far as it will go.
		boolean useXZ = false;
		Face newFace1 = null;
		Face newFace2 = null;

		Vector children = new Vector();

		// determine whether to use x/z  bounding box, or x/y
		useXZ = useXZ(f.getMinX(), f.getMinY(),
					  f.getMaxX(), f.getMaxY());

		// need at least five vertices to possibly contain windows
		Vector v = f.getVertices();
		if (v.size() > 4) {
			// find vertical and horizontal edges
			Vertex pv	= null;	 // previous vertex
			Vertex cv = null;  // current vertex
			Vector vert = new Vector();
			Vector horiz = new Vector();
			for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
				cv = (Vertex)e.nextElement();

				// Only consecutive vertex pairs are examined; the closing edge from the last
				// vertex back to the first is not. Edges that change z while also moving in x or y
				// go into neither list.
				if (pv != null && cv.getZ() != pv.getZ()) {
					// different z vals--edge is vertical
					// but ignore edges that are on bounding box of the face

					// vertical--possible window side
					if (cv.getX() == pv.getX() && cv.getY() == pv.getY()) {
						// make sure edge is not on bounding box of face
						if (((f.getMinX()==f.getMaxX() ||
							  cv.getX() ==f.getMinX() ||
							  cv.getX() ==f.getMaxX())  &&
							 (f.getMinY()==f.getMaxY() ||
							  cv.getY() ==f.getMinY() ||
							  cv.getY() ==f.getMaxY()))== false) {

							// An edge is skipped only when it lies on the face's x bound (or the
							// face has no x extent) and also on its y bound (or no y extent). For
							// a wall at constant x, minX equals maxX, so an edge is kept only if
							// its y is strictly between minY and maxY.
							vert.addElement(new Edge(pv, cv));
						}
					}
				} else {
					// same z vals means edge is horizontal
					if (pv != null) {
						horiz.addElement(new Edge(pv, cv));
					}
				}

				pv = cv;
			}

			// found window?
			if (vert.size() > 0) {
				Vector intersectingEdges;
				Edge e;
				int size;
				Enumeration en;
				Enumeration tmpEnum;

				// vertical edges that intersect two horizontal edges
				Vector intersectedEdges = new Vector();

				// verticals intersecting two horizontals are window sides
				Vector eToRemove = new Vector();
				for (en = vert.elements(); en.hasMoreElements(); ) {
					e = (Edge)en.nextElement();

					// find intersecting horiz edges
					intersectingEdges = findIntersectingEdges(horiz, e, useXZ);

					// error check: no intersecting edge or more than two is illegal
					size = intersectingEdges.size();
					// Two horizontals crossing the edge make it the side of an enclosed window.
					// One crossing leaves the edge in vert for the single split below. Zero or
					// more than two abort the translation.
					if (size == 2) {
						intersectedEdges.addElement(
							new IntersectedEdge(e.getFromVertex(),
												e.getToVertex(),
												intersectingEdges));
						eToRemove.addElement(e);
					} else {
						if (size == 0 || size > 2) {
							throw new TranslationException("Illegal wall: " + f +
														   "--- Vertical edge " +
														   e + " intersects " +
														   size +
														   " horizontal edges.");
						}
					}
				}

				// window sides are handled separately below
				for (tmpEnum = eToRemove.elements(); tmpEnum.hasMoreElements(); ) {
					// After this, vert holds only edges crossed by exactly one horizontal edge.
					vert.removeElement(tmpEnum.nextElement());
				}

				// there can be multiple windows!
				if (intersectedEdges.size() > 0) {
					// removes windows from wall, breaking it into pieces around each window
					Vector v2 = removeWindows(f, intersectedEdges, useXZ);

					// recursive call to try and break up each wall
					// into more wallets
					for (int i = 0; i < v2.size(); i++) {
						// Each piece from removeWindows is split again, so further windows inside
						// a piece are handled by the recursion.
						Face f2 = (Face)v2.elementAt(i);
						Vector w = breakUpWall(f2);

						// recurse if we can break walls up further,
						// otherwise, save the one piece
						if (w != null) {
							for (en = w.elements(); en.hasMoreElements(); ) {
								children.addElement(en.nextElement());
							}
						} else {
							children.addElement(f2);
						}
					}
				}

				// remove standard window, if it wasn't already processed!
				// (the window pieces above were broken up further already)
				if (intersectedEdges.size() == 0 && vert.size() > 0) {
					// only interested in the first vertical edge
					Edge ve = (Edge)vert.firstElement();

					// process window insertion by breaking up the face
					intersectingEdges = findIntersectingEdges(horiz, ve, useXZ);

					// find z vals used for breaking face into two
					// different faces...note new edge will be identical
					// to one of intersectingEdges edges.
					Edge intersectingEdge = null;
					// This branch runs only when no side had two crossings. Just the first
					// remaining vertical edge is used, and both halves are split again.
					float z = 0;

					size = intersectingEdges.size();
					// Every edge left in vert had exactly one crossing horizontal in the loop
					// above, and horiz has not changed since, so size is 1 here.
					if (size == 1) {
						// common case: one intersecting edge
						intersectingEdge =
							(Edge)intersectingEdges.firstElement();
						z = intersectingEdge.getFromVertex().getZ();

						// breaking up the face creates two new faces
						Vertex fv = ve.getFromVertex();
						Vertex tv = ve.getToVertex();
						boolean edgeDirPos = false;
						if (fv.getZ() < tv.getZ())
							edgeDirPos = true;

						// the new faces' vertex order depends on the edge
						// direction and on which side of tv the horizontal edge lies
						if ((edgeDirPos && z > tv.getZ()) ||
							!edgeDirPos && z < tv.getZ()) {
							// tmpFV is the point on the vertical edge's line at the crossing
							// edge's height. Both new faces pass through it, splitting the face at
							// that height.
							Vertex tmpFV = new Vertex(fv.getX(), fv.getY(), z);

							newFace1 = createNewFace(f,
													 fv, tmpFV,
													 intersectingEdge.getToVertex(),
													 useXZ);
							newFace2 = createNewFace(f,
													 intersectingEdge.getFromVertex(),
													 tmpFV,
													 tv,
													 useXZ);
						} else {
							Vertex tmpFV = new Vertex(fv.getX(), fv.getY(), z);

							newFace1 = createNewFace(f,
													 intersectingEdge.getFromVertex(),
													 tmpFV,
													 tv,
													 useXZ);
							newFace2 = createNewFace(f,
													 fv,
													 tmpFV,
													 intersectingEdge.getToVertex(), useXZ);
						}
					} else {
						// error check: no intersecting edge or more than two is illegal
						if (size == 0 || size > 2) {
							throw new TranslationException("Illegal wall: " + f +
														   "--- Vertical edge " +
														   ve + " intersects " +
														   size +
														   " horizontal edges.");
						}
					}

					// recurse if newly created faces can be broken further
					Vector w = breakUpWall(newFace1);
					if (w != null) {
						for (en = w.elements(); en.hasMoreElements(); ) {
							children.addElement(en.nextElement());
						}
					} else {
						children.addElement(newFace1);
					}

					w = breakUpWall(newFace2);
					if (w != null) {
						for (en = w.elements(); en.hasMoreElements(); ) {
							children.addElement(en.nextElement());
						}
					} else {
						children.addElement(newFace2);
					}
				}
			} else {
				// no verticals, therefore no windows
				return null;
			}
		} else {
			// can't split again!
			return null;
		}
		return children;
	}

	/** Attempts to remove all the windows at once. Returns new faces
		that should replace the original one. For each window four faces
		are created: one to the left of the window, one above it, one
		below it and one to the right of it.
	 */
	protected Vector removeWindows(Face f, Vector intersectedEdges, boolean useXZ) throws TranslationException {
		Vector newFaces = new Vector();
		IntersectedEdge wA, wB;
		Edge eA1, eA2;
		Edge eB1, eB2;
		float xA, yA, zA1, zA2;
		float xB, yB, zB1, zB2;
		float zLowA, zLowB, zHighA, zHighB;

		// sort intersected edges so that window vertical edges are
		// in pairs.  For example, a wall with two windows, if sorted,
		// will have this:
		// edges[0], edges[1] --- belong to same window
		// edges[2], edges[3] --- the second window
		Vector edges = sortWindowEdges(intersectedEdges, useXZ);

		// edges must hold an even count. Each window is the pair at i and i+1, two sides adjacent
		// in x (or y) order.
		for (int i = 0; i < edges.size(); i += 2) {
			// retrieve the two vertical edges for the current window
			wA = (IntersectedEdge)edges.elementAt(i);
			wB = (IntersectedEdge)edges.elementAt(i+1);

			// window vertical edge #1
			// 1st horiz edge (edge closest to floor)
			eA1 = (Edge)wA.getIntersectingEdges().firstElement();
			// 2nd horiz edge (edge closest to ceiling)
			eA2 = (Edge)wA.getIntersectingEdges().lastElement();

			// window vertical edge #1's floor Z
			zLowA = eA1.getFromVertex().getZ();
			// window vertical edge #1's ceiling Z
			zHighA = eA2.getFromVertex().getZ();

			// if necessary, swap edges so eA2's vert is higher than eA1's vert
			if (zLowA > zHighA) {
				// Swap so that eA1 is the lower crossing edge and eA2 the upper one. A horizontal
				// edge has a single z, so its from vertex gives its height.
				Edge eTmp = eA1;
				eA1 = eA2;
				eA2 = eTmp;
				zLowA = eA1.getFromVertex().getZ();
				zHighA = eA2.getFromVertex().getZ();
			}

			// window vertical edge #1's top and bottom verts
			zA1 = zLowA;
			zA2 = zHighA;

			// xA, yA is the position of window vertical edge #1
			xA = wA.getFromVertex().getX();
			// Both vertices of a side share x and y, so the from vertex gives its position.
			// edgeDirPos, taken from side A alone, sets the vertex order of all four pieces below.
			yA = wA.getFromVertex().getY();
			boolean edgeDirPos = false;
			if (wA.getFromVertex().getZ() < wA.getToVertex().getZ())
				edgeDirPos = true;

			/////////////////////////////////////////////////////////////
			// process window vertical edge #2
			/////////////////////////////////////////////////////////////

			// 1st horiz edge (edge closest to floor)
			eB1 = (Edge)wB.getIntersectingEdges().firstElement();
			// 2nd horiz edge (edge closest to ceiling)
			eB2 = (Edge)wB.getIntersectingEdges().lastElement();

			// window vertical edge #2's floor Z
			zLowB = eB1.getFromVertex().getZ();
			// window vertical edge #2's ceiling Z
			zHighB = eB2.getFromVertex().getZ();

			// if necessary, swap edges so eB2's vert is higher than eB1's vert
			if (zLowB > zHighB) {
				Edge eTmp = eB1;
				eB1 = eB2;
				eB2 = eTmp;
				zLowB = eB1.getFromVertex().getZ();
				zHighB = eB2.getFromVertex().getZ();
			}

			// window vertical edge #2's top and bottom verts
			zB1 = zLowB;
			zB2 = zHighB;

			// xB, yB is the position of window vertical edge #2
			xB = wB.getFromVertex().getX();
			yB = wB.getFromVertex().getY();
			boolean edgeBDirPos = false;
			if (wB.getFromVertex().getZ() < wB.getToVertex().getZ())
				edgeBDirPos = true;

			/////////////////////////////////////////////////////////////
			// process window side walls
			/////////////////////////////////////////////////////////////
			// wall to the left of the window
			if (edgeDirPos) {
				// Left piece: side A from zA1 to zA2, closed through the wall's vertices from the
				// upper crossing edge's to vertex round to the lower one's.
				newFaces.addElement(
					createNewFace(f,
								  new Vertex(xA, yA, zA1),
								  new Vertex(xA, yA, zA2),
								  eA2.getToVertex(), // upper right vertex
								  eA1.getToVertex(), // lower right vertex
								  useXZ));
			} else {
				Vertex tmp = new Vertex(xA, yA, zA1);
				newFaces.addElement(
					createNewFace(f,
								  new Vertex(xA, yA, zA2),
								  tmp,
								  eA1.getToVertex(), // lower right vertex
								  eA2.getToVertex(), // upper right vertex
								  useXZ));
			}

			// wall above the window
			if (edgeDirPos) {
				// Above piece: the window's top corners at zA2 and zB2 plus the side endpoints,
				// then the wall's vertices after eA2's from vertex up to its to vertex.
				newFaces.addElement(
					createNewFace(f,
								  new Vertex(xA, yA, zA2),
								  wA.getToVertex(),
								  new Vertex(xB, yB, zB2),
								  wB.getFromVertex(),
								  eA2.getFromVertex(),
								  eA2.getToVertex(),
								  useXZ));
			} else {
				newFaces.addElement(
					createNewFace(f,
								  new Vertex(xB, yB, zB2),
								  wB.getToVertex(),
								  new Vertex(xA, yA, zA2),
								  wA.getFromVertex(),
								  eA2.getFromVertex(),
								  eA2.getToVertex(),
								  useXZ));
			}

			// wall below the window
			if (edgeDirPos) {
				// Below piece: both new corners take zA1, the lower height of side A, at xA and at
				// xB.
				newFaces.addElement(
					createNewFace(f,
								  new Vertex(xB, yB, zA1),
								  wB.getToVertex(),
								  new Vertex(xA, yA, zA1),
								  wA.getFromVertex(),
								  eA1.getFromVertex(),
								  eA1.getToVertex(),
								  useXZ));
			} else {
				newFaces.addElement(
					createNewFace(f,
								  new Vertex(xA, yA, zA1),
								  wA.getToVertex(),
								  new Vertex(xB, yB, zA1),
								  wB.getFromVertex(),
								  eA1.getFromVertex(),
								  eA1.getToVertex(),
								  useXZ));
			}

			// wall to the right of the window
			if (edgeDirPos) {
				// Right piece: side B from zB1 to zB2, closed through the wall's vertices between
				// eB1's and eB2's to vertices.
				newFaces.addElement(
					createNewFace(f,
								  new Vertex(xB, yB, zB2),
								  new Vertex(xB, yB, zB1),
								  eB1.getToVertex(),
								  eB2.getToVertex(),
								  useXZ));
			} else {
				newFaces.addElement(
					createNewFace(f,
								  new Vertex(xB, yB, zB1),
								  new Vertex(xB, yB, zB2),
								  eB2.getToVertex(),
								  eB1.getToVertex(),
								  useXZ));
			}

		} // end processing all windows

		return newFaces;
	}

	/** Used to create a single face from a break of a wall when flattening.
		The face starts with fromVert and toVert, followed by the wall's
		vertices from startVert onwards (wrapping around) until fromVert
		is reached. Vertices enclosed by an edge that changes both height
		and position are skipped until the matching reverse edge is found.
	 */
	Face createNewFace(Face f,
					   Vertex fromVert,
					   Vertex toVert,
					   Vertex startVert,
					   boolean useXZ) throws TranslationException {
		// Vertices are compared with equals. startVert must be one of f's vertices; otherwise
		// indexOf returns -1 and elementAt(-1) throws. The walk ends at the first vertex equal to
		// fromVert, which is not added again. Reaching the end without it throws a
		// TranslationException.
		Face newFace = new Face();

		// Every piece takes the parent's texture, texture name, CCW and solid settings.
		newFace.setTextureName(f.getTextureName());
		newFace.setTexture(f.getTexture());
		newFace.setCCW(f.getCCW());
		newFace.setSolid(f.getSolid());

		// add the new 'break' points
		newFace.addVertex(fromVert);
		newFace.addVertex(toVert);

		Vertex pv = null;
		Vertex cv = null;
		Vertex intersectingEdgeFromVert = null;
		Vertex intersectingEdgeToVert = null;
		Vector wv = f.getVertices();
		int size = wv.size();

		// first check the wall verts beginning at startVert to the
		// end of the vertex list
		int startPoint = wv.indexOf(startVert);
		for (int i = startPoint; i < size; i++) {
			cv = (Vertex)wv.elementAt(i);
			// An edge that changes z and the in-plane coordinate (x when useXZ, else y) opens a
			// skipped stretch. Vertices are left out until the same edge comes back reversed, from
			// its to vertex to its from vertex. Only the first such edge is tracked; others inside
			// the stretch are ignored.
			if (pv != null && cv.getZ() != pv.getZ() &&
					((useXZ == true && cv.getX() != pv.getX()) ||
					 (useXZ == false && cv.getY() != pv.getY()))) {

				if (intersectingEdgeFromVert == null) {
					intersectingEdgeFromVert = pv;
					intersectingEdgeToVert = cv;
				} else {
					if (cv.equals(intersectingEdgeFromVert) &&
						pv.equals(intersectingEdgeToVert)) {
						// Closing the stretch does not skip cv: below, it is either added or it
						// ends the face.
						intersectingEdgeFromVert = null;
						intersectingEdgeToVert = null;
					}
				}
			}

			// skip vertices enclosed by the tracked edge
			if (intersectingEdgeFromVert != null) {
				pv = cv;
				continue;
			}

			// back at the first vertex--face is complete
			if (cv.equals(fromVert)) {
				// we've found what we need
				newFace.calcExtentsAndOrientation();
				return newFace;
			} else {
				// add vertex to face and keep searching
				newFace.addVertex(cv);
			}
			pv = cv;
		}

		// next check the wall verts beginning at the beginning of the verts,
		// ending with startVert
		for (int i = 0; i < startPoint; i++) {
			// pv carries over from the first loop, so the edge from the last vertex to the first
			// is tested too. The loop stops before startPoint, so startVert is not visited twice.
			cv = (Vertex)wv.elementAt(i);
			if (pv != null && cv.getZ() != pv.getZ() &&
					((useXZ == true && cv.getX() != pv.getX()) ||
					 (useXZ == false && cv.getY() != pv.getY()))) {
				// keep track of the first edge changing height and position
				if (intersectingEdgeFromVert == null) {
					intersectingEdgeFromVert = pv;
					intersectingEdgeToVert = cv;
				} else {
					if (cv.equals(intersectingEdgeFromVert) &&
						pv.equals(intersectingEdgeToVert)) {
						intersectingEdgeFromVert = null;
						intersectingEdgeToVert = null;
					}
				}
			}

			// skip vertices enclosed by the tracked edge
			if (intersectingEdgeFromVert != null) {
				pv = cv;
				continue;
			}

			// back at the first vertex--face is complete
			if (cv.equals(fromVert)) {
				// we've found what we need
				newFace.calcExtentsAndOrientation();
				return newFace;
			} else {
				// add vertex to face and keep searching
				newFace.addVertex(cv);
			}
			pv = cv;
		}

		// didn't find anything
		throw new TranslationException("Error breaking up wall " + f);
	}

	/** Used to create faces to the left or right of a window when
		flattening. The face starts with fromVert and toVert, followed by
		the wall's vertices from startVert onwards (wrapping around) until
		endVert is reached.
	 */
	Face createNewFace(Face f,
					   Vertex fromVert,
					   Vertex toVert,
					   Vertex startVert,
					   Vertex endVert,
					   boolean useXZ) throws TranslationException {
		// Same walk as the two-point variant, but it ends at endVert, which is not added.
		// startVert must be among f's vertices by equals.
		Face newFace = new Face();

		newFace.setTextureName(f.getTextureName());
		newFace.setTexture(f.getTexture());
		newFace.setCCW(f.getCCW());
		newFace.setSolid(f.getSolid());

		Vertex pv = null;
		Vertex cv = null;
		Vertex intersectingEdgeFromVert = null;
		Vertex intersectingEdgeToVert = null;

		// add the new 'break' point
		newFace.addVertex(fromVert);
		newFace.addVertex(toVert);

		Vector wv = f.getVertices();
		int size = wv.size();

		// first check the wall verts beginning at startVert to the
		// end of the vertex list
		int startPoint = wv.indexOf(startVert);
		for (int i = startPoint; i < size; i++) {
			cv = (Vertex)wv.elementAt(i);
			if (pv != null && cv.getZ() != pv.getZ() &&
					((useXZ == true && cv.getX() != pv.getX()) ||
					 (useXZ == false && cv.getY() != pv.getY()))) {
				// keep track of the first edge changing height and position
				if (intersectingEdgeFromVert == null) {
					intersectingEdgeFromVert = pv;
					intersectingEdgeToVert = cv;
				} else {
					if (cv.equals(intersectingEdgeFromVert) &&
						pv.equals(intersectingEdgeToVert)) {
						// edge is fully accounted for now
						intersectingEdgeFromVert = null;
						intersectingEdgeToVert = null;
						// Unlike the two-point variant, the vertex that closes a skipped stretch
						// is not added.
						pv = cv;
						continue;
					}
				}
			}

			// skip vertices enclosed by the tracked edge
			if (intersectingEdgeFromVert != null) {
				pv = cv;
				continue;
			}

			// reached the end vertex--face is complete
			if (cv.equals(endVert)) {
				// we've found what we need
				newFace.calcExtentsAndOrientation();
				return newFace;
			} else {
				// add vertex to face and keep searching
				newFace.addVertex(cv);
			}
			pv = cv;
		}

		// next check the wall verts beginning at the beginning of the verts,
		// ending with startVert
		for (int i = 0; i < startPoint; i++) {
			cv = (Vertex)wv.elementAt(i);
			if (pv != null && cv.getZ() != pv.getZ() &&
					((useXZ == true && cv.getX() != pv.getX()) ||
					 (useXZ == false && cv.getY() != pv.getY()))) {
				if (intersectingEdgeFromVert == null) {
					intersectingEdgeFromVert = pv;
					intersectingEdgeToVert = cv;
				} else {
					if (cv.equals(intersectingEdgeFromVert) &&
						pv.equals(intersectingEdgeToVert)) {
						// edge is fully accounted for now
						intersectingEdgeFromVert = null;
						intersectingEdgeToVert = null;
						pv = cv;
						continue;
					}
				}
			}

			// skip vertices enclosed by the tracked edge
			if (intersectingEdgeFromVert != null) {
				pv = cv;
				continue;
			}

			// reached the end vertex--face is complete
			if (cv.equals(endVert)) {
				// we've found what we need
				newFace.calcExtentsAndOrientation();
				return newFace;
			} else {
				// add vertex to face and keep searching
				newFace.addVertex(cv);
			}
			pv = cv;
		}

		// didn't find anything
		throw new TranslationException("Error breaking up wall " +
				"(creating face left or right of window) " + f);
	}

	/** Used to create faces above or below a window when flattening.
		The face starts with fromVert, toVert, toVert2 and fromVert2,
		followed by the wall's vertices after startVert (wrapping around)
		until endVert is reached.
	 */
	Face createNewFace(Face f,
					   Vertex fromVert,
					   Vertex toVert,
					   Vertex fromVert2,
					   Vertex toVert2,
					   Vertex startVert,
					   Vertex endVert,
					   boolean useXZ) throws TranslationException {
		// The break points are added as fromVert, toVert, toVert2, fromVert2, so the last two are
		// taken in reverse of the parameter order. The walk starts after startVert and ends at
		// endVert, and neither is added.
		Face newFace = new Face();

		newFace.setTextureName(f.getTextureName());
		newFace.setTexture(f.getTexture());
		newFace.setCCW(f.getCCW());
		newFace.setSolid(f.getSolid());

		// add the new 'break' points
		newFace.addVertex(fromVert);
		newFace.addVertex(toVert);
		newFace.addVertex(toVert2);
		newFace.addVertex(fromVert2);

		Vertex pv = null;
		Vertex cv = null;
		Vertex intersectingEdgeFromVert = null;
		Vertex intersectingEdgeToVert = null;

		Vector wv = f.getVertices();
		int size = wv.size();

		// first check the wall verts following startVert to the
		// end of the vertex list
		int startPoint = wv.indexOf(startVert);
		// If startVert is the last vertex this loop does nothing. If startVert is not found,
		// indexOf gives -1 and this loop covers the whole list from index 0.
		for (int i = startPoint + 1; i < size; i++) {
			cv = (Vertex)wv.elementAt(i);
			if (pv != null && cv.getZ() != pv.getZ() &&
					((useXZ == true && cv.getX() != pv.getX()) ||
					 (useXZ == false && cv.getY() != pv.getY()))) {
				// keep track of the first edge changing height and position
				if (intersectingEdgeFromVert == null) {
					intersectingEdgeFromVert = pv;
					intersectingEdgeToVert = cv;
				} else {
					if (cv.equals(intersectingEdgeFromVert) &&
						pv.equals(intersectingEdgeToVert)) {
						// edge is fully accounted for now
						intersectingEdgeFromVert = null;
						intersectingEdgeToVert = null;
					}
				}
			}

			// skip vertices enclosed by the tracked edge
			if (intersectingEdgeFromVert != null) {
				pv = cv;
				continue;
			}

			if (cv.equals(endVert)) {
				// we've found what we need
				newFace.calcExtentsAndOrientation();
				return newFace;
			} else {
				// add vertex to face and keep searching
				newFace.addVertex(cv);
			}
			pv = cv;
		}

		// next check the wall verts beginning at the beginning of the verts,
		// ending before startVert
		for (int i = 0; i < startPoint; i++) {
			cv = (Vertex)wv.elementAt(i);
			if (pv != null && cv.getZ() != pv.getZ() &&
					((useXZ == true && cv.getX() != pv.getX()) ||
					 (useXZ == false && cv.getY() != pv.getY()))) {
				// keep track of the first edge changing height and position
				if (intersectingEdgeFromVert == null) {
					intersectingEdgeFromVert = pv;
					intersectingEdgeToVert = cv;
				} else {
					if (cv.equals(intersectingEdgeFromVert) &&
						pv.equals(intersectingEdgeToVert)) {
						// edge is fully accounted for now
						intersectingEdgeFromVert = null;
						intersectingEdgeToVert = null;
					}
				}
			}

			// skip vertices enclosed by the tracked edge
			if (intersectingEdgeFromVert != null) {
				pv = cv;
				continue;
			}

			if (cv.equals(endVert)) {
				// we've found what we need
				newFace.calcExtentsAndOrientation();
				return newFace;
			} else {
				// add vertex to face and keep searching
				newFace.addVertex(cv);
			}
			pv = cv;
		}

		// didn't find anything
		throw new TranslationException("Error breaking up wall " +
				"(creating face above or below window) " + f);
	}

	///////////////////////////////////////////////////////////////////////////
	//////////////////////////// protected methods ////////////////////////////
	///////////////////////////////////////////////////////////////////////////

	/** Calculate all adjacent faces and common edges between walls/ceilings/floors
	 */
	protected void calcAdjacentFaces(Vector walls,
									 Vector horizontals) throws TranslationException {
		// calculate adjacent faces to each wall
		int j;
		int lastIndex;
		Enumeration e;
		Vector verts;
		Vertex v1, v2;
		Edge te;
		Face f1, f2;
		// Every horizontal edge of every wall, including the closing edge back to vertex 0, must
		// lie on an edge of some floor or ceiling at the same z. Only the first matching
		// horizontal face is recorded.
		for (e = walls.elements(); e.hasMoreElements(); ) {
			f1 = (Face)e.nextElement();

			verts = f1.getVertices();
			lastIndex = verts.size() - 1;
			for (j = 0; j <= lastIndex; j++) {
				v1 = (Vertex)verts.elementAt(j);

				// get next vertex, wrapping back to beginning if necessary
				if (j == lastIndex)
					v2 = (Vertex)verts.elementAt(0);
				else
					v2 = (Vertex)verts.elementAt(j+1);

				// if edge is horizontal, find common edge
				if (v1.getZ() == v2.getZ()) {
					boolean found = false;

					// match vertex with each horizontal face
					for (int i = 0; i < horizontals.size(); i++) {
						f2 = (Face)horizontals.elementAt(i);
						te = f2.containsColinearEdge(v1, v2, v1.getZ());

						if (te != null) {
							// found adjacent face, save it
							f2.addAdjacentFace(f1, te);

							// common edge face
							te = f1.containsColinearEdge(v1, v2, v1.getZ());
							// Each face stores its own colinear edge with the other face, so a
							// wall's common edges are edges of the wall itself.
							if (te == null) {
								throw new TranslationException("Failed to find colinear edge " +
															   "while matching walls with floors/ceilings");
							}

							// add adjacent face
							f1.addAdjacentFace(f2, te);
							found = true;

							// done with the search for common edges
							break;
						}
					}

					// each horizontal edge should be found in a floor or ceiling!
					if (found == false) {
						throw new TranslationException("Failed to find colinear edge " +
													   "while matching walls with floors/ceilings");
					}
				}
			}
		}
	}

	/** Creates textures, storing them both in the Hashtable textureRefs
		and the texture vector in the EhRoom object.
	 */
	protected void createTextures(Vector facets, EhRoom room, Hashtable textureRefs) {
		Face f;
		EhTexture t;
		String fileName;
		String refName;
		for (Enumeration e = facets.elements(); e.hasMoreElements(); ) {
			f = (Face)e.nextElement();

			// get file name first
			fileName = f.getTexture();

			// strip any directory or drive prefix
			int slashIndex = fileName.lastIndexOf('/');
			// Whichever of '/' and '\\' comes later wins, and ':' is used only when neither is
			// present. "C:\tex\brick.gif" gives "brick.gif", "a/b\c.gif" gives "c.gif" and
			// "C:brick.gif" gives "brick.gif". A null texture name fails at lastIndexOf.
			int backSlashIndex = fileName.lastIndexOf('\\');
			int colonIndex = fileName.lastIndexOf(':');

			if (slashIndex != -1 && backSlashIndex < slashIndex) {
				fileName = fileName.substring(slashIndex + 1);
			} else if (backSlashIndex != -1 && slashIndex < backSlashIndex) {
				fileName = fileName.substring(backSlashIndex + 1);
			} else if (colonIndex != -1) {
				fileName = fileName.substring(colonIndex + 1);
			}

			// strip the extension to get the reference name
			int dotIndex = fileName.lastIndexOf('.');
			// Only the last dot is cut: "brick.old.gif" gives "brick.old". A name without a dot is
			// its own reference name.
			if (dotIndex != -1) {
				refName = fileName.substring(0, dotIndex);
			} else {
				refName = fileName;
			}

			// save ref name
			f.setTextureName(refName);

			// add texture
			t = (EhTexture)textureRefs.get(refName);
			// Textures are keyed by reference name, so "brick.gif" and "brick.jpg" share one
			// EhTexture and the first file name seen is kept. Every face gets its reference name
			// even when the texture already exists.
			if (t == null) {
				// save a reference to texture
				t = new EhTexture(refName, fileName);
				textureRefs.put(refName, t);
				room.addTexture(t);
			}
		}
	}

	/** Creates and adds EhWall objects to the EhRoom 'room' object.
	 */
	protected void createWalls(Vector walls,
							   Vector floors,
							   Vector ceilings,
							   EhRoom room) throws TranslationException {
		Enumeration e;
		Face wallFacet;
		for (e = walls.elements(); e.hasMoreElements(); ) {
			// Both stay 0 when the two faces' orientations match none of the four cases below.
			int regionBase = 0;
			int regionCeiling = 0;

			wallFacet = (Face)e.nextElement();

			Vector facets = wallFacet.getAdjacentFaces();
			Vector edges = wallFacet.getCommonEdges();
			// Only a wall with exactly two adjacent horizontal faces becomes an EhWall; others are
			// passed over without error. edges.elementAt(k) is taken as the common edge for
			// facets.elementAt(k).
			if (facets.size() == 2) {
				// found a wall, now find regions
				Face f1;
				Face f2;
				Face containingFacet;
				Edge te;
				Edge te2;
				float z1;
				float z2;

				f1 = (Face)facets.elementAt(0);
				te = (Edge)edges.elementAt(0);
				// A horizontal face's height is read from its first vertex, taking the face as
				// level.
				z1 = ((Vertex)f1.getVertices().elementAt(0)).getZ();

				f2 = (Face)facets.elementAt(1);
				te2 = (Edge)edges.elementAt(1);
				z2 = ((Vertex)f2.getVertices().elementAt(0)).getZ();

				// make f1 the lower face
				if (z1 > z2) {
					// After the swap, f1, z1 and te all belong to the lower face, and the wall is
					// placed along that face's common edge.
					Face fTemp = f1;
					f1 = f2;
					f2 = fTemp;

					// edge to use is the low one
					te = te2;

					float zTemp = z1;
					z1 = z2;
					z2 = zTemp;
				}

				// both faces facing up?
				if (f1.getOrientation() == Face.FACEUP &&
						f2.getOrientation() == Face.FACEUP) {
					// region from the lower face up to the ceiling above it
					containingFacet = findWhollyContainingFace(f1, ceilings);

					// error check: must find parent ceiling!
					if (containingFacet == null) {
						throw new TranslationException("Couldn't find top face for bottom face " + f1);
					}

					// Each face gets a region from its own height up to the min z of the smallest
					// ceiling whose x/y box holds it.
					regionBase = room.addRegion(z1,
												containingFacet.getMinZ(),
												f1.getTextureName(),
												containingFacet.getTextureName());

					// region from the upper face up to the ceiling above it
					containingFacet = findWhollyContainingFace(f2, ceilings);

					if (containingFacet == null) {
						throw new TranslationException("Couldn't find top face for top face " + f2);
					}

					regionCeiling = room.addRegion(z2,
												   containingFacet.getMinZ(),
												   f2.getTextureName(),
												   containingFacet.getTextureName());

				// both faces facing down?
				} else if (f1.getOrientation() == Face.FACEDOWN &&
						   f2.getOrientation() == Face.FACEDOWN) {
					// region from the floor below up to the upper face
					containingFacet = findWhollyContainingFace(f2, floors);

					if (containingFacet == null) {
						throw new TranslationException("Couldn't find bottom face for top face " + f2);
					}

					regionBase =
						room.addRegion(containingFacet.getMinZ(),
								z2,
								containingFacet.getTextureName(),
								f2.getTextureName());

					// region from the floor below up to the lower face
					containingFacet = findWhollyContainingFace(f1, floors);

					if (containingFacet == null) {
						throw new TranslationException("Couldn't find bottom face for bottom face " + f1);
					}

					regionCeiling = room.addRegion(containingFacet.getMinZ(),
												   z1,
												   containingFacet.getTextureName(),
												   f1.getTextureName());

				// lower face faces down and the upper one faces up?
				} else if (f1.getOrientation() == Face.FACEDOWN &&
						   f2.getOrientation() == Face.FACEUP) {
					// region from the upper face up to the ceiling above it
					containingFacet = findWhollyContainingFace(f2, ceilings);

					if (containingFacet == null) {
						throw new TranslationException("Couldn't find top face for top face " + f2);
					}

					regionBase =
						room.addRegion(z2,
								containingFacet.getMinZ(),
								f2.getTextureName(),
								containingFacet.getTextureName());

					// region from the floor below up to the lower face
					containingFacet = findWhollyContainingFace(f1, floors);

					if (containingFacet == null) {
						throw new TranslationException("Couldn't find bottom face for bottom face " + f1);
					}

					regionCeiling = room.addRegion(containingFacet.getMinZ(),
												   z1,
												   containingFacet.getTextureName(),
												   f1.getTextureName());

				// lower face faces up and the upper one faces down?
				} else if (f1.getOrientation() == Face.FACEUP &&
						   f2.getOrientation() == Face.FACEDOWN) {
					// region between the two faces
					regionBase = room.addRegion(z1,
												z2,
												f1.getTextureName(),
												f2.getTextureName());

					// placeholder region for the upper side
					regionCeiling = room.addDummyRegion(z2);

				}

				///////////// Done with regions!
				// create vertex indices on wall
				Vertex v1 = te.getFromVertex();
				// Only x and y of the common edge go into the room; z is dropped. The returned
				// indices go into the wall.
				Vertex v2 = te.getToVertex();
				int vertIndex1 = room.addVertex(v1.getX(), v1.getY());
				int vertIndex2 = room.addVertex(v2.getX(), v2.getY());

				// create wall
				EhWall wall =new EhWall(vertIndex1,
										vertIndex2,
										wallFacet.getTextureName(),
										regionBase,
										regionCeiling);

				// add wall to room
				room.addWall(wall);
			} // end find regions for walls
		} // end creating walls
	}

	/** Returns a face that directly 'covers' the current face based on
		minimum and maximum x/y vertex, or returns 'null' to represent
		that there is no covering face. If there are several faces
		that qualify, the smallest facet is returned.
	 */
	public Face findWhollyContainingFace(Face f1, Vector faceList) {
		Face container = null;
		Face f2 = null;
		// Candidates are compared by x/y bounding box only, with inclusive bounds, and z is never
		// checked. The smallest box area wins, and the first found wins a tie. With boxes 10x10
		// and 4x5 that both hold f1, the 4x5 one (area 20) is returned.
		float smallestArea = Float.POSITIVE_INFINITY;
		Enumeration e = faceList.elements();
		while (e.hasMoreElements()) {
			f2 = (Face)e.nextElement();
			float minX = f2.getMinX();
			float maxX = f2.getMaxX();
			float minY = f2.getMinY();
			float maxY = f2.getMaxY();

			// see if f2 contains f1
			if(f1.getMinX() >= minX &&
					f1.getMaxX() <= maxX &&
					f1.getMinY() >= minY &&
					f1.getMaxY() <= maxY) {

				// keep the smallest container so far
				float area = (maxX - minX) * (maxY - minY);
				if (area < smallestArea) {
					container = f2;
					smallestArea = area;
				}
			}
		}

		// callers handle a null result
		return container;
	}

	/** Find edges that intersect with Edge e. Remember: the caller
		cannot use e's Z values when checking for faces that overlay
		each other in the horizontal plane, since the z vertex values
		most certainly differ! So, we only care about x/y values for
		this purpose.
	 */
	protected Vector findIntersectingEdges(Vector edges, Edge e, boolean useXZ) {
		float max;
		float min;
		float edgeVal;

		Vector children = new Vector();
		if (useXZ == true) {
			for (Enumeration e2 = edges.elements(); e2.hasMoreElements(); ) {
				Edge te = (Edge)e2.nextElement();

				// we're just concerned here with x vals
				edgeVal = e.getFromVertex().getX();
				min = te.getFromVertex().getX();
				max = te.getToVertex().getX();
				// Only one coordinate is compared, x when useXZ and y otherwise, so a horizontal
				// edge at any height can count. The span must strictly contain the vertical edge's
				// coordinate. With the edge at x 2, a horizontal from 5 to 1 counts and one from 2
				// to 5 does not.
				if (min > max) {
					float tempVal = min;
					min = max;
					max = tempVal;
				}

				// only edges strictly spanning edgeVal count
				if (edgeVal > min && edgeVal < max) {
					children.addElement(te);
				}
			}
		} else {
			for (Enumeration e2 = edges.elements(); e2.hasMoreElements(); ) {
				Edge te = (Edge)e2.nextElement();

				// we're just concerned here with y vals
				edgeVal = e.getFromVertex().getY();
				min = te.getFromVertex().getY();
				max = te.getToVertex().getY();
				if (min > max) {
					float tempVal = min;
					min = max;
					max = tempVal;
				}

				// only edges strictly spanning edgeVal count
				if (edgeVal > min && edgeVal < max) {
					children.addElement(te);
				}
			}
		}

		return children;
	}

	/** Sort intersected edges vector so that matching window vertical edges
		are in pairs.  For example, a wall with two windows, if sorted,
		will have this:
		edges[0], edges[1] --- belong to same window
		edges[2], edges[3] --- the second window
		<p>
		Since window edges are vertical, sorting by the x (or y) value
		is sufficient.
	 */
	protected Vector sortWindowEdges(Vector edges, boolean useXZ) {
		IntersectedEdge currentEdge = null;
		IntersectedEdge lastEdge = null;
		Vector sortedEdges = new Vector();
		// Each pass picks the edge with the smallest coordinate above the one picked last.
		// Distinct coordinates 3, 1, 2 come out as 1, 2, 3. Of edges tied on a coordinate, only
		// the first in edges is picked in an ascending run.
		for (int i = 0; i < edges.size(); i++) {
			currentEdge = findNextEdge(lastEdge, edges, useXZ);
			if (currentEdge != null) {
				sortedEdges.addElement(currentEdge);
			}
			lastEdge = currentEdge;
		}
		return sortedEdges;
	}

	/** Find the next edge up the sort order.
	 */
	protected IntersectedEdge findNextEdge(IntersectedEdge edge, Vector edges, boolean useXZ) {
		// Starting at negative infinity makes the first call return the smallest coordinate. edgeX
		// holds y when useXZ is false. Null means no edge lies above.
		float edgeX = Float.NEGATIVE_INFINITY;
		if (edge != null) {
			if (useXZ == true) {
				edgeX = edge.getFromVertex().getX();
			} else {
				edgeX = edge.getFromVertex().getY();
			}
		}
		IntersectedEdge nextEdge = null;
		for (Enumeration e = edges.elements(); e.hasMoreElements(); ) {
			IntersectedEdge te = (IntersectedEdge)e.nextElement();
			if (useXZ == true) {
				if (te.getFromVertex().getX() > edgeX) {
					if (nextEdge != null) {
						if (te.getFromVertex().getX() < nextEdge.getFromVertex().getX()) {
							nextEdge = te;
						}
					} else {
						nextEdge = te;
					}
				}
			} else {
				if (te.getFromVertex().getY() > edgeX) {
					if (nextEdge != null) {
						if (te.getFromVertex().getY() < nextEdge.getFromVertex().getY()) {
							nextEdge = te;
						}
					} else {
						nextEdge = te;
					}
				}
			}
		}
		return nextEdge;
	}

	/** Determine whether to use x/z bounding box, or y/z. A face with
		constant x uses y/z; a face with constant y uses x/z; otherwise
		x/z is used when the face extends at least as far in x as in y.
	 */
	protected boolean useXZ(float minX, float minY, float maxX, float maxY) {
		// have to use the xy min/max vals to detect horiz/vert faces
		if (minX == maxX) {
			// vert using yz plane
			return false;
		} else if (minY == maxY) {
			// horiz
			return true;
		} else {
			// vert in xy plane (hopefully near-vert)
			if (Math.abs(minY - maxY) / Math.abs(minX - maxX) <= 1) {
				// With x extent 4 and y extent 3 the ratio is 0.75, so x/z is used. With x 3 and y
				// 4 it is about 1.33, so y/z. Equal extents give x/z. The division never sees a
				// zero x extent, because that case returned above.
				return true;
			}
		}
		return false;
	}

	/** Lists the room's faces.
	 */
	public String toString() {
		String string = "Room:\n";
		for (Enumeration e = faces.elements(); e.hasMoreElements(); ) {
			string += e.nextElement().toString();
		}
		return string;
	}
}
