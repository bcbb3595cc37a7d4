/*
 * Turns bytes into their MD5 digest in lowercase hex, or null if MD5 is unavailable.
 */
package com.example.getmd5keyhash2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5
{
	// The MD5 of the bytes as 32 lowercase hex digits.
	public static String getMessageDigest(byte[] buffer)
	{
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
				// %02x keeps leading zeros, e.g. byte 0x0a gives "0a".
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
