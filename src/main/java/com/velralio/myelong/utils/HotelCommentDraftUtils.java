/*
 * Keeps hotel comment drafts in one static list that mirrors a JSON array. The array is stored
 * under the TAG key in a private SharedPreferences file named after the package. getInstance must
 * come first: it sets the context and, on its first call only, loads the list, using an empty list
 * if nothing was loaded. Each change rewrites the whole stored array, and drafts are matched by
 * their hotel comment's OrderId.
 */
package com.velralio.myelong.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.myelong.entity.CommentHotelInfo;
import com.velralio.myelong.entity.HotelCommentDraftEntity;
import com.velralio.myelong.usermanager.log.MyElongLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 点评草稿箱工具类
 *
 */
public class HotelCommentDraftUtils implements Serializable {
    public static String TAG = "HotelCommentDraftUtils";
    /**
     * This is set again on every getInstance call, and every preferences access depends on it.
     */
    private static Context appContext;
    private static List<HotelCommentDraftEntity> draftEntries; //草稿集合

    private static HotelCommentDraftUtils instance;

    private static SharedPreferences getPreferences() {
        return appContext.getSharedPreferences(getPreferencesName(),
                getPreferenceMode());
    }

    private static String getPreferencesName() {
        return appContext.getPackageName() + "_preferences";
    }

    private static int getPreferenceMode() {
        return Context.MODE_PRIVATE;
    }

    private static void loadDrafts() {
        SharedPreferences prefs = getPreferences();
        try {
            String json = prefs.getString(TAG, "");
            if (!TextUtils.isEmpty(json)) {
                // If parsing throws, draftEntries keeps its previous value. On the first load that
                // value is null, and getInstance then replaces it with an empty list.
                draftEntries = JSON.parseArray(json, HotelCommentDraftEntity.class);
            } else {
                draftEntries = null;
            }
        } catch (Exception e) {
            MyElongLog.logError(TAG, e.getMessage(), e);
        }
    }

    private void saveDrafts() {
        SharedPreferences prefs = getPreferences();
        try {
            //将指定集合转换成json字符串
            String json = JSON.toJSONString(draftEntries);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(TAG, json);
            editor.commit();
        } catch (Exception e) {
            LogWriter.logException(TAG, "", (Throwable) e);
        }
    }

    public static HotelCommentDraftUtils getInstance(Context context) {
        appContext = context.getApplicationContext();
        // Drafts are read from preferences only once; later calls reuse the same instance and
        // list.
        if (instance == null) {
            instance = new HotelCommentDraftUtils();
            loadDrafts();
            if (draftEntries == null) {
                draftEntries = new ArrayList<>();
            }
        }
        return instance;
    }

    /**
     * 根据可点评酒店的剩余数据更新草稿箱
     */
    public void UpdateDraftInfos(List<CommentHotelInfo> hotelInfos) {
        boolean isMatch = false;
        // A draft is kept only if some hotel info has a non-blank OrderID equal to its OrderId,
        // ignoring case. A draft with no hotel comment or a blank OrderId is always dropped. For
        // example, a draft for "A1" survives when hotelInfos holds "a1", and an empty hotelInfos
        // clears every draft.
        for (Iterator<HotelCommentDraftEntity> it = draftEntries.iterator(); it.hasNext();) {
            HotelCommentDraftEntity hotelDraft = it.next();
            isMatch = false;
            for (CommentHotelInfo hotelInfo : hotelInfos) {
                if (!StringUtils.isBlank(hotelInfo.OrderID) && hotelDraft.getHotelComment()!=null
                        && !StringUtils.isBlank(hotelDraft.getHotelComment().OrderId)
                        && hotelDraft.getHotelComment().OrderId.equalsIgnoreCase(hotelInfo.OrderID)) {
                    isMatch = true;
                    break;
                }
            }
            if (!isMatch) {
                it.remove();
            }
        }
        saveDrafts();
    }

    /**
     * 添加草稿
     */
    public boolean add(HotelCommentDraftEntity draftEntity) {
        boolean result = false;
        if (draftEntries == null) {
            return result;
        }
        // Removing first keeps one draft per order id, so a new add replaces the old draft. The
        // remove call also saves, so add writes to preferences twice.
        remove(draftEntity.getHotelComment().OrderId);
        result = draftEntries.add(draftEntity);
        saveDrafts();
        return result;
    }

    /**
     * 获取草稿
     */
    public HotelCommentDraftEntity get(String orderId) {
        if (draftEntries != null) {
            for (HotelCommentDraftEntity draft : draftEntries) {
                // Unlike UpdateDraftInfos, this match is case-sensitive, and the first matching
                // draft is returned.
                if (draft.getHotelComment() != null && !StringUtils.isBlank(draft.getHotelComment().OrderId) && draft.getHotelComment().OrderId.equals(orderId)) {
                    return draft; //根据orderId获取点评草稿
                }
            }
        }
        return null;
    }

    /**
     * 删除草稿
     */
    public boolean remove(String orderId) {
        if (StringUtils.isBlank(orderId)) {
            return false;
        }
        if (HotelCommentDraftUtils.draftEntries == null || HotelCommentDraftUtils.draftEntries.size() < 1) {
            return false;
        }
        boolean result = false;
        // Every draft with this order id is removed, and the list is saved even when nothing
        // matched.
        for (Iterator<HotelCommentDraftEntity> it = HotelCommentDraftUtils.draftEntries.iterator(); it.hasNext(); ) {
            HotelCommentDraftEntity draftEntity = it.next();
            if (!StringUtils.isBlank(draftEntity.getHotelComment().OrderId) && draftEntity.getHotelComment().OrderId.equals(orderId)) {
                it.remove();
                result = true;
            }
        }
        saveDrafts();
        return result;
    }
}
