/*
 * Flips every bit of s[from..to) in place, stopping at the array end, so 0x0F becomes 0xF0;
 * xorRangeView only delegates.
 */
package com.cydevia.core;

public class ByteXor {
	public static byte[] xorRange(byte[] s, int from, int to) {
		for (; from < s.length && from < to; from++) {
			s[from] ^= 0xffffffff;
		}
		return s;
	}

	public static byte[] xorRangeView(byte[] s, int from, int to) {
		return xorRange(s, from, to);
	}
}
