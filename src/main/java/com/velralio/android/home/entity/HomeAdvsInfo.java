/*
 * Wraps one home-page ad slot: a type string that works as its key (such as the INDEX_*
 * constants), the ad Info, the template parsed from that Info, and a show counter with the time of
 * the last show. create builds a fresh object from an Info. The state is stored as JSON in the
 * private SharedPreferences file HomeAdvsInfo under the type key, and getSavedHomeAdvsInfo reads
 * it back. mergeAndPersist lets a fresh object take over count and timestamp from a saved one with
 * the same id. onShow records each display, and hasRemainActiveCount and isShownToday answer limit
 * and per-day questions from that state.
 */
package com.velralio.android.home.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.utils.ValueUtils;

import java.io.Serializable;
import java.util.Calendar;

public class HomeAdvsInfo implements Serializable {
    private static final String TAG = "HomeAdvsInfo";
    private static final String SP_HOMEADVSINFO_NAME = "HomeAdvsInfo";

    /** 充值页面活动 */
    public static final String INDEX_ZHICHONGPAGE = "ReservePageTen";
    /** 充值页面不满足条件-占位图 */
    public static final String INDEX_ZHICHONGPAGE_UNABLE = "ReservePageTenUnable";
    /** 抢红包 */
    public static final String INDEX_HONGBAOPAGE = "indexHongbaoPage";// 抢红包页面
    /**
     * 弹层
     **/
    public static final String INDEX_POPLAYER = "indexPopLayer";

	/**
	 * 首页浮动图
	 **/
	public static final String INDEX_FLOATWINDOW = "indexfloatWindow";
	
	public static final String INDEX_DANDANPAGE = "ReservePageEleven";
	
	public static final String APP_MEMBER_MAIN_AREA="AppMemberMainArea";	
	public static final String APP_MEMBER_COMMON_AREA="AppMemberCommonArea";
	
	/**
	 * Also used as the SharedPreferences key, so two objects with the same type overwrite each
	 * other's saved entry.
	 */
	private String type;
	private int id;
	private Info advInfo;
	private HomeAdsTemplate template;
	/**
	 * Raised by one on each onShow; hasRemainActiveCount compares it with the template's
	 * activeMaxValue.
	 */
	private int count;
	/**
	 * Epoch milliseconds from System.currentTimeMillis in onShow; 0 means no recorded show.
	 */
	private long lastShowTimestamp;

	/**
	 * Returns null for an empty type or a null Info, and also when anything in the build throws,
	 * after logging it. The template itself is never null here, because parseHomeAdsTemplate
	 * swallows its own errors.
	 */
	public static HomeAdvsInfo create(String type, Info advInfo) {
		if (TextUtils.isEmpty(type) || advInfo == null) {
			return null;
		}
		try {
			HomeAdvsInfo home = new HomeAdvsInfo();
			home.type = type;
			home.id = advInfo.getAdId();
			home.advInfo = advInfo;
			home.template = HomeAdvsInfo.parseHomeAdsTemplate(advInfo
					.getSkinTemplate());
			return home;
		} catch (Exception e) {
			Log.e(TAG, "", e);
			return null;
		}
	}

	/**
	 * Returns null when the type has no stored value, the value is empty, or the stored JSON fails
	 * to parse (the parse failure is logged).
	 */
	public static HomeAdvsInfo getSavedHomeAdvsInfo(Context context, String type) {
		SharedPreferences sp = context.getSharedPreferences(
				SP_HOMEADVSINFO_NAME, Context.MODE_PRIVATE);
		String value = sp.getString(type, null);
		if (!TextUtils.isEmpty(value)) {
			try {
				return JSON.parseObject(value, HomeAdvsInfo.class);
			} catch (Exception e) {
				Log.e(TAG, "", e);
			}
		}
		return null;
	}

