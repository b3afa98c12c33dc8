/*
 * Copies an InputStream into a file, replacing its contents. copyStream uses a buffered 1 KB byte
 * loop and closes only the output it opens, so the caller still owns the input.
 * copyStreamWithChannel moves bytes through an NIO channel and closes the input along with it.
 */
package com.velralio.mobile.plugin.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;

public class FileUtil
{
    public static void copyStream(InputStream fis,File target) 
        throws IOException
    {
        BufferedOutputStream fout = new BufferedOutputStream(new FileOutputStream(target));  
        try
        {
        byte [] buffer = new byte[1024];  
        int len = -1;  
        while((len=fis.read(buffer, 0, 1024)) != -1)  
        {  
            // The last read may return fewer than 1024 bytes, so only len bytes are written.
            fout.write(buffer, 0, len);  
        }  
        }
        finally
        {
        fout.close();
        }
    }
    
    public static void copyStreamWithChannel(InputStream fis, File target)
        throws IOException
    {
        ReadableByteChannel rbc = null;
        FileOutputStream fos = null;
        FileChannel destFc = null;
        try
        {
            // Copies until end of stream. Closing the channel also closes the input stream.
            ByteBuffer buffer = ByteBuffer.allocate(1024);
            rbc = Channels.newChannel(fis);
            fos = new FileOutputStream(target);
            destFc = fos.getChannel();
            while (rbc.read(buffer) != -1)
            {
                // flip turns the freshly filled buffer into one ready to drain, so write sends
                // exactly the bytes just read; clear readies it for the next read.
                buffer.flip();
                destFc.write(buffer);
                buffer.clear();
            }
        }
        finally
        {
            if (fos != null)
                fos.close();
            if (rbc != null)
                rbc.close();
            if (destFc != null)
                destFc.close();
        }
    }

}
