/*
 * Holds one packing-list entry: a name and a checked flag kept as text. It is built directly or
 * from a fastjson object's "name" and "isChecked" values, and deepClone copies it by serializing
 * and deserializing it.
 */
package com.velralio.entity;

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
    private String name;
    /**
     * The flag is a string, not a boolean, so callers compare text. The JSON constructor replaces
     * this default with whatever getString returns.
     */
    private String isChecked = "false";

    public PackinglistLeaf(String name, String isCheck) {
        this.name = name;
        isChecked = isCheck;
    }

    /**
     * A JSONException is only logged, and the fields keep whatever values they had reached, so
     * name may stay null.
     */
    public PackinglistLeaf(JSONObject json) {
        try {
            this.name = json.getString("name");
            this.isChecked = json.getString("isChecked");
        } catch (JSONException e) {
            LogWriter.logException(TAG, "", e);
        }
    }

    /**
     * Same round trip as PackinglistCategory.deepClone: the result is a separate instance and must
     * be cast by the caller.
     */
    public Object deepClone() throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(this);
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(bis);
        return ois.readObject();
    }

    public String getIsChecked() {
        return isChecked;
    }

    public String getName() {
        return name;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public void setName(String name) {
        this.name = name;
    }
}
