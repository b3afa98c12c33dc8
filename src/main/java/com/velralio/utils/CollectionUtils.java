/*
 * Static helpers: filter keeps the elements a CollectionFilter accepts, either in a new list of
 * the same class or by removing rejects in place, and indexOf does a linear search returning the
 * first match's index or -1.
 */
package com.velralio.utils;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.hotel.interfaces.CollectionFilter;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {
	public static final String TAG = "CollectionUtils";

	public final static Collection filter(List data, CollectionFilter filter,
			boolean createNewCollection) {
		Collection result;
		try {
			if (data == null) {
				result = null;
			} else if (createNewCollection) {
				final int size = data.size();
				// Reflection needs the list's class to have an accessible no-argument constructor;
				// otherwise the exception is logged and null is returned.
				result = (Collection) data.getClass().newInstance();
				for (int i = 0; i < size; i++) {
					final Object e = data.get(i);
					if (filter.accept(e)) {
						result.add(e);
					}
				}
			} else {
				for (int i = 0, size = data.size(); i < size; i++) {
					if (!filter.accept(data.get(i))) {
						data.remove(i);
						// Removing shifts later elements down, so i and size step back to recheck
						// the same slot: for [a,b,c] with b rejected, c moves to index 1 and is
						// tested next.
						i--;
						size--;
					}
				}
				result = data;
			}
		} catch (IllegalAccessException ex) {
			LogWriter.logException(TAG, "", ex);
			result = null;
		} catch (InstantiationException ex) {
			LogWriter.logException(TAG, "", ex);
			result = null;
		}
		return result;
	}

	public final static int indexOf(int[] array, int id) {
		if (array != null) {
			for (int i = 0, c = array.length; i < c; i++) {
				if (id == array[i]) {
					return i;
				}
			}
		}
		return -1;
	}

	public final static int indexOf(String[] array, String text) {
		if (array != null) {
			for (int i = 0, c = array.length; i < c; i++) {
				if (array[i].equals(text)) {
					return i;
				}
			}
		}
		return -1;
	}
}
