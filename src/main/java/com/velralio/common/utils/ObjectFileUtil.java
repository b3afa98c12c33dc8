/*
 * Saves one object to a file using Java serialization and reads it back. Both methods close their
 * streams in finally on every path. They report errors only through
 * RemoteService.logCrashException, so a failed save gives no signal to the caller.
 */
package com.velralio.common.utils;

import com.velralio.lib.common.RemoteService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectFileUtil {
	
	public static void saveObject(String fileName,Object object){
		File file=new File(fileName);
		FileOutputStream out=null;
		ObjectOutputStream objOut=null;
		
		try {
			out=new FileOutputStream(file);
			objOut=new ObjectOutputStream(out);
			// The object graph must be serializable; otherwise writeObject throws an IOException,
			// which is logged, and a partial file may remain.
			objOut.writeObject(object);
		} catch (FileNotFoundException e) {
			RemoteService.logCrashException("ObjectFileUtil",e);
		} catch (IOException e) {
			RemoteService.logCrashException("ObjectFileUtil",e);
		}finally{
			try {
				// The object stream is closed before the file stream it wraps; closing the outer
				// one first flushes its buffered bytes into the file.
				if(objOut!=null){
					objOut.close();
				}
				if(out!=null){
					out.close();
				}
			} catch (IOException e) {
				RemoteService.logCrashException("ObjectFileUtil",e);
			}
		}
	}
	
	public static Object loadObject(String fileName){
		File file=new File(fileName);
		// A missing file returns null before any stream opens, so null means either never saved or
		// unreadable, and callers cast the result themselves.
		if(!file.exists()){
			return null;
		}
		
		FileInputStream in=null;
		ObjectInputStream objIn=null;
		
		try {
			in=new FileInputStream(file);
			objIn=new ObjectInputStream(in);
			Object object=objIn.readObject();
			return object;
		} catch (Exception e) {
			RemoteService.logCrashException("ObjectFileUtil",e);
		}finally{
			try {
				if(objIn!=null){
					objIn.close();
				}
				if(in!=null){
					in.close();
				}
			} catch (IOException e) {
				RemoteService.logCrashException("ObjectFileUtil",e);
			}
		}
		return null;
	}
}
