/*
 * Caches card views by integer key so a view can be reused: put stores only the first view given
 * for a key, get returns null for keys not stored, and clear empties the whole cache.
 */
package com.velralio.payment.extraction;

import android.annotation.SuppressLint;
import android.view.View;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过HashMap实现卡片视图的缓存
 *
 */
public class CardViewCache {
	private Map<Integer ,View> cache=null;
	
	@SuppressLint("UseSparseArrays")
	public CardViewCache(){
		// The synchronized wrapper makes each single map call thread-safe.
		cache=Collections.synchronizedMap(new HashMap<Integer ,View>());
	}
	
	public View get(int viewKey){
		View view=null;
		try {
			view= !cache.containsKey(viewKey)? null :cache.get(viewKey);
		} catch (NullPointerException e) {
		}
		return view;
	}
	
	/**
	 * @param viewKey cardKey
	 * @param view  cardview
	 */
	public void put(int viewKey,View view){
		try {
			// Duplicate keys are ignored, so a stored view is never replaced until clear runs.
			if (!cache.containsKey(viewKey)) {
				cache.put(viewKey, view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 释放内存
	 *
	 */
	public void clear(){
		// values() is backed by the map, so clearing it also removes the entries.
		Collection<View> viewCol= cache.values();
		for (View view : viewCol) {
		}
		viewCol.clear();
		cache.clear();
	}
}
