/*
 * Checks downloaded files. verifyMd5 compares a file's MD5 with the expected string, ignoring
 * case, and throws with the path and both values on mismatch, so it only ever returns true.
 * isBundleExisting looks for the project's bundle file in its storage directory.
 */
package com.qualerel.rn.update.core;

import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.rn.update.entity.obj.DownType;
import com.qualerel.rn.update.entity.obj.ReferenceInfo;
import com.qualerel.rn.update.exception.MD5Exception;
import com.qualerel.rn.update.utils.RNPathUtils;

import java.io.File;
import java.io.IOException;

public class Verifier {

	private Verifier() {}

	public static boolean verifyMd5(String filePath, String md5) throws IOException, MD5Exception {
		String fileMD5 = MD5.fileMd5(filePath);
		if (!md5.equalsIgnoreCase(fileMD5)) {
			throw new MD5Exception(String.format("path:%s,expect:%s,result:%s", filePath, md5, fileMD5));
		}
		return true;
	}

	public static boolean isBundleExisting(String projectId, ReferenceInfo referenceInfo) {
		DownType dir = RNPathUtils.getDirStorageDownType(projectId);
		// The bundle name is the project id plus ".jsbundle", e.g. "home" gives "home.jsbundle".
		final String bundleOrig = RNPathUtils.buildPath(dir, projectId + ".jsbundle");
		File bundleFile = new File(bundleOrig);
		return bundleFile.exists();
	}
}
