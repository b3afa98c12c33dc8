/*
 * Static RSA helpers that take an X.509 public key as Base64 text: chunked PKCS#1 encryption,
 * chunked decryption and SHA256withRSA signature checks. Each call decodes and rebuilds the key,
 * so nothing is cached between calls.
 */
package com.velralio.framework.rsasupport;

import com.velralio.base.utils.encrypt.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA公钥加解密与验签
 */
public class RSACoder {

	/**
	 * Base64解码
	 */
	public static byte[] decodeBase64(String str) throws Exception {
		return Base64.decode(str);
	}

	/**
	 * Base64编码
	 */
	public static String encodeBase64(byte[] byteArray) throws Exception {
		return Base64.encode(byteArray);
	}

	/**
	 * 使用服务器公钥对通信密钥Rc加密,并返回结果(服务器私钥拥有者可以解密出Rc)
	 */
	public static byte[] encryptByPublicKey(byte[] src, String base64PubKey) throws Exception {
		// 解码公钥
		byte[] keyBytes = decodeBase64(base64PubKey);
		// 取得公钥
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
		// 对数据加密
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);

		byte[] buffer = null;
		// Plaintext is encrypted in 64-byte chunks and the outputs are concatenated; with a
		// 1024-bit key each chunk becomes 128 bytes, so 100 input bytes give two chunks and 256
		// output bytes. An empty src skips the loop and returns null.
		int cycle = 64;
		for (int i = 0; i < src.length; i = i + cycle) {
			byte[] byteStep = cipher.doFinal(ArrayUtils.copyOfRange(src, i, i + cycle));
			buffer = ArrayUtils.concat(buffer, byteStep);
		}
		return buffer;

	}
	
	/**
	 * 使用服务器通信公钥验签
	 */
	public static boolean verifySign(byte[] src,String base64PubKey, String signature) throws Exception{
		
		byte[] keyBytes = decodeBase64(base64PubKey);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		
		PublicKey key = keyFactory.generatePublic(x509KeySpec);
		
		String algorithm = "SHA256WithRSA";

		Signature sig = Signature.getInstance(algorithm);
		
		sig.initVerify(key);

		sig.update(src);
		
		// A signature mismatch returns false, but a key that cannot be parsed throws instead.
		boolean flag = sig.verify(decodeBase64(signature));
		
		return flag;
		
	}
	
	/**
	 * 使用公钥分段解密
	 */
	public static byte[] decryptByPublicKey(byte[] sign, String base64PubKey) throws Exception {
		// 解码公钥
		byte[] keyBytes = decodeBase64(base64PubKey);
		// 取得公钥
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
		// 对数据解密
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, publicKey);

		byte[] buffer = null;
		// Input is read in 128-byte blocks, the ciphertext size of a 1024-bit key; each block is
		// decrypted on its own and the results are joined, and an empty input returns null.
		int cycle = 128;
		for (int i = 0; i < sign.length; i = i + cycle) {
			byte[] stepBuffer = cipher.doFinal(ArrayUtils.copyOfRange(sign, i, i + cycle));
			buffer = ArrayUtils.concat(buffer, stepBuffer);
		}
		
		return buffer;
	}

}
