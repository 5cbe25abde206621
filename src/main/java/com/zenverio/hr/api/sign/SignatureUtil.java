/*
 * Hashes a string as UTF-8 bytes with MD5 and returns the digest as hex text through HexUtil.
 */
package com.zenverio.hr.api.sign;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {

	private static byte[] md5(byte[] data) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		return md.digest(data);
	}

	public static String md5Hex(String src) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		// The 16-byte digest's hex letter case comes from HexUtil.toHex.
		return HexUtil.toHex(md5(src.getBytes("UTF-8")));
	}
}
