/*
 * Collects PackinglistCategory objects in insertion order. getCategories returns the live list, so
 * changes made through it show up in the library.
 */
package com.velralio.entity;

import java.util.ArrayList;
import java.util.List;

public class PackinglistLibrary {

    private List<PackinglistCategory> mCategories = new ArrayList<PackinglistCategory>();

    public void addCategory(PackinglistCategory category) {
        mCategories.add(category);
    }

    public List<PackinglistCategory> getCategories() {
        return mCategories;
    }
}
