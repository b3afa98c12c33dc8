/*
 * Computes a file's MD5 digest by memory-mapping the whole file, passing it to MessageDigest, and
 * converting the 16 digest bytes to 32 lowercase hex characters.
 */
package com.velralio.android.filedownload.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class TEDownloadFileUtils {

    /**
     * Synchronized on the class, so only one digest runs at a time. A missing file throws from the
     * stream constructor, while any later failure is printed and leaves the result null.
     */
    public synchronized static String getFileMd5(File file)
            throws FileNotFoundException {
        // md5.length() == 32
        String md5 = null;
        FileInputStream in = new FileInputStream(file);
        try {
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5Tool = MessageDigest.getInstance("MD5");
            md5Tool.update(byteBuffer);
            md5 = bytesToHex(md5Tool.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return md5;
    }

    private static String bytesToHex(byte[] byteArray) {
        if (byteArray == null) {
            throw new IllegalArgumentException("byte array must not be null");
        }
        StringBuffer buffer = new StringBuffer(byteArray.length * 2);

        for (int i = 0; i < byteArray.length; i++) {
            // Each byte becomes two hex digits, high nibble first; for example 0xA7 gives 'a' then
            // '7'.
            buffer.append(Character.forDigit((byteArray[i] & 0xf0) >> 4, 16));
            buffer.append(Character.forDigit((byteArray[i] & 0x0f), 16));
        }
        return buffer.toString();
    }
}
