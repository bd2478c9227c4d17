package com.cydevia.core;

import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.Random;

/**
 * GlMath is a class to hold often used functions.
 * 
 */
public class GlMath {
	public static final Random random = new Random();
	private static boolean initialized;
	private static final char[] HEX_DIGITS;

	static {
		// Seeded from the clock, so each run gets a different sequence.
		random.setSeed(System.currentTimeMillis());
		initialized = false;
		HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
	}

	/**
	 * Returns a value derived from seed that is never equal to seed; the loop retries with a
	 * growing offset until they differ. Example: seed 0 gives 0*101+59 = 59.
	 */
	static public int mix(int seed) {
		int cnt = 0;
		int count = seed;
		do {
			count = (count + cnt) * 101+ 59;
			if (count<0)
				count = -count;
			cnt++;
		} while (seed == count);

		return count;
	}

	public static void setIdentity(float[] m) {
		Matrix.setIdentityM(m, 0);
	}

	// multiplies v by mat into pVec, then divides the xyz part by w
	public static void transformVector(float[] mat, float[] v, float[] pVec) {
		Matrix.multiplyMV(pVec, 0, mat, 0, v, 0);
		GeometryUtil.divideInto(pVec, pVec, 3, pVec[3]);
	}

	// That polygon has index values start to end
	static public boolean pointInPolygonRange(int start, int end,
			float[] polygon, float x, float y) {
		// Even-odd ray test on interleaved x,y pairs, vertices start..end inclusive. j starts at
		// end, so the closing edge from end back to start is also tested.
		boolean oddNodes = false;
		int j = end;
		for (int i = start; i < end + 1; i++) {
			// The y-crossing check runs first, so the divisor below is never zero.
			if (((polygon[i * 2 + 1] > y) != (polygon[j * 2 + 1] > y))
					&& (x < (((polygon[j * 2] - polygon[i * 2]) * (y - polygon[i * 2 + 1]))
							/ (polygon[j * 2 + 1] - polygon[i * 2 + 1]) + polygon[i * 2])))
				oddNodes = !oddNodes;
			j = i;
		}
		return oddNodes;
	}

	/**
	 * size is the vertex count, so polygon needs at least 2*size floats.
	 */
	static public boolean pointInPolygon(int size, float[] polygon, float x,
			float y) {
		return pointInPolygonRange(0, size - 1, polygon, x, y);
	}

	public static float[] createIdentity() {
		float[] ret = new float[16];
		setIdentity(ret);
		return ret;
	}

	/**
	 * Sums the vectors and divides by the list size, so the result is their average.
	 */
	public static float[] averageVectors(ArrayList cornerList,
			int vectorsize) {
		float[] result = GeometryUtil.sumVectors(cornerList, vectorsize);
		return GeometryUtil.divideCopy(result, vectorsize, cornerList.size());
	}

	// get the min and max of each dimension that is vector components
	// example: posvec may contain [ x0, y0, z0, x1, y2, z2]
	// where stride = 3
	static public float[] minMaxRange(float[] vec, int astart, int bend,
			int stride) {
		// Returns {min, max} of vec[astart], vec[astart+stride], ... up to index bend inclusive.
		// If bend < astart it stays {-infinity, +infinity}. Example: astart 0, bend 9, stride 3
		// splits into 0..3 and 6..9.
		float[] rval = new float[] { Float.NEGATIVE_INFINITY,
				Float.POSITIVE_INFINITY };
		if ((bend - astart) > (stride * 2) - 1) {
			// test for more divisions
			// divide in middle
			int midpt = ((bend - astart) / stride) / 2;
			float[] lowerHalf = minMaxRange(vec, astart, (midpt * stride) + astart,
					stride);
			float[] upperHalf = minMaxRange(vec, ((midpt + 1) * stride) + astart,
					bend, stride);

			if (lowerHalf[0] < upperHalf[0])
				rval[0] = lowerHalf[0];
			else
				rval[0] = upperHalf[0];

			if (lowerHalf[1] < upperHalf[1])
				rval[1] = upperHalf[1];
			else
				rval[1] = lowerHalf[1];
		} else {
			if (stride <= (bend - astart)) {
				// use this much data.
				if (vec[astart] > vec[astart + stride]) {
					rval[0] = vec[astart + stride];
					rval[1] = vec[astart];
				} else {
					rval[1] = vec[astart + stride];
					rval[0] = vec[astart];
				}
			} else {
				// fill with whatever we got left.
				if (bend >= astart) {
					rval[0] = vec[astart];
					rval[1] = vec[astart];
				}
			}
		}
		return rval;
	}

	/**
	 * Each axis starts at its own offset and shares bend. The result is {minX, minY, minZ, maxX,
	 * maxY, maxZ}.
	 */
	static public float[] minMaxRange3(float[] vec, int axstart,
			int aystart, int azstart, int bend, int stride) {
		float[] x = minMaxRange(vec, axstart, bend, stride);
		float[] y = minMaxRange(vec, aystart, bend, stride);
		float[] z = minMaxRange(vec, azstart, bend, stride);

		// more like a zip operator.
		return new float[] { x[0], y[0], z[0], x[1], y[1], z[1] };
	}

	static public void invertTranspose(float[] matrix, float[] transposedInverse,
			float[] invert) {
		// transposedInverse is written only when matrix is invertible; otherwise it keeps its previous
		// contents.
		if (Matrix.invertM(invert, 0, matrix, 0)) {
			Matrix.transposeM(transposedInverse, 0, invert, 0);
		}
	}

}
