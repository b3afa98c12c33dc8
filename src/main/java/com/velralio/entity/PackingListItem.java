/*
 * Holds one packing-list entry: a name, three int flags and a list of PackinglistCategory objects.
 * An item is built empty, from fields, or from a fastjson object whose categoryList array entries
 * each become one PackinglistCategory. After construction, callers can append to the categories,
 * replace them, or change them through the list returned by the getter. deepClone gives an
 * independent copy by writing the item to an in-memory stream and reading it back, which is why
 * the class is Serializable.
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

/**
 * Packing-list entry with its categories. The no-arg and field constructors always start with an
 * empty category list.
 */
public class PackingListItem implements Cloneable, Serializable {

    /**
     * Used as the log tag when the JSON constructor catches a JSONException.
     */
    public static final String TAG = "PackingListItem";

    private String name;

    /**
     * 是否常用
     */
    private int isAlwaysUsed = 0;

    /**
     * 0 while unset, like the other int flags.
     */
    private int isFix = 0;

    /**
     * 颜色
     */
    private int color = 0;

    /**
     * Every constructor sets this to an empty list, but setCategoryList can store null, after
     * which addCategory and addCategories throw NullPointerException.
     */
    private List<PackinglistCategory> categoryList;

    public PackingListItem() {
        super();
        categoryList = new ArrayList<PackinglistCategory>();
    }

    public PackingListItem(String name, int isAlwaysUsed, int isFix, int color) {
        super();
        this.name = name;
        this.isAlwaysUsed = isAlwaysUsed;
        this.isFix = isFix;
        this.color = color;
        categoryList = new ArrayList<PackinglistCategory>();
    }

    /**
     * Missing or blank numeric fields keep their default of 0. A non-numeric value throws
     * NumberFormatException, which the catch below does not handle.
     */
    public PackingListItem(JSONObject json) {
        super();
        // The list is created before the try block, so a JSONException partway through still
        // leaves a usable list holding the categories read so far, along with any fields already
        // set.
        categoryList = new ArrayList<PackinglistCategory>();
        try {
            name = json.getString("name");
            String isAlwaysUsedString = json.getString("isAlwaysUsed");
            // The trim is used only for the blank check, and the untrimmed string is what gets
            // parsed, so a value such as " 1" passes the check and then makes Integer.parseInt
            // throw.
            if (isAlwaysUsedString != null && !isAlwaysUsedString.trim().equals("")) {
                isAlwaysUsed = Integer.parseInt(isAlwaysUsedString);
            }
            String isFixString = json.getString("isFix");
            if (isFixString != null && !isFixString.trim().equals("")) {
                isFix = Integer.parseInt(isFixString);
            }
            String colorString = json.getString("color");
            if (colorString != null && !colorString.trim().equals("")) {
                color = Integer.parseInt(colorString);
            }

            JSONArray categoryArray = json.getJSONArray("categoryList");
            // A null array counts as size 0, so the item keeps an empty category list.
            int size = categoryArray == null ? 0 : categoryArray.size();
            for (int i = 0; i < size; i++) {
                PackinglistCategory categoryItem = new PackinglistCategory(categoryArray.getJSONObject(i));
                categoryList.add(categoryItem);

            }
        } catch (JSONException ex) {
            LogWriter.logException(TAG, "", ex);
        }
    }

    public void addCategories(List<PackinglistCategory> list) {
        // Appends in the given order without removing duplicates; a null argument makes addAll
        // throw NullPointerException.
        categoryList.addAll(list);
    }

    public void addCategory(PackinglistCategory item) {
        categoryList.add(item);
    }

    /**
     * Copies through Java serialization, so every reachable object, categories included, must be
     * Serializable. Otherwise writeObject throws NotSerializableException.
     */
    public Object deepClone() throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        // writeObject walks the whole object graph, and readObject at the end rebuilds new
        // instances, so the copy shares no category objects with this item; callers must cast the
        // returned Object.
        oo.writeObject(this);

        ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
        ObjectInputStream oi = new ObjectInputStream(bi);

        return oi.readObject();
    }

    /**
     * Returns the live list, so changes made by callers affect this item.
     */
    public List<PackinglistCategory> getCategoryList() {
        return categoryList;
    }

    public int getColor() {
        return color;
    }

    public int getIsAlwaysUsed() {
        return isAlwaysUsed;
    }

    public int getIsFix() {
        return isFix;
    }

    public String getName() {
        return name;
    }

    public void setCategoryList(List<PackinglistCategory> categoryList) {
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // up in this item.
        this.categoryList = categoryList;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setIsAlwaysUsed(int isAlwaysUsed) {
        this.isAlwaysUsed = isAlwaysUsed;
    }

    public void setIsFix(int isFix) {
        this.isFix = isFix;
    }

    public void setName(String name) {
        this.name = name;
    }
}
