/*
 * One checkable entry in a packing list category: a name plus a checked flag kept as a string that
 * starts as "false". It is filled directly or from a fastjson object, and deepClone copies it by
 * serializing and deserializing.
 */
package com.velralio.android.home.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PackinglistLeaf implements Cloneable, Serializable {
	
	public static final String TAG = "PackinglistLeaf";
	
	/**
	 * 子项名称
	 */
	private String name;
	
	/**
	 * 选中状态
	 */
	private String isChecked = "false";
	
	public PackinglistLeaf(String name, String isChecked) {
		this.name = name;
		this.isChecked = isChecked;
	}
	
	public PackinglistLeaf(JSONObject json) {
		try {
			name = json.getString("name");
			// This runs after the field initializer, so if the read throws, isChecked keeps
			// "false"; if the key is absent, fastjson's getString yields null, which replaces that
			// default.
			isChecked = json.getString("isChecked");
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}
	}

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Uses the same serialization round trip as PackinglistCategory; the caller casts the returned
	 * Object.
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
