/*
 * Keeps one shared copy of several lists of string-keyed maps and a list of railway customers. The
 * first getInstance call fills the static instance from Utils.restoreObject at a fixed path; if
 * that gives null, it makes a new object and hands it to Utils.saveObject at the same path. reset
 * and setParams change fields, then pass the whole object to Utils.saveObject again. When an
 * object is deserialized, readResolve puts a clone of it into the static instance.
 */
package com.dp.android.elong;

import com.velralio.entity.railway.RailwayCustomer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 其他业务数据缓存类
 */
public class TestOthersData implements Serializable, Cloneable {
    public static final String TAG = "TestOthersData";
    private static final long serialVersionUID = 1L;
    private static TestOthersData instance;
    public ArrayList<HashMap<String, Object>> params;
    public ArrayList<HashMap<String, Object>> flightDepartList;
    public ArrayList<HashMap<String, Object>> flightClassList;
    public ArrayList<RailwayCustomer> customerParams;

    public static TestOthersData getInstance() {
        // Only the first call, while instance is null, reaches Utils; later calls return the
        // cached object.
        if (instance == null) {
            // 内存中没有则从本地读取，如果依然没有则新建
        	TestOthersData obj = (TestOthersData) Utils
                    .restoreObject("/data/data/com.velralio.hotel.ui/cacheTestOthersData");
            if (obj == null) {
                obj = new TestOthersData();
                // 保存起来
                Utils.saveObject("/data/data/com.velralio.hotel.ui/cacheTestOthersData", obj);
            }
            instance = obj;
        }
        return instance;
    }

    private TestOthersData() {
    }

    private void readObject(ObjectInputStream stream) throws IOException,ClassNotFoundException {
        stream.defaultReadObject();
    }

    /**
     * Capital-C Clone is a separate method, not an override; super.clone works because the class
     * implements Cloneable and copies field references, so the lists are shared.
     */
    public Object Clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ArrayList<HashMap<String, Object>> getFlightClassList() {
		return flightClassList;
	}

	public ArrayList<HashMap<String, Object>> getFlightDepartList() {
		return flightDepartList;
	}

	public ArrayList<HashMap<String, Object>> getParams() {
		return params;
	}

	/**
	 * Deserialization returns this method's result; the clone also replaces the static instance,
	 * so getInstance afterwards returns it.
	 */
	public TestOthersData readResolve() throws ObjectStreamException, CloneNotSupportedException {
		instance = (TestOthersData)this.clone();
        return instance;
    }
	
	/**
	 * 重置数据
	 */
	public void reset(){
		this.params = null;
		this.flightDepartList = null;
		this.flightClassList = null;
		customerParams = null;
		
		Utils.saveObject("/data/data/com.velralio.hotel.ui/cacheTestOthersData", this);
	}
	
	/**
	 * 强制更新相应组件参数
	 */
	public void setParams(ArrayList<HashMap<String, Object>> param){
		// A null argument clears only params; the other lists keep their values.
		if(param == null){
			this.params = null;
			Utils.saveObject("/data/data/com.velralio.hotel.ui/cacheTestOthersData", this);
			return;
		}
		
		this.params = new ArrayList<HashMap<String,Object>>();
		
		int len = param.size();
		for (int i = 0; i < len; i++) {
			HashMap<String,Object> hash = param.get(i);
			HashMap<String,Object> tmpHash = new HashMap<String, Object>();
			Set<Map.Entry<String,Object>> set = hash.entrySet();
			for (Iterator<Map.Entry<String, Object>> iter = set.iterator(); iter.hasNext();) {
				Map.Entry<String, Object> entry = iter.next();
				Object obj = entry.getValue();
				// Keys and values are stored as strings from String.valueOf: Integer 5 becomes
				// "5", and a null value becomes "null".
				tmpHash.put(String.valueOf(entry.getKey()), String.valueOf(obj));
			}
			this.params.add(tmpHash);
		}
		Utils.saveObject("/data/data/com.velralio.hotel.ui/cacheTestOthersData", this);
	}
}
