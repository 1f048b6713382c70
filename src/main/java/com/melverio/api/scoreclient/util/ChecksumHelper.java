/*
 * Builds hex digests and short numeric hash strings. checksum joins two salted MD5 digests of a
 * uuid, a language and a score into one lowercase hex string. hashString turns any text into a
 * fixed-width decimal code by way of hash and the zero-padding helpers.
 */
package com.melverio.api.scoreclient.util;

import java.security.MessageDigest;
import java.util.Arrays;

public class ChecksumHelper {
	private static final int PRIME1 = 37;
	private static final int PRIME2 = 37;
	private static final int ITEM_LENGTH = 8;

	/**
	 * Each byte becomes exactly two hex digits, so a 16-byte MD5 result gives 32 characters;
	 * masking with 0xFF turns byte -1 into "ff", and byte 10 gives "a", which is padded to "0a".
	 */
	public static String byte2HexStr(byte[] array) {
		StringBuilder sb = new StringBuilder("");
		for (int i = 0; i < array.length; i++) {
			String str = Integer.toHexString(0xFF & array[i]);
			if (str.length() == 1)
				sb.append("0");
			sb.append(str);
		}
		return sb.toString().toLowerCase();
	}

	/**
	 * The score is appended by double-to-string conversion, so 100 becomes "100.0". The final
	 * digest is taken over the 64 hex characters of both inner digests. Any exception leaves the
	 * initial empty result.
	 */
	public static String checksum(String uuid, String lang, double score) {
		String checksum = "";
		try {
			MessageDigest digester = MessageDigest.getInstance("MD5");
			String s1 = "!@#$%" + uuid + lang + score;
			String s2 = uuid + lang + score + "^&*()";

			String checksum1 = byte2HexStr(digester.digest(s1
					.getBytes("UTF-8")));
			String checksum2 = byte2HexStr(digester.digest(s2
					.getBytes("UTF-8")));

			byte[] str = (checksum1 + checksum2).getBytes("UTF-8");

			checksum = byte2HexStr(digester.digest(str));
		} catch (Exception e) {
			// do nothing
		}
		return checksum;
	}

	/**
	 * Multiplies the running value by PRIME1 and adds each char times PRIME2, letting int overflow
	 * wrap, then clears the sign bit so the result is never negative. For example "a" gives 97*37
	 * = 3589, and "ab" gives 3589*37 + 98*37 = 136419.
	 */
	public static int hash(String str) {
		int hashCode = 0;
		for (int i = 0; i < str.length(); i++) {
			hashCode = hashCode * PRIME1 + str.charAt(i) * PRIME2;
		}
		hashCode = hashCode & 0x7FFFFFFF;
		return hashCode;
	}

	public static String hashString(String str) {
		return valueOfInt(hash(str), ITEM_LENGTH);
	}

	public static String valueOfInt(int value, int len) {
		return valueOfString(String.valueOf(value), len);
	}

	/**
	 * Keeps only the last len characters or left-pads with zeros, so ("123456789", 8) gives
	 * "23456789" and ("42", 5) gives "00042"; hashString("a") thus yields "00003589".
	 */
	public static String valueOfString(String value, int len) {
		int length = value.length();
		if (length >= len) {
			return value.substring(length - len);
		} else {
			char[] zeros = new char[len - length];
			Arrays.fill(zeros, '0');

			StringBuilder buffer = new StringBuilder();
			buffer.append(zeros);
			buffer.append(value);

			return buffer.toString();
		}
	}
}
