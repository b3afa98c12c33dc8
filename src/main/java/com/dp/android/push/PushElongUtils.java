/*
 * Registers device push tokens with the server and turns incoming push payloads into
 * notifications, with tracking events for display and for taps. registerPushToken stores the token
 * under a channel-keyed preference, then posts it with the current switch state through
 * savePushToken. uploadPushToken posts the same request with allowPush forced to false. That
 * request and bindUserPush both go through addChannelHeader, which picks an AppName header from
 * the running package and the channel. dispatchPushMessage and handleDefaultMessage parse the
 * message's JSON content into a MessageBoxItem and hand it to NotificationUtil through
 * routeMessageItem, and reportPushOpened records a later tap.
 */
package com.dp.android.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.base.BaseApplication;
import com.velralio.base.config.BaseConstants;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.service.JsonService;
import com.velralio.base.service.NetService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.http.ElongReponseCallBack;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.myelong.usermanager.User;
import com.velralio.push.bean.CommonPushMessage;
import com.velralio.push.core.TEPushManager;
import com.velralio.utils.MVTTools;
import com.velralio.utils.PreferencesUtil;
import com.velralio.utils.permissions.ElongPermissions;
import com.qualerel.utils.file.AndroidQUtils;

import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PushElongUtils {
	private final static String logTag = PushElongUtils.class
			.getSimpleName();
	/**
	 * The package-name strings below serve as preference keys in saveChannelPushId and as AppName
	 * header values in addChannelHeader.
	 */
	private static String elongAppPackage = "com.dp.android.elong";

	private static String travelHuaweiPackage = "com.velralio.travel.huawei";
	private static String travelVivoPackage = "com.velralio.travel.vivo";
	private static String travelOppoPackage = "com.velralio.travel.oppo";
	private static String travelXiaomiPackage = "com.velralio.travel.xiaomi";

	// 酒店
	private static String hotelUiPackage = "com.velralio.hotel.ui";

	private static String hotelHuaweiPackage = "com.velralio.hotel.huawei";
	private static String hotelVivoPackage = "com.velralio.hotel.vivo";
	private static String hotelOppoPackage = "com.velralio.hotel.oppo";
	private static String hotelXiaomiPackage = "com.velralio.hotel.xiaomi";

	/**
	 * Package-private so the anonymous response callbacks and other classes in this package can
	 * log under the same tag.
	 */
	static String getLogTag() {
		return logTag;
	}

	/**
	 * 保存 pushID
	 *
	 * @param pushId
	 * @param channel
	 */
	private static void saveChannelPushId(Context context, String pushId, String channel) {
		// Each known channel writes to its own key, and the keys are always the travel-side
		// constants whatever package is running. An unknown or null channel matches no branch and
		// writes nothing, since equals is called on the literal.
		if ("channel_getui".equals(channel)) {
			PreferencesUtil.putString(elongAppPackage, pushId, context);
		} else if ("channel_huawei".equals(channel)) {
			PreferencesUtil.putString(travelHuaweiPackage, pushId, context);
		} else if ("channel_vivo".equals(channel)) {
			PreferencesUtil.putString(travelVivoPackage, pushId, context);
		} else if ("channel_oppo".equals(channel)) {
			PreferencesUtil.putString(travelOppoPackage, pushId, context);
		} else if ("channel_xm".equals(channel)) {
			PreferencesUtil.putString(travelXiaomiPackage, pushId, context);
		}
	}

	/**
	 * Unlike registerPushToken, this neither saves the token to preferences nor stores it locally,
	 * and it reports allowPush as false.
	 */
	public static void uploadPushToken(Context context, String pushId, String channel) {
		if (context == null) {
			return;
		}
		Log.e(logTag, "pushId = " + pushId);
		try {
			JSONObject jsonParam = new JSONObject();
			// A null or empty pushId is sent as the text "empty", so the request always carries a
			// token value.
			jsonParam.put("token", TextUtils.isEmpty(pushId) ? "empty" : pushId);
			jsonParam.put("allowPush", Boolean.valueOf(false));
			savePushToken(jsonParam, channel);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	public static void bindUserPush(String channel) {
		// Returns silently when no user is logged in. The request carries no JSON body, only the
		// channel header.
		if (!User.getInstance().isLogin()) return;
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setHusky(PushAPI.bindUserPush);
		baseRequest.setBeanClass(BaseResponse.class);
		addChannelHeader(channel, baseRequest);
		// Both callbacks only log; the result is not stored or passed back.
		NetService.getNetService().sendRequest(baseRequest, new ElongReponseCallBack<BaseResponse>() {
			@Override
			public void onError(String message) {
				LogUtil.error("message error " + message);
			}

			@Override
			public void onSuccess(BaseResponse baseResp) {
				Log.e(getLogTag(), "messageBindUserPush="
						+ baseResp.getRespContent());
			}
		});
	}

	/**
	 * 初始化目录
	 *
	 * @return
	 */
	public static String getPushDir() {
		return AndroidQUtils.getFilesFolder(BaseApplication.getInstance(), "push").getPath();
	}

	/**
	 * Order matters: the preference is written before the request is built, so it is saved even if
	 * sending throws.
	 */
	public static void registerPushToken(Context context, String pushId, String channel) {
		if (context == null) {
			return;
		}
		Log.e(logTag, "pushId = " + pushId);

		saveChannelPushId(context, pushId, channel);

		try {
			JSONObject jsonParam = new JSONObject();
			jsonParam.put("token", TextUtils.isEmpty(pushId) ? "empty" : pushId);
			// allowPush mirrors the push switch state at the moment of registration.
			jsonParam.put("allowPush", TEPushManager.getInstance().isPushSwitchOn(context));
			savePushToken(jsonParam, channel);
			// Stores the raw pushId, even when empty, and only if savePushToken returned without
			// throwing.
			Utils.savePushID2Local(pushId);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * 上报 消息状态 数据
	 */
	public static void reportPushShow(String pushId, String msgId) {
		// Records a show event whose value is the JSON map of both ids, e.g. pushId "p1" and msgId
		// "m1" give {"pushId":"p1","msgId":"m1"}.
		EventData eventData = new EventData();
		eventData.setPageName("el_notification_push_reach");
		eventData.setProductid("0");
		eventData.setEventId("100004");
		eventData.setCategory(EventType.show);
		eventData.setAction("show");
		Map<String, String> logMap = new HashMap<String, String>();
		logMap.put("pushId", pushId);
		logMap.put("msgId", msgId);
		eventData.setValue(JsonService.toJson(logMap));
		EventRecorder.recordEvent(eventData);
	}

	/**
	 * 上传push_id
	 *
	 * @param jsonParam
	 */
	private static void savePushToken(JSONObject jsonParam, String channel) {
		// Sent asynchronously with sendRequestAs and the response class passed explicitly, whereas
		// bindUserPush sets the bean class on the request.
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setHusky(PushAPI.savePushToken);
		baseRequest.setJsonParam(jsonParam);
		addChannelHeader(channel, baseRequest);
		NetService.getNetService().sendRequestAs(baseRequest, BaseResponse.class,
				new ElongReponseCallBack<BaseResponse>() {
					@Override
					public void onError(String message) {
						LogUtil.error("message error " + message);
					}

					@Override
					public void onSuccess(BaseResponse baseResp) {
						Log.e(getLogTag(), "savePushToken="
								+ baseResp.getRespContent());
					}
				});
	}

	/**
	 * AppName depends on the running package and the channel together. For example, package
	 * "com.velralio.hotel.ui" with "channel_vivo" sends "com.velralio.hotel.vivo". Any other package or
	 * channel sends no header.
	 */
	private static void addChannelHeader(String channel, BaseRequest baseRequest) {
		if ("com.dp.android.elong".equals(BaseAppInfoUtil.getPackageNameFromApp())) {
			if ("channel_getui".equals(channel)) {
				baseRequest.addHeader("AppName", elongAppPackage);
			} else if ("channel_huawei".equals(channel)) {
				baseRequest.addHeader("AppName", travelHuaweiPackage);
			} else if ("channel_vivo".equals(channel)) {
				baseRequest.addHeader("AppName", travelVivoPackage);
			} else if ("channel_oppo".equals(channel)) {
				baseRequest.addHeader("AppName", travelOppoPackage);
			} else if ("channel_xm".equals(channel)) {
				baseRequest.addHeader("AppName", travelXiaomiPackage);
			}
		} else if ("com.velralio.hotel.ui".equals(BaseAppInfoUtil.getPackageNameFromApp())) {
			if ("channel_getui".equals(channel)) {
				baseRequest.addHeader("AppName", hotelUiPackage);
			} else if ("channel_huawei".equals(channel)) {
				baseRequest.addHeader("AppName", hotelHuaweiPackage);
			} else if ("channel_vivo".equals(channel)) {
				baseRequest.addHeader("AppName", hotelVivoPackage);
			} else if ("channel_oppo".equals(channel)) {
				baseRequest.addHeader("AppName", hotelOppoPackage);
			} else if ("channel_xm".equals(channel)) {
				baseRequest.addHeader("AppName", hotelXiaomiPackage);
			}
		}
	}

	public static String getCurrentTimeText() {
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// threads. The text uses Chinese year, month and day markers with three spaces before the
		// time.
		SimpleDateFormat dateformat = new SimpleDateFormat(
				"yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		return dateformat.format(curDate);
	}

	/**
	 * 根据渠道区分 处理消息信息
	 *
	 * @param context
	 * @param pushMessage
	 */
	public static void dispatchPushMessage(Context context, CommonPushMessage pushMessage) {
		// pushMessage must be non-null. Only three channel strings are handled here, and any other
		// channel, including null, is ignored without a notification.
		String channel = pushMessage.pushChannel;
		if ("channel_xm".equals(channel)) {
			// This channel reads its fields from the top level of the JSON, while the next branch
			// reads them from a nested ex_fields object; both tag the item with channel "1".
			handleXmMessage(context, pushMessage, "1");
		} else if ("channel_getui".equals(channel)
				|| "channel_huawei".equals(channel)) {
			handlePushPayload(context, pushMessage, "1");
		}
	}

	/**
	 * 处理小米推送消息
	 *
	 * @param context
	 * @param pushMessage
	 * @param channel
	 */
	private static void handleXmMessage(Context context, CommonPushMessage pushMessage, String channel) {
		String content = pushMessage.pushServerContent;
		// Empty or null content returns at once, with no notification and no show event.
		if (!TextUtils.isEmpty(content)) {
			Log.e(logTag, "content = " + content);
			JSONObject object = null;
			try {
				object = JSON.parseObject(content);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			// A parse failure leaves object null and the method returns without notifying.
			if (object == null) {
				return;
			}

			String isUpgrade = "", vipName = "";
			String activeId = "", msgId = "", pushId = "";
			// One try covers all five reads, so a throw keeps the remaining fields at "". A
			// missing key yields null from fastjson's getString.
			try {
				isUpgrade = object.getString("isUpgrade");
				vipName = object.getString("VipName");
				activeId = object.getString("activeid");
				msgId = object.getString("msgId");
				pushId = object.getString("pushId");
			} catch (Exception e) {
				e.printStackTrace();
			}
			MessageBoxItem messageBoxItem = new MessageBoxItem();
			// Only isUpgrade and vipName are turned from null into "". activeId, msgId and pushId
			// may still be null when set on the item.
			isUpgrade = TextUtils.isEmpty(isUpgrade) ? "" : isUpgrade;
			vipName = TextUtils.isEmpty(vipName) ? "" : vipName;

			messageBoxItem.setIsUpgrade(isUpgrade);
			messageBoxItem.setVipName(vipName);
			// Title and body come from the message object itself, not from the JSON; only the url
			// is read from the JSON.
			messageBoxItem.setTitle(pushMessage.title);
			messageBoxItem.setContent(pushMessage.describeContent);
			messageBoxItem.seturlstr(object.getString("url"));
			messageBoxItem.setActiveId(activeId);
			messageBoxItem.setMsgid(msgId);
			messageBoxItem.setPushId(pushId);
			messageBoxItem.setmDate(PushElongUtils.getCurrentTimeText());
			messageBoxItem.setChannel(channel);
			routeMessageItem(context, messageBoxItem);
			// The show event is reported after the notification is routed; handlePushPayload
			// reports none.
			reportPushShow(pushId, msgId);
		}
	}

	public static boolean isEmptyValue(Object object) {
		// Counts null, "", and the literal strings "null" and "undefined" as empty.
		return object == null
				|| TextUtils.isEmpty((String) object)
				|| "null".equals(object)
				|| "undefined".equals(object);
	}

	public static void handleDefaultMessage(Context context, CommonPushMessage pushMessage) {
		// Same parsing as the ex_fields channels but tags the item with channel "3".
		handlePushPayload(context, pushMessage, "3");
	}

	/**
	 * 处理推送消息中的payload 字段信息
	 *
	 * @param context
	 * @param pushMessage
	 * @param channel
	 */
	private static void handlePushPayload(Context context, CommonPushMessage pushMessage, String channel) {
		String payload = pushMessage.pushServerContent;
		Bundle bundle = pushMessage.customParam;
		// Empty payload does nothing; unlike handleXmMessage, title, content and url all come from
		// the parsed JSON.
		if (!TextUtils.isEmpty(payload)) {
			Log.e(logTag, "payload = " + payload);
			JSONObject object = null;
			try {
				object = JSON.parseObject(payload);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			if (object == null) {
				return;
			}
			String isUpgrade = "", vipName = "";
			String activeId = "", msgId = "", pushId = "";
			try {
				// getJSONObject returns null when ex_fields is absent.
				JSONObject exobject = object.getJSONObject("ex_fields");
				// 没有 ex_fields 时各字段保持为空
				if (exobject != null) {
					isUpgrade = exobject.getString("isUpgrade");
					vipName = exobject.getString("VipName");
					activeId = exobject.getString("activeid");
					msgId = exobject.getString("msgId");
					pushId = exobject.getString("pushId");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			MessageBoxItem messageBoxItem = new MessageBoxItem();
			isUpgrade = TextUtils.isEmpty(isUpgrade) ? "" : isUpgrade;
			vipName = TextUtils.isEmpty(vipName) ? "" : vipName;

			messageBoxItem.setIsUpgrade(isUpgrade);
			messageBoxItem.setVipName(vipName);
			messageBoxItem.setTitle(object.getString("title"));
			messageBoxItem.setContent(object.getString("content"));
			messageBoxItem.seturlstr(object.getString("url"));
			// msgType 为 0 时为通知消息
			boolean isNotificationMsg = "0".equals(object.getString("msgType"));
			messageBoxItem.setNotificationMsg(isNotificationMsg);
			messageBoxItem.setActiveId(activeId);
			messageBoxItem.setMsgid(msgId);
			messageBoxItem.setPushId(pushId);
			messageBoxItem.setmDate(PushElongUtils.getCurrentTimeText());
			messageBoxItem.setChannel(channel);
			// 路由
			routeMessageItem(context, messageBoxItem);

			// In debug builds only, and only when customParam is present, appends one line with
			// the payload and clientId to ElongPush.txt in the push directory; appendToLogFile
			// skips the write without storage permission.
			if (BaseConstants.isDebug) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
				Date curDate = new Date(System.currentTimeMillis());
				String date = formatter.format(curDate);
				if (bundle != null) {
					appendToLogFile(PushElongUtils.getPushDir() + "/ElongPush.txt",
							"payload =" + payload + ",cid===" + bundle.getString("clientId") + "date==" + date + "\r\n");
				}
			}
		}
	}

	/**
	 * 显示通知，url 为空时默认跳转首页
	 *
	 * @param messageBoxItem
	 */
	private static void routeMessageItem(Context context, MessageBoxItem messageBoxItem) {
		if (messageBoxItem == null) {
			return;
		}
		// Exceptions from building the notification are caught here, so a failing notification
		// does not escape to the message handlers.
		try {
			if (!TextUtils.isEmpty(messageBoxItem.geturlstr())) {
				showNotification(context, messageBoxItem);
			} else {
				// An empty url is replaced before showing, so NotificationUtil always receives a
				// non-empty url.
				messageBoxItem.seturlstr("gotohome");
				showNotification(context, messageBoxItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void showNotification(Context context, MessageBoxItem messageBoxItem) {
		NotificationUtil.show(context, messageBoxItem);
	}

	public static void appendToLogFile(String fileName, String strContent) {
		FileWriter writer;
		try {
			// Returns without writing when the write-storage permission is not granted.
			if (!ElongPermissions.hasPermissions(BaseApplication.getInstance(),
					new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}))
				return;
			// The true flag opens in append mode, so each call adds to the end of the file.
			writer = new FileWriter(fileName, true);
			writer.write(strContent);
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击消息框中的数据
	 *
	 * @param pushId
	 * @param msgId
	 */
	public static void reportPushOpened(Context context, String activeId, String pushId, String msgId) {
		// The launch channel is set to "pushstart" in both trackers on every call, even when both
		// ids are empty.
		MVTTools.setCH("pushstart");
		Savior.getInstance().setChannel("pushstart");
		// Tracking events are recorded only when at least one id is present; a missing id is sent
		// as "", e.g. pushId "p1" with msgId null gives {"pushId":"p1","msgId":""}.
		if (!TextUtils.isEmpty(pushId) || !TextUtils.isEmpty(msgId)) {
			InfoEvent infoEvent = new InfoEvent();
			JSONObject jsonParam = new JSONObject();
			if (!TextUtils.isEmpty(pushId)) {
				jsonParam.put("pushId", pushId);
			} else {
				jsonParam.put("pushId", "");
			}
			if (!TextUtils.isEmpty(msgId)) {
				jsonParam.put("msgId", msgId);
			} else {
				jsonParam.put("msgId", "");
			}

			infoEvent.put("etinf", jsonParam.toJSONString());
			MVTTools.recordInfoEvent("PushMessagePage", "el_notification_push", infoEvent);
			MVTTools.recordClickEvent("PushMessagePage", "el_notification_push");

		}

		//反馈消息打开
		PushReportService.reportFeedbackOpened(context, activeId, msgId);

		//点击消息 已读状态
		PushReportService.reportMessageRead(context,activeId);

	}
}
