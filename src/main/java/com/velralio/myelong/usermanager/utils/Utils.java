/*
 * Persists objects to files with Java serialization, encrypts strings with AES in CBC mode with
 * padding and Base64-encodes them, and resolves the app's private files directory. saveObject
 * creates missing parent directories before writing, while readObject returns null instead of
 * throwing when a file is missing or unreadable. The public encryptAndEncoding uses the class-wide
 * key and IV constants.
 */
package com.velralio.myelong.usermanager.utils;

import android.content.Context;

import com.velralio.base.utils.encrypt.Base64;
import com.velralio.myelong.usermanager.log.MyElongLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * 序列化与加密工具类
 * */
public class Utils {

	/**
	 * Log tag for every error logged in this class.
	 */
	public final static String TAG = "Utils";

    /** AES加密秘钥 */
    public final static byte[] ENCRYPT_CIPHER = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /** AES加密偏移 */
    public final static byte[] ENCRYPT_IV = new byte[16];
    
    /**
    * 反序列化对象
    */
	public static Object readObject(String path) {

		Object object = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			if (path == null) {
				return null;
			}
			fis = new FileInputStream(path);
			ois = new ObjectInputStream(fis);
			// Only the first object in the file is read and returned.
			object = ois.readObject();
		} catch (FileNotFoundException e) {
			// Every read failure collapses to null, so callers cannot tell a missing file from a
			// corrupt one.
			return null;
		} catch (StreamCorruptedException e) {
			return null;
		} catch (IOException e) {
			return null;
		} catch (ClassNotFoundException e) {
			return null;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (ois != null) {
					ois.close();
				}
			} catch (IOException e) {
				MyElongLog.logError(TAG, "", e);
			}
		}
		return object;
	}

	/**
	 * 序列化对象
	 */
	public static boolean saveObject(String path, Object saveObject) {

		if ((path == null) || (saveObject == null)) {
			return false;
		}
		// Writing fails early if the parent directory is missing and cannot be created.
		if (!mkdir(path)) {
			return false;
		}
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			File file = new File(path);
			fos = new FileOutputStream(file);
			oos = new ObjectOutputStream(fos);
			// The object and everything it references must be Serializable, otherwise the
			// exception is logged and false is returned.
			oos.writeObject(saveObject);
		} catch (Exception e) {
			MyElongLog.logError(TAG, "", e);
			return false;
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				MyElongLog.logError(TAG, "", e);
			}
		}
		// Errors while closing are only logged, so true is still returned after a successful
		// write.
		return true;
	}

    /**
     * Returns true when the parent directory exists or was created. A bare file name such as
     * "a.dat" has no parent, so new File(null) throws and false is returned.
     */
    private static boolean mkdir(String path) {
		try {
			File file = new File(path);
			String parentPath = file.getParent();
			File parentFile = new File(parentPath);
			boolean parentExist = true;
			if (!parentFile.exists()) {
				parentExist = parentFile.mkdirs();
			}
			return parentExist;
		} catch (Exception e) {
			return false;
		}

	}
    
	/**
	 * 字符加密+编码
	 * */
	private static final String encryptAndEncoding(String message, byte[] cipherKey, byte[] iv) {

		String result = null;
		try {
			BufferedBlockCipher bbc = new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESFastEngine()));
			CipherParameters ivAndKey = new ParametersWithIV(new KeyParameter(cipherKey), iv);
			bbc.init(true, ivAndKey);
			byte[] dataIn = message.getBytes("utf-8");
			// Upper bound including PKCS7 padding: 5 input bytes give 16, and exactly 16 give 32,
			// because a full block of padding is added.
			byte[] buffers = new byte[bbc.getOutputSize(dataIn.length)];
			int steps = bbc.processBytes(dataIn, 0, dataIn.length, buffers, 0);
			int rs = bbc.doFinal(buffers, steps);
			// Trims the buffer to the bytes actually produced by processBytes plus doFinal.
			byte[] data = new byte[steps + rs];
			System.arraycopy(buffers, 0, data, 0, data.length);
			result = Base64.encode(data);

		} catch (Exception e) {
			MyElongLog.logError(TAG, "", e);
			// A null message or any cipher error yields null.
			return null;
		}
		return result;
	}

	/**
	 * 字符加密+编码
	 */
	public static final String encryptAndEncoding(String message) {

		return encryptAndEncoding(message, ENCRYPT_CIPHER, ENCRYPT_IV);
	}

    public static String getFilesDir(Context context) {
        // Stays empty when the context is null or the lookup fails, so callers get "" rather than
        // null.
        String filesDir = "";
        if(context == null) {
        	MyElongLog.logError(TAG, "MyElong内部使用的context为null（常见问题是没有初始化）", null);
        } else {
        	try {
            	filesDir = context.getFilesDir().getAbsolutePath();
            } catch(Exception e) {
            	MyElongLog.logError(TAG, e.getMessage(), e);
            }
        }
        return filesDir;
    }
}
