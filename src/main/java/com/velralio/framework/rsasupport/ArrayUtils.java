/*
 * Null-tolerant byte-array helpers that RSACoder uses to cut input into chunks and join the
 * processed chunks.
 */
package com.velralio.framework.rsasupport;

public class ArrayUtils {

	/**
	 * Returned for every empty range, so callers of copyOfRange can get this one shared instance.
	 */
	public static final byte[] EMPTY = {};

	public static byte[] copyOf(byte[] original) {
		if (original == null) {
			return null;
		}
		return original.clone();
	}

	/**
	 * 复制[from, to)区间，越界部分被截断
	 */
	public static byte[] copyOfRange(byte[] original, int from, int to) {
		if (original == null) {
			return null;
		}
		// Bounds are clamped rather than rejected: for a 100-byte array, [64, 128) gives the 36
		// bytes 64..99, and from >= to gives EMPTY.
		int index1 = from < 0 ? 0 : from;
		int index2 = to > original.length ? original.length : to;
		int cycle = index2 - index1;
		if (cycle <= 0) {
			return EMPTY;
		}
		byte[] ret = new byte[cycle];
		System.arraycopy(original, index1, ret, 0, cycle);
		return ret;
	}

	/**
	 * 拼接两个数组，任一为null时返回另一个的副本
	 */
	public static byte[] concat(byte[] array1, byte... array2) {
		// A null first array, as on the first pass of RSACoder's loops, gives a copy of the
		// second.
		if (array1 == null) {
			return copyOf(array2);
		}
		if (array2 == null) {
			return copyOf(array1);
		}
		byte[] ret = new byte[array1.length + array2.length];
		System.arraycopy(array1, 0, ret, 0, array1.length);
		System.arraycopy(array2, 0, ret, array1.length, array2.length);
		return ret;
	}

}
