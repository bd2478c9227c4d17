/*
 * Vector helpers on float arrays, plus mesh builders that fill ArrayLists of boxed Float and
 * Integer values. Positions are flat x,y,z triples and a vertex index counts triples, so index i
 * reads elements 3i to 3i+2. buildQuad produces lists in that layout, and computeNormals turns
 * positions and triangle indices into one normal per index entry.
 */
package com.cydevia.core;

import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public class GeometryUtil {

	/**
	 * Only the first n components count, and the squares are summed in double before the square
	 * root.
	 */
	public static float magnitude(float[] items, int n) {
		double value = 0;
		for (int i = 0; i < n; i++) {
			value += items[i] * items[i];
		}
		value = Math.sqrt(value);
		return (float) value;
	}

	public static FloatBuffer toFloatBuffer(float[] value) {
		// Four bytes per float in native byte order; the position goes back to 0 so a reader
		// starts at the first value.
		ByteBuffer bb = ByteBuffer.allocateDirect(value.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(value);
		fb.position(0);
		return fb;
	}

	public static void buildQuad(float width, float height, float depth,
			ArrayList points, ArrayList texture, ArrayList indices,
			boolean orientW, int mode) {
		indices.clear();
		points.clear();
		texture.clear();
		// Corners go bottom-left, top-left, top-right, bottom-right, centred on the origin in the
		// plane z = depth; width 2 and height 4 put the first corner at (-1, -2).
		points.add(-width / 2);
		points.add(-height / 2);
		points.add(depth);
		points.add(-width / 2);
		points.add(height / 2);
		points.add(depth);
		points.add(width / 2);
		points.add(height / 2);
		points.add(depth);
		points.add(width / 2);
		points.add(-height / 2);
		points.add(depth);
		// Without orientW the v coordinate is flipped, so the top-left corner gets (0, 0) instead
		// of (0, 1).
		if (!orientW) {
			texture.add(0.0f);
			texture.add(1.0f);
			texture.add(0.0f);
			texture.add(0.0f);
			texture.add(1.0f);
			texture.add(0.0f);
			texture.add(1.0f);
			texture.add(1.0f);
		} else {
			texture.add(0.0f);
			texture.add(0.0f);
			texture.add(0.0f);
			texture.add(1.0f);
			texture.add(1.0f);
			texture.add(1.0f);
			texture.add(1.0f);
			texture.add(0.0f);
		}
		// Mode 0 gives the four edges as index pairs, and mode 1 gives two triangles (1,0,3) and
		// (1,3,2) sharing the diagonal 1-3; any other mode leaves indices empty.
		switch (mode) {
		case 0:
			indices.add(0);
			indices.add(1);
			indices.add(1);
			indices.add(2);
			indices.add(2);
			indices.add(3);
			indices.add(3);
			indices.add(0);
			break;
		case 1:
			indices.add(1);
			indices.add(0);
			indices.add(3);
			indices.add(1);
			indices.add(3);
			indices.add(2);
			break;
		}
	}

	public static void copyInto(float[] values, int n, float[] output) {
		for (int i = 0; i < n; i++) {
			output[i] = values[i];
		}
	}

	public static void divideInto(float[] input, float[] output, int n,
			float scalar) {
		for (int i = 0; i < n; i++) {
			// A zero scalar fills the output with negative infinity instead of dividing.
			if (scalar == 0.0f) {
				output[i] = Float.NEGATIVE_INFINITY;
			} else {
				output[i] = input[i] / scalar;
			}
		}
	}

	public static void subtractInto(float[] vector, float[] value, int n,
			float[] output) {
		for (int i = 0; i < n; i++) {
			// The result is value minus vector, the reverse of the argument order.
			output[i] = value[i] - vector[i];
		}
	}

	public static float[] sumVectors(ArrayList vectors, int n) {
		float[] values = new float[n];
		for (int i = 0; i < n; i++) {
			values[i] = 0;
		}
		// Each list element must be a float[] with at least n entries.
		for (int i = 0; i < vectors.size(); i++) {
			for (int j = 0; j < n; j++) {
				values[j] += ((float[]) vectors.get(i))[j];
			}
		}
		return values;
	}

	public static float[] gatherVec2(ArrayList all, ArrayList values) {
		float[] vectors = new float[values.size() * 2];
		int i = 0;
		for (Iterator it = values.iterator(); it.hasNext();) {
			int value = (Integer) it.next();
			// Index k reads elements 2k and 2k+1, so index 3 reads all[6] and all[7].
			vectors[i++] = (Float) all.get(value * 2);
			vectors[i++] = (Float) all.get(value * 2 + 1);
		}
		return vectors;
	}

	public static float[] divideCopy(float[] s, int n, float scalar) {
		float[] values = new float[n];
		for (int i = 0; i < n; i++) {
			if (scalar == 0.0f) {
				values[i] = Float.NEGATIVE_INFINITY;
			} else {
				values[i] = (s[i] / scalar);
			}
		}
		return values;
	}

	public static float[] crossProduct(float[] vector1, float[] vector2) {
		float[] vector = { vector1[1] * vector2[2] - vector1[2] * vector2[1],
				vector1[2] * vector2[0] - vector1[0] * vector2[2],
				vector1[0] * vector2[1] - vector1[1] * vector2[0] };
		// The cross product is returned already scaled to unit length.
		return normalize(vector, 3);
	}

	public static float[] gatherVec3(ArrayList all, ArrayList values) {
		float[] vectors = new float[values.size() * 3];
		int i = 0;
		for (Iterator it = values.iterator(); it.hasNext();) {
			int value = (Integer) it.next();
			vectors[i++] = (Float) all.get(value * 3);
			vectors[i++] = (Float) all.get(value * 3 + 1);
			vectors[i++] = (Float) all.get(value * 3 + 2);
		}
		return vectors;
	}

	public static float[] normalize(float[] s, int n) {
		float m = magnitude(s, n);
		// A zero-length vector is divided by 1, so it comes back as zeros instead of NaN.
		if (0.0f == m) {
			m = 1.0f;
		}
		float[] values = new float[n];
		for (int i = 0; i < n; i++) {
			values[i] = (s[i] / m);
		}
		return values;
	}

	public static float[] computeNormals(ArrayList vertices, ArrayList ins) {
		SparseArray faceNormals = new SparseArray();
		int[] items = new int[3];
		float[] edgeAB = new float[3];
		float[] edgeAC = new float[3];
		// Indices are read three at a time as triangle A, B, C. The face normal is AB cross AC,
		// normalized, and it is appended to the list of each of the three vertices.
		for (int i = 0; i < ins.size(); i += 3) {
			items[0] = (Integer) ins.get(i);
			items[1] = (Integer) ins.get(i + 1);
			items[2] = (Integer) ins.get(i + 2);
			float xa = (Float) vertices.get(items[0] * 3);
			float ya = (Float) vertices.get(items[0] * 3 + 1);
			float za = (Float) vertices.get(items[0] * 3 + 2);
			float xb = (Float) vertices.get(items[1] * 3);
			float yb = (Float) vertices.get(items[1] * 3 + 1);
			float zb = (Float) vertices.get(items[1] * 3 + 2);
			float xc = (Float) vertices.get(items[2] * 3);
			float yc = (Float) vertices.get(items[2] * 3 + 1);
			float zc = (Float) vertices.get(items[2] * 3 + 2);
			edgeAB[0] = xb - xa;
			edgeAB[1] = yb - ya;
			edgeAB[2] = zb - za;
			edgeAC[0] = xc - xa;
			edgeAC[1] = yc - ya;
			edgeAC[2] = zc - za;
			float[] faceNormal = crossProduct(edgeAB, edgeAC);
			for (int j = 0; j < items.length; j++) {
				int k = items[j];
				ArrayList current = (ArrayList) faceNormals.get(k);
				if (current == null) {
					current = new ArrayList();
				}
				current.add(faceNormal);
				faceNormals.put(k, current);
			}
		}
		// One normal is written per index entry, not per vertex, so a vertex used by two triangles
		// appears twice with the same value. Each vertex's face normals go through
		// GlMath.averageVectors once, and the result is cached by vertex index.
		float[] values = new float[ins.size() * 3];
		int j = 0;
		SparseArray normalsCached = new SparseArray();
		for (Iterator it = ins.iterator(); it.hasNext();) {
			Integer index = (Integer) it.next();
			float[] cache = (float[]) normalsCached.get(index);
			if (cache == null) {
				cache = GlMath.averageVectors((ArrayList) faceNormals.get(index), 3);
				normalsCached.put(index, cache);
			}
			values[j++] = cache[0];
			values[j++] = cache[1];
			values[j++] = cache[2];
		}
		return values;
	}
}
