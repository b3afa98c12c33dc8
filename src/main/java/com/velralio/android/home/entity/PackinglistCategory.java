/*
 * Models one named group of a packing list as a mutable, serializable list of PackinglistLeaf
 * entries. An instance is built empty, with a name, or from a fastjson JSONObject whose itemList
 * array is turned into leaves one by one. Items can then be added or removed in place, and
 * deepClone makes an independent copy through a serialization round trip. Every mutator acts on
 * the same list that getItemList returns, so a caller holding that list sees each change.
 */
package com.velralio.android.home.entity;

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
	
	/**
	 * 节点名
	 */
	private String name;
	
	/**
	 * 子项列表
	 */
	private List<PackinglistLeaf> itemList;
	
	public PackinglistCategory() {
		itemList = new ArrayList<PackinglistLeaf>();
	}
	
	public PackinglistCategory(String name) {
		this.name = name;
		itemList = new ArrayList<PackinglistLeaf>();
	}
	
	/**
	 * A JSONException is logged and swallowed, leaving a partly filled object. itemList is created
	 * only after name and the array are read, so an exception there leaves it an empty list.
	 */
	public PackinglistCategory(JSONObject json) {
		try {
			name = json.getString("name");
			JSONArray items = json.getJSONArray("itemList");
			// fastjson returns null for a missing itemList key, so a category without that key
			// gets count 0 and an empty list.
			int count = items == null ? 0 : items.size();
			itemList = new ArrayList<PackinglistLeaf>();
			for(int i = 0; i < count; i++) {
				PackinglistLeaf item = new PackinglistLeaf(items.getJSONObject(i));
				itemList.add(item);
			}
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			if (itemList == null) {
				itemList = new ArrayList<PackinglistLeaf>();
			}
		}
	}
	
	public void addItem(PackinglistLeaf item){
		itemList.add(item);
	}
	
	public void addItems(List<PackinglistLeaf> items){
		itemList.addAll(items);
	}
	
	public void removeItem(PackinglistLeaf item){
		itemList.remove(item);
	}

	public void removeItemAtIndex(int index){
		itemList.remove(index);
	}
	
	/**
	 * Stores the caller's list itself rather than a copy, so later changes made on either side are
	 * shared.
	 */
	public void setItemList(List<PackinglistLeaf> lists){
		itemList = lists;
	}
	
	public List<PackinglistLeaf> getItemList(){
		return itemList;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	
	/**
	 * Writes this object and its whole leaf list to bytes and reads them back, giving new leaf
	 * objects unaffected by later edits to the original. The caller casts the returned Object, and
	 * a list set through setItemList that is not Serializable makes writeObject throw
	 * NotSerializableException.
	 */
	public Object deepClone() throws IOException, ClassNotFoundException {

		// 将对象写到流里
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ObjectOutputStream oo = new ObjectOutputStream(bo);
		oo.writeObject(this);

		// 从流里读出来
		ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
		ObjectInputStream oi = new ObjectInputStream(bi);
		return (oi.readObject());
	}
}
