/*
 * Keeps hotel comment drafts in one static list, persisted as a JSON array string under the key
 * TAG in the app's private preferences file. getInstance must come first: it sets the context that
 * every preferences call reads. On first use only, it also loads the list, falling back to an
 * empty one. The instance methods then change the list and write it back in full.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.hotel.entity.CommentHotelInfo;
import com.velralio.hotel.entity.HotelCommentDraftEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotelCommentDraftUtils implements Serializable {
	public static String TAG = "HotelCommentDraftUtils";
	private static Context context = null;
	private static List<HotelCommentDraftEntity>	drafts	= null;
	private static int getPreferencesMode() {
	
		return android.content.Context.MODE_PRIVATE;
	}

	/**
	 * @return The name that will be used to reference this shared preference
	 *         file.
	 */
	private static String getPreferencesName() {

		// Package name plus "_preferences", the same file name Android's default shared
		// preferences use.
		return context.getPackageName() + "_preferences";
	}

	private static SharedPreferences getPreferences() {
		return context.getSharedPreferences(getPreferencesName(),
				getPreferencesMode());
	}
	/**
	 * 加载评论草稿
	 */
	private static void loadDrafts() {
		SharedPreferences sp = getPreferences();
		try {
			String jsonString = sp.getString(TAG, "");
			if (!TextUtils.isEmpty(jsonString)) {
				// On a parse exception, drafts keeps its prior value, which at first load is null
				// and is then replaced by an empty list in getInstance.
				drafts = JSON.parseArray(jsonString, HotelCommentDraftEntity.class);
			} else {
				drafts = null;
			}
		} catch (Exception e) {
			LogWriter.logException(TAG, e.getMessage(), e);
		}
	}

	/**
	 * 保存评论草稿
	 */
	private void saveDrafts() {
		SharedPreferences sp = getPreferences();
		try {
			String value = JSON.toJSONString(drafts);
			SharedPreferences.Editor ed = sp.edit();
			ed.putString(TAG, value);
			ed.commit();
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}
	}
	public static HotelCommentDraftUtils getInstance(Context ctx){
		// Only the application context is kept, so this static field does not hold on to an
		// activity.
		context = ctx.getApplicationContext();
			if (instance == null) {
				instance = new HotelCommentDraftUtils();
				loadDrafts();
				if (drafts == null) {
					drafts = new ArrayList<HotelCommentDraftEntity>();
				}
				
			}
	
		
		return instance;
	}
	private static HotelCommentDraftUtils instance	= null;
	public void UpdateDraftInfos(List<CommentHotelInfo> Comments){
		Iterator<HotelCommentDraftEntity> it= drafts.iterator();
		while(it.hasNext()){
			HotelCommentDraftEntity draft = it.next();
			boolean exists = false;
			for(CommentHotelInfo item: Comments){
				// A draft survives only if some comment has a non-empty OrderID equal to the
				// draft's order id, ignoring case; all others are removed, so an empty Comments
				// list clears every draft.
				if(!StringUtils.isEmpty(item.OrderID)&& !(draft.getHotelComment() ==null)&&!StringUtils.isEmpty(draft.getHotelComment().OrderId) && draft.getHotelComment().OrderId.equalsIgnoreCase(item.OrderID)){
					exists = true;
					break;
				}
			}
			if(!exists){
				it.remove();
			}
		}
		saveDrafts();
		return;
	}
	public boolean add(HotelCommentDraftEntity d){
		if(drafts==null)return false;
		// Any draft with the same non-empty order id is dropped first, so each such id keeps one
		// draft; both this remove and the add write preferences.
		remove(d.getHotelComment().OrderId);
		boolean r =  drafts.add(d);
		saveDrafts();
		return r;
	}
	public HotelCommentDraftEntity get(String orderid){
		if(drafts!= null)
		for(HotelCommentDraftEntity d : drafts){
				if(d.getHotelComment() != null && !StringUtils.isEmpty(d.getHotelComment().OrderId) && d.getHotelComment().OrderId.equals(orderid)){
				return d;
			}
		}
		return null;
	}
	public boolean remove(String orderid){
		boolean result =false;
		// A null or empty id, or an empty list, returns false without writing.
		if(!StringUtils.isEmpty(orderid)&& drafts!=null && drafts.size() >= 1){
			Iterator<HotelCommentDraftEntity> it= drafts.iterator();
			while(it.hasNext()){
				HotelCommentDraftEntity d = it.next();
				if(!StringUtils.isEmpty(d.getHotelComment().OrderId) && d.getHotelComment().OrderId.equals(orderid)){
					it.remove();
					result = true;
				}
			}
			saveDrafts();
		}
		return result;
	}
}
