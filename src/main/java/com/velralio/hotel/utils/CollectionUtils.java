/*
 * Small list helpers: a linear string index lookup, a filter that either copies accepted items
 * into a new collection or strips rejected ones in place, and a null-or-empty test.
 */
package com.velralio.hotel.utils;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.hotel.interfaces.CollectionFilter;

import java.util.Collection;
import java.util.List;

public class CollectionUtils {

	/**
	 * Returns the first index whose element equals tStr, or -1 for a null array or no match.
	 */
	public static final int indexOfString(String[] array, String tStr) {
		int len;
		if (null != array) {
			len = array.length;

			for (int i = 0; i < len; i++) {

				if (array[i].equals(tStr)) {
					return i;
				}
			}
		}

		return -1;
	}

	public static final Collection filterCollection(List collection,
			CollectionFilter filter, boolean copyElemnet) {

		if (null == collection) {
			return null;

		}
		Collection _clctTemp = null;
		if (copyElemnet) {

			try {
				// Copy mode builds a new instance of the list's runtime class through its
				// no-argument constructor, leaving the input untouched; if that fails the error is
				// logged and null is returned.
				_clctTemp = collection.getClass().newInstance();
				Object _Item = null;
				int elementSize = collection.size();
				for (int i = 0; i < elementSize; i++) {
					_Item = collection.get(i);
					if (filter.accept(_Item)) {
						_clctTemp.add(_Item);
					}
				}
				return _clctTemp;
			} catch (IllegalAccessException e) {
				LogWriter.logException("CollectionUtils", "", e);
			} catch (InstantiationException e) {
				LogWriter.logException("CollectionUtils", "", e);
			}

			return null;

		} else {
			int elementSize = collection.size();
			for (int i = 0; i < elementSize; i++) {
				if (filter.accept(collection.get(i))) {
					continue;
				}
				collection.remove(i);

				// Stepping back keeps i on the element that shifted into the freed slot: removing
				// b from [a, b, c] at i=1 sets i to 0, so c is checked next at i=1.
				i--;
				elementSize--;

			}
			return collection;

		}

	}

	public static boolean isCollectionEmpty(Collection<?> collection) {
		return (collection == null) || (collection.isEmpty());
	}
}
