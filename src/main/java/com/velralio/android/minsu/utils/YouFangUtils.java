/*
 * Tests objects for emptiness by size or count, treating null as empty.
 */
package com.velralio.android.minsu.utils;

import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.Map;

public class YouFangUtils {

    /**
     * Collections and maps are empty at size 0 and adapters at count 0; any other non-null object,
     * such as the String "abc", also counts as empty.
     */
    public static boolean isEmpty(Object oj) {
        if (oj == null) {
            return true;
        }
        if (oj instanceof Collection) {
            return ((Collection) oj).size() < 1;
        }

        if (oj instanceof Map) {
            return ((Map) oj).size() < 1;
        }

        if (oj instanceof BaseAdapter) {
            return ((BaseAdapter) oj).getCount() < 1;
        }

        // 其他类型的对象一律视为空
        return true;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

}
