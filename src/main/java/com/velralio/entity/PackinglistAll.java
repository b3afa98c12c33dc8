/*
 * Builds a packing list from a fastjson object by reading its error fields and turning each entry
 * of the "packingList" array into a PackingListItem. Callers can append more items afterwards.
 */
package com.velralio.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.util.ArrayList;
import java.util.List;

public class PackinglistAll {
    public static final String TAG = "PackinglistAll";
    private String ErrorCode;
    private String ErrorMessage;
    private List<PackingListItem> packingListItems;

    public PackinglistAll() {
        packingListItems = new ArrayList<PackingListItem>();
    }

    /**
     * The list is created before the fields are read, so a JSONException leaves it empty.
     */
    public PackinglistAll(JSONObject json) {
        // Parsing stops at the first JSONException, which is logged and not rethrown, so the
        // object keeps any fields and items set before the failure. A null json causes an uncaught
        // NullPointerException.
        packingListItems = new ArrayList<PackingListItem>();
        try {
            ErrorCode = json.getString("ErrorCode");
            ErrorMessage = json.getString("ErrorMessage");

            JSONArray packingListArray = json.getJSONArray("packingList");
            // A missing or null array is treated as zero entries.
            int size = packingListArray == null ? 0 : packingListArray.size();
            for (int i = 0; i < size; i++) {
                PackingListItem item = new PackingListItem(packingListArray.getJSONObject(i));
                packingListItems.add(item);
            }

        } catch (JSONException ex) {
            LogWriter.logException(TAG, "", ex);
        }
    }

    public void addPackingListItems(PackingListItem item) {
        packingListItems.add(item);
    }

    public void addPackingListItemsCollection(List<PackingListItem> items) {
        packingListItems.addAll(items);
    }

    /**
     * Returns the live list, so changes made by the caller affect this object.
     */
    public List<PackingListItem> getPackingListItems() {
        return packingListItems;
    }
}
