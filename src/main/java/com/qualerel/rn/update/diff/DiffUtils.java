/*
 * Applies a patch in diff-match-patch text format to a file's text. Both files are read as
 * strings, the patch text is parsed into patches and applied, and the elapsed time is logged. The
 * library's patchApply result is returned as is: the patched text at index 0 and per-patch success
 * flags at index 1. Nothing is written back to disk here.
 */
package com.qualerel.rn.update.diff;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.qualerel.cache.io.FileUtils;
import com.qualerel.rn.update.exception.OperateFileException;
import com.qualerel.utils.LogCat;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;

import java.util.LinkedList;
import java.util.List;

public class DiffUtils {

	@NonNull
	private static List<DiffMatchPatch.Patch> toPatches(String patch_text2) {
		List<DiffMatchPatch.Patch> patches;
		DiffMatchPatch formatter = new DiffMatchPatch();
		patches = formatter.patchFromText(patch_text2);
		return patches;
	}

	@NonNull
	public static Object[] patchFile(String filePath, String patchPath) throws OperateFileException {
		String patchText = FileUtils.readString(patchPath);
		String text1 = FileUtils.readString(filePath);
		// If either file cannot be read, the method fails with code -4 before any parsing.
		if (patchText == null || text1 == null) {
			throw new OperateFileException("文件更新失败", -4);
		}
		List<DiffMatchPatch.Patch> patches;
		patches = toPatches(patchText);
		// The parsed patches are copied into a LinkedList because the library's patchApply takes
		// one.
		return applyPatches(new DiffMatchPatch(), text1, new LinkedList<>(patches));
	}

	@NonNull
	private static Object[] applyPatches(DiffMatchPatch dmp, String text1, LinkedList<DiffMatchPatch.Patch> patches) {
		long start = SystemClock.elapsedRealtime();
		Object[] results = dmp.patchApply(patches, text1);
		long end = SystemClock.elapsedRealtime();
		// Logs the time in milliseconds and the length of the patched text.
		LogCat.i("Updater", String.format("time %s,file length: %s", "" + (end - start), results[0].toString().length()));
		return results;
	}
}
