/*
 * Computes the MD5 digest of a byte array and returns it as 32 lowercase hex characters. If the
 * digest cannot be computed, for example with a null source, the exception is printed and null is
 * returned.
 */
package com.velralio.myelong.utils;

public class MD5 {

	protected static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
		'9', 'a', 'b', 'c', 'd', 'e', 'f' };
	private static String toHex(byte bytes[]) {
		return toHex(bytes, 0, bytes.length);
	}
	private static String toHex(byte bytes[], int start, int len) {
		StringBuffer stringbuffer = new StringBuffer(len * 2);
		int i = start;
		for (int l = start + len; i < l; i++) {
			// Each byte becomes two characters, high nibble first, so 0x3A gives "3a". Masking
			// before the shift keeps negative bytes in range, so -1 maps to index 15.
			stringbuffer.append(hexDigits[(bytes[i] & 0xf0) >> 4]);
			stringbuffer.append(hexDigits[bytes[i] & 0xf]);
		}

		return stringbuffer.toString();
	}
	
	
	public static String md5(byte[] source){
        String hex = null;
        try{
        	java.security.MessageDigest msgDigest = java.security.MessageDigest.getInstance("MD5");
        	msgDigest.reset();
        	msgDigest.update(source);
        	hex = toHex(msgDigest.digest());
        }catch(Exception e){
        	e.printStackTrace();
        }
        return hex;
   }
}
