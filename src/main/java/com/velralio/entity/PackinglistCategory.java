/*
 * Holds a named packing-list category and its ordered list of PackinglistLeaf items. It can start
 * empty, start from a name, or be built from a fastjson object whose "itemList" array is turned,
 * element by element, into PackinglistLeaf objects. The add and remove methods change the list in
 * place, and getItemList returns that same list, so callers share it with the category. deepClone
 * copies the whole category, leaves included, by a Java serialization round trip.
 */
package com.velralio.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackinglistCategory implements Cloneable, Serializable {
    public static final String TAG = "PackinglistCategory";
    private String name;
    private List<PackinglistLeaf> itemList;

    public PackinglistCategory(String name) {
        this.name = name;
        itemList = new ArrayList<PackinglistLeaf>();
    }

    public PackinglistCategory() {
        itemList = new ArrayList<PackinglistLeaf>();
    }

    /**
     * On a JSONException the error is only logged. The list is created before the try, so it is
     * never null.
     */
    public PackinglistCategory(JSONObject json) {
        itemList = new ArrayList<PackinglistLeaf>();
        try {
            this.name = json.getString("name");
            JSONArray items = json.getJSONArray("itemList");
            // If "itemList" is absent, getJSONArray gives null, so length is 0 and the category
            // loads with an empty list.
            int length = items == null ? 0 : items.size();
            PackinglistLeaf leaf;
            for (int i = 0; i < length; i++) {
                // A JSONException raised here, for example when an element is not an object,
                // leaves the leaves already added in the list.
                leaf = new PackinglistLeaf(items.getJSONObject(i));
                itemList.add(leaf);
            }
        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
        }
    }

    /**
     * Serializes to an in-memory byte array and reads it back, so the copy gets its own list and
     * leaves. This works only while every field reachable from here is Serializable, and the
     * caller must cast the Object result.
     */
    public Object deepClone() throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(this);
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return ois.readObject();
    }

    public void addItem(PackinglistLeaf item) {
        itemList.add(item);
    }

    public void addItems(List<PackinglistLeaf> items) {
        itemList.addAll(items);
    }

    public List<PackinglistLeaf> getItemList() {
        return itemList;
    }

    public String getName() {
        return name;
    }

    /**
     * PackinglistLeaf does not override equals, so this removes the first element that is this
     * same instance, and does nothing if it is absent.
     */
    public void removeItem(PackinglistLeaf item) {
        itemList.remove(item);
    }

    /**
     * Removes by position. An index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public void removeItemAtIndex(int index) {
        itemList.remove(index);
    }

    /**
     * Stores the caller's list itself, so later add and remove calls change that list. Passing
     * null makes them throw NullPointerException.
     */
    public void setItemList(List<PackinglistLeaf> itemList) {
        this.itemList = itemList;
    }

    public void setName(String name) {
        this.name = name;
    }

}
