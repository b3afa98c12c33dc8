/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding. The public methods
 * split a 32-byte input into a 16-byte key (first half) and a 16-byte IV (second half), then hand
 * them to private helpers that return null on null input or on any cipher failure.
 */
package com.velralio.base.utils.encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** 
 * AES 加解密
 * 
 */
public class AESUtil {

	public final static byte[] decrypt(byte[] key, byte[] msg) {
		byte[] realKey = new byte[16];
		byte[] realIv = new byte[16];
		// A key shorter than 32 bytes makes arraycopy throw here, before any null check; bytes
		// past the 32nd are ignored.
		System.arraycopy(key, 0, realKey, 0, 16);
		System.arraycopy(key, 16, realIv, 0, 16);
		return decryptAes(realKey, realIv, msg);
	}

	public final static byte[] encrypt(byte[] key, byte[] msg) {
		byte[] realKey = new byte[16];
		byte[] realIv = new byte[16];
		System.arraycopy(key, 0, realKey, 0, 16);
		System.arraycopy(key, 16, realIv, 0, 16);
		return encryptAes(realKey, realIv, msg);
	}

	private final static byte[] decryptAes(byte[] rawKey, byte[] iv, byte[] encrypted) {
		if (encrypted == null || rawKey == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			// A wrong key or bad padding throws, and the catch turns that into null.
			return cipher.doFinal(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private final static byte[] encryptAes(byte[] rawKey, byte[] iv, byte[] data) {
		if (data == null || rawKey == null ) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
