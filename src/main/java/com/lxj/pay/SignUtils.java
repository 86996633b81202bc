/*
 * MD5 helper that turns a byte array into 32 hex characters.
 */
package com.lxj.pay;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description : 签名工具
 */
public class SignUtils {
	/** MD5, as lower-case hex */
	public static String getMessageDigest(byte[] buffer) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
				// The & 0xff mask turns negative bytes into 0–255, so -1 prints as "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Returns null when the platform has no MD5 implementation.
			return null;
		}
	}
}
