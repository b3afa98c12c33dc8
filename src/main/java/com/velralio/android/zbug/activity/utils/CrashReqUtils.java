/*
 * Files a crash report as a bug. crashReq builds a CreateBugReq from the stored login session id
 * and the crash text, hands it to RequestExecutor to be sent, and then logs the request header,
 * endpoint and JSON body. Replies come back later through the anonymous IResponseCallback, after
 * crashReq has returned.
 */
package com.velralio.android.zbug.activity.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.zbug.engine.CreateBugReq;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;

public class CrashReqUtils {

	public void crashReq(final Context context,String crashInfo,IHusky husky) {
		CreateBugReq option = new CreateBugReq();
		SharedPreferences loginSP = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing login_sid yields an empty string rather than null, so the request is still
		// built, just without a session id.
		String sid = loginSP.getString("login_sid", "");
		option.setSid(sid);
		option.setSteps(crashInfo);
		// Keywords and title are both fixed to crash. The crash text goes in as the steps field,
		// and husky selects the endpoint.
		option.setKeywords("crash");
		option.setTitle("crash");
		option.setHusky(husky);

		// Exceptions thrown while building, dispatching or logging the request are printed here,
		// not passed to the caller.
		try {
			RequestExecutor.executeRequest(option.process(),
					new IResponseCallback() {

						@Override
						public void onTaskReady(ElongRequest arg0) {

						}

						@Override
						public void onTaskPost(ElongRequest arg0,
								IResponse<?> arg1) {
							if (arg1 != null) {
								try {
									JSONObject temp = (JSONObject) JSONObject
											.parse(((StringResponse) arg1)
													.getContent());
								} catch (JSONException e) {

								}
							}
						}

						@Override
						public void onTaskError(ElongRequest arg0,
								NetFrameworkError arg1) {
						}

						@Override
						public void onTaskDoing(ElongRequest arg0) {

						}

						@Override
						public void onTaskCancel(ElongRequest arg0) {

						}

						@Override
						public void onTaskTimeoutMessage(ElongRequest arg0) {

						}
					});
			
			// These logs run right after the request is dispatched, before any reply arrives.
			Log.e("elong request:head", option.getHttpHeader().toString());
			Log.e("elong request:api", husky.toString());
			Log.e("elong request:data", JSON.toJSONString(option));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