	/**
	 * Always returns a non-null template that holds the raw text, even for empty or invalid input.
	 * Each key is copied only if present, and key names are case-sensitive with mixed styles
	 * (BonusPageUrl, but total). For example, {"activeMaxValue":"3"} gives activeMaxValue 3 and
	 * leaves every other field at its default.
	 */
	public static HomeAdsTemplate parseHomeAdsTemplate(String skintemplate) {
		HomeAdsTemplate activityInfo = new HomeAdsTemplate();
		activityInfo.setTemplateJSON(skintemplate);

		try {
			if (!TextUtils.isEmpty(skintemplate)) {
				JSONObject jb = JSON.parseObject(skintemplate);
				if (jb != null) {

					if (jb.containsKey("locationBorder")) {

						activityInfo.setLocationBorder(jb
								.getString("locationBorder"));
					}
					if (jb.containsKey("hightRatio")) {

						activityInfo
								.setHightRatio(ValueUtils.parseFloat(
										jb.getString("hightRatio"), 0.0F));
					}
					if (jb.containsKey("activeMaxValue")) {

						activityInfo
								.setActiveMaxValue(ValueUtils.parseInt(
										jb.getString("activeMaxValue"), 0));
					}
					if (jb.containsKey("BonusPageUrl")) {

						activityInfo.setBonusPageUrl(jb
								.getString("BonusPageUrl"));
					}
					if (jb.containsKey("CustomerType")) {

						// getInteger returns a boxed Integer; a key present with a null value
						// fails on unboxing, and the catch below ends parsing there.
						activityInfo.setCustomerType(jb
								.getInteger("CustomerType"));
					}
					if (jb.containsKey("ErrorCode")) {

						activityInfo.setErrorCode(jb.getString("ErrorCode"));
					}
					if (jb.containsKey("ErrorMessage")) {

						activityInfo.setErrorMessage(jb
								.getString("ErrorMessage"));
					}
					if (jb.containsKey("GetBonusPageUrl")) {

						activityInfo.setGetBonusPageUrl(jb
								.getString("GetBonusPageUrl"));
					}
					if (jb.containsKey("HasShowedPopupBonus")) {

						// getBooleanValue maps a missing or null value to false, unlike getBoolean
						// used for isQualify further down.
						activityInfo.setHasShowedPopupBonus(jb
								.getBooleanValue("HasShowedPopupBonus"));
					}
					if (jb.containsKey("IsError")) {

						activityInfo.setIsError(jb.getBooleanValue("IsError"));
					}

					if (jb.containsKey("total")) {

						activityInfo.setTotal(jb.getInteger("total"));
					}
					if (jb.containsKey("activity_id")) {

						activityInfo.setActivity_id(jb.getInteger("activity_id"));
					}
					if (jb.containsKey("newMemberAmount")) {

						activityInfo.setNewMemberAmount(jb.getInteger("newMemberAmount"));
					}
					if (jb.containsKey("hongBaoList")) {

						activityInfo.setHongBaoList(jb.getJSONArray("hongBaoList"));
					}
					if (jb.containsKey("isQualify")) {

						// getBoolean returns a boxed Boolean, so a null value throws on unboxing
						// and stops the parse at this key.
						activityInfo.setQualify(jb.getBoolean("isQualify"));
					}

					if (jb.containsKey("deadLine")) {

						activityInfo.setDeadLine(jb.getLong("deadLine"));
					}
					
					if (jb.containsKey("activityDocument")) {

						activityInfo.setActivityDocument(jb.getString("activityDocument"));
					}
					
					if (jb.containsKey("adContent")) {

						activityInfo.setAdContent(jb.getString("adContent"));
					}
				}
			}
		} catch (Exception e) {
			// 模板解析失败时返回已填充的部分
		}

		// Also reached after a caught failure, so the result may be partly filled: keys after the
		// failing one in the order above are skipped.
		return activityInfo;
	}

	public static void saveHomeAdvsInfo(Context context, HomeAdvsInfo homeInfo) {
		SharedPreferences sp = context.getSharedPreferences(
				SP_HOMEADVSINFO_NAME, Context.MODE_PRIVATE);
		Editor et = sp.edit();
		et.putString(homeInfo.getType(), JSON.toJSONString(homeInfo)).commit();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Info getAdvInfo() {
		return advInfo;
	}

	public void setAdvInfo(Info advInfo) {
		this.advInfo = advInfo;
	}

	public HomeAdsTemplate getTemplate() {
		return template;
	}

	public void setTemplate(HomeAdsTemplate template) {
		this.template = template;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getLastShowTimestamp() {
		return lastShowTimestamp;
	}

	public void setLastShowTimestamp(long lastShowTimestamp) {
		this.lastShowTimestamp = lastShowTimestamp;
	}

	/**
	 * True only when the last show falls in [local midnight today, local midnight tomorrow) in the
	 * default time zone. A show at 23:59 yesterday gives false; a timestamp of 0 gives false.
	 */
	@JSONField(serialize = false)
	public boolean isShownToday() {
		Calendar todayStart = Calendar.getInstance();
		todayStart.set(Calendar.HOUR_OF_DAY, 0);
		todayStart.set(Calendar.MINUTE, 0);
		todayStart.set(Calendar.SECOND, 0);
		todayStart.set(Calendar.MILLISECOND, 0);

		Calendar todayEnd = Calendar.getInstance();
		// Adding one day before zeroing the time lets Calendar handle month and year rollover, for
		// example from 31 Dec to 1 Jan.
		todayEnd.add(Calendar.DATE, 1);
		todayEnd.set(Calendar.HOUR_OF_DAY, 0);
		todayEnd.set(Calendar.MINUTE, 0);
		todayEnd.set(Calendar.SECOND, 0);
		todayEnd.set(Calendar.MILLISECOND, 0);
		return getLastShowTimestamp() >= todayStart.getTimeInMillis()
				&& getLastShowTimestamp() < todayEnd.getTimeInMillis();
	}

	/**
	 * An activeMaxValue of 0 means no limit. With a maximum of 3, count 2 gives true and count 3
	 * gives false. It reads template without a null check.
	 */
	@JSONField(serialize = false)
	public boolean hasRemainActiveCount() {
		return template.getActiveMaxValue() == 0 ? true : count < template
				.getActiveMaxValue();
	}

	/**
	 * Returns true unconditionally and is excluded from the stored JSON.
	 */
	@JSONField(serialize = false)
	public boolean isActive() {
		return true;
	}

	/**
	 * Takes over count and timestamp only when the ids match, so a new ad id under the same type
	 * starts again from count 0. It saves this object in every case.
	 */
	public void mergeAndPersist(Context context, HomeAdvsInfo info) {
		if (info != null && id == info.getId()) {
			this.count = info.getCount();
			this.lastShowTimestamp = info.getLastShowTimestamp();
		}
		saveHomeAdvsInfo(context, this);
	}

	/**
	 * Persists straight after updating, so a later getSavedHomeAdvsInfo sees the new count and
	 * time.
	 */
	public void onShow(Context context) {
		count++;
		setLastShowTimestamp(System.currentTimeMillis());
		saveHomeAdvsInfo(context, this);
	}
}
