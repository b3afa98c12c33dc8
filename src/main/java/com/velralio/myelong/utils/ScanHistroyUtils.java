/*
 * Keeps scan history in the private ScanHistory preferences file as one comma-separated string
 * under HistoryHotelIds. Each entry holds slash-separated fields: the first field is matched by
 * removeHistory, and the third is matched by getHistoryByKey and replaced by fillPlaceholderKey.
 * The lists returned override toString to join entries with bare commas, which is exactly the
 * stored format. That is why the update methods write list.toString() straight back, where
 * ArrayList's default would give "[a, b]". Updates use commit and so write synchronously;
 * clearHistory uses apply.
 */
package com.velralio.myelong.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velralio.base.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 扫一扫的历史记录
 */
public class ScanHistroyUtils {

    // 获取key在History中的记录，key为null时返回null
    public static ArrayList<String> getHistoryByKey(final String key) {
        if (key == null)
            return null;
        SharedPreferences sp = BaseApplication.getInstance()
                .getSharedPreferences("ScanHistory", Context.MODE_PRIVATE);
        // A missing or blank value means an empty history.
        String historyStr = sp.getString("HistoryHotelIds", "");

        ArrayList<String> history = new ArrayList<String>() {

            private static final long serialVersionUID = 1L;

            @Override
            public String toString() {
                Iterator<String> it = iterator();
                if (!it.hasNext())
                    return "";

                StringBuilder sb = new StringBuilder();
                while (true) {
                    sb.append(it.next());
                    if (!it.hasNext())
                        return sb.toString();
                    sb.append(',');
                }
            }
        };
        if (StringUtils.isBlank(historyStr))
            return history;

        String[] histroy = historyStr.split(",");
        for (String h : histroy) {
            String[] id = h.split("/");
            // Example: "123/x/456" splits into three fields, with the third being "456". Entries
            // with fewer than three fields never match.
            if (id.length > 2 && id[2].equals(key))
                history.add(h);
        }

        return history;
    }

    public static ArrayList<String> getHistory() {
        // 读取历史记录
        SharedPreferences sp = BaseApplication.getInstance()
                .getSharedPreferences("ScanHistory", Context.MODE_PRIVATE);
        String historyStr = sp.getString("HistoryHotelIds", "");
        ArrayList<String> history = new ArrayList<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String toString() {
                Iterator<String> it = iterator();
                if (!it.hasNext())
                    return "";

                StringBuilder sb = new StringBuilder();
                while (true) {
                    sb.append(it.next());
                    if (!it.hasNext())
                        return sb.toString();
                    sb.append(',');
                }
            }
        };
        if (StringUtils.isBlank(historyStr))
            return history;

        String[] histroy = historyStr.split(",");
        // Entries are kept in stored order, with no filtering and no removal of duplicates.
        for (String h : histroy)
            history.add(h);

        return history;
    }

    // 将历史记录中关键字为0的部分替换为key
    public static void fillPlaceholderKey(String key) {
        if (key == null)
            return;
        SharedPreferences sp = BaseApplication.getInstance()
                .getSharedPreferences("ScanHistory", Context.MODE_PRIVATE);
        ArrayList<String> hsitory = getHistory();

        for (int i = 0; i < hsitory.size(); i++) {
            String h = hsitory.get(i);
            String[] idArray = h.split("/");
            int length = idArray.length;

            // Only a third field exactly equal to "0" is replaced. For example, "12/a/0/b" with
            // key "9" becomes "12/a/9/b", rebuilt by joining the fields with slashes again.
            if (length > 2 && "0".equals(idArray[2])) {
                idArray[2] = key;
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < length; j++) {
                    sb.append(idArray[j]);
                    if (j < length - 1)
                        sb.append("/");
                }
                hsitory.set(i, sb.toString());
            }
        }

        // The whole list is written back even when no entry changed.
        sp.edit().putString("HistoryHotelIds", hsitory.toString()).commit();
    }

    public static boolean removeHistory(ArrayList<String> ids) {
        if (ids == null)
            return false;
        if (ids.size() <= 0)
            return false;
        SharedPreferences sp = BaseApplication.getInstance()
                .getSharedPreferences("ScanHistory", Context.MODE_PRIVATE);

        ArrayList<String> hsitory = getHistory();

        // For each id, only the last stored entry whose first field equals it is removed; removing
        // two such entries needs the id listed twice.
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            for (int j = hsitory.size() - 1; j >= 0; j--) {
                String[] h = hsitory.get(j).split("/");
                if (h.length > 0 && h[0].equals(id)) {
                    hsitory.remove(j);
                    break;
                }
            }
        }
        // Returns true once something was written, even if no entry matched.
        sp.edit().putString("HistoryHotelIds", hsitory.toString()).commit();

        return true;
    }

    public static void clearHistory() {
        SharedPreferences sp = BaseApplication.getInstance()
                .getSharedPreferences("ScanHistory", Context.MODE_PRIVATE);
        // Stores an empty string rather than removing the key, and the readers treat that as an
        // empty history.
        sp.edit().putString("HistoryHotelIds", "").apply();
    }
}
