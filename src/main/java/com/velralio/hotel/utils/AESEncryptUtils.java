/*
 * Encrypts text with AES in CBC mode through Bouncy Castle and returns Base64, after toKey16
 * forces the key string to 16 characters. stripJsonQuotes is a separate helper that strips outer
 * and escaped double quotes from a JSON value.
 */
package com.velralio.hotel.utils;

import android.text.TextUtils;

import com.velralio.base.utils.encrypt.Base64;

import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class AESEncryptUtils {

	private static final byte[] ZERO_IV = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	/**
	 * Returns null instead of throwing on any failure, including null data or a null key (toKey16
	 * then gives null and getBytes throws). The same fixed IV is used on every call, so the same
	 * data and key always give the same output.
	 */
	public static String encrypt(String data, String key){
		try{
			byte[] keyBytes = toKey16(key).getBytes();
			PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
			KeyParameter keyParameter = new KeyParameter(keyBytes);
			ParametersWithIV keyParamterWithIV = new ParametersWithIV(keyParameter, ZERO_IV);
			cipher.init(true, keyParamterWithIV);
			byte[] srcbuff = data.getBytes("utf-8");
			// PaddedBufferedBlockCipher pads with PKCS7 by default, so 5 input bytes give 16 and
			// exactly 16 give 32. getOutputSize is only an upper bound, so just the bytes written
			// by processBytes and doFinal are copied out.
			byte[] dstbuff = new byte[cipher.getOutputSize(srcbuff.length)];
			int ptLength=cipher.processBytes(srcbuff, 0, srcbuff.length, dstbuff, 0);
			int outputLength=cipher.doFinal(dstbuff, ptLength);
			byte[] finalBytes= new byte[outputLength+ptLength];
			System.arraycopy(dstbuff, 0, finalBytes, 0, finalBytes.length);
			String outString=Base64.encode(finalBytes);
			return outString;
		}catch(Exception ex){
			return null;
		}
	}
	/**
	 * 将要加密的 key 字符串转换成 16 位
	 */
	public static String toKey16(String strKey){
		if(strKey != null){
			if(strKey.length() == 16){
				return strKey;
			}else if(strKey.length() > 16){
				CharSequence s = strKey.subSequence(0, 16);
				return s.toString();
			}else if(strKey.length() < 16){
				return padToBlock16(strKey);
			}
		}
		return null;
	}
	/**
	 * 位数不够的话，用 0 填补
	 */
	private static String padToBlock16(String strToBlock16){

		StringBuffer sb = new StringBuffer(strToBlock16);
		for(int i = 0;i < 16 - strToBlock16.length();i++){
			sb.append("0");
		}
		return sb.toString();
	}

	/**
	 * 去除json字符串中的引号
	 */
	public static String stripJsonQuotes(String json) {
		if (TextUtils.isEmpty(json)) {
			return json;
		}
		if ("{}".equals(json)) {
			return null;
		}
		/**去除前后的双引号*/
		if (json.startsWith("\"")) {
			json = json.substring(1, json.length());
			json = json.replace("\\\"", "\"");
		}
		if (json.endsWith("\"")) {
			json = json.substring(0, json.length() - 1);
		}
		/**剩余全部为中间部分的双引号*/
		json = json.replace("\\\"", "");
		return json;
	}
}
