/*
 * Reports one page view: pageId and referrer go under pi and rf, and the duration goes under du
 * only when one was supplied.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.common.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PageViewRequest extends StatRequest {
	String referrer;
	String pageId;
	Long duration = null;

	public PageViewRequest(Context context, String referrer, String pageId,
			int sessionIndex, Long duration, StatSpecifyReportedInfo info) {
		// sessionIndex is passed as the base constructor's index, which StatRequest stores as the
		// session index, not the event index.
		super(context, sessionIndex, info);
		this.referrer = referrer;
		this.pageId = pageId;
		this.duration = duration;
	}

	@Override
	public boolean fillJson(JSONObject jObj) throws JSONException {
		JsonUtils.put(jObj, "pi", this.pageId);
		JsonUtils.put(jObj, "rf", this.referrer);
		if (this.duration != null) {
			jObj.put("du", this.duration);
		}
		return true;
	}

	@Override
	public StatRequestType getType() {
		return StatRequestType.PAGE_VIEW;
	}
}
