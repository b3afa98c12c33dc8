/*
 * Tracks whether the current screen runs as the "Ghotel" or the "hotel" variant. It does this by
 * reading and writing a ProjectMark held by the Activity that implements ProjectMarkListener,
 * reached by unwrapping ContextWrapper layers. The mark moves between screens as the
 * "ProjectMarkTag" intent extra: putProjectMark writes it and restoreProjectMark loads it into the
 * receiving activity. The record* methods pass the resulting name to MVTTools as the project
 * label, while the recordGlobal* variants take it from HotelMergeUtils.isGlobal instead. Info
 * events get the user's phone number, encrypted with AESEncryptUtils, added as "pn" inside their
 * "etinf" entry before reporting.
 */
package com.velralio.hotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.HotelMergeUtils;
import com.velralio.utils.MVTTools;
import com.qualerel.urlroute.URLBridge;

public class HotelProjecMarktTools {

	/**
	 * 
	 * @param activity
	 * @return 是否为海外环境
	 * 此方法是根据activity 判断， 尽可能使用context方法
	 */
	public static boolean isGlobalActivity(Activity activity) {
		if (activity == null)
			return false;
		// Only an activity that implements ProjectMarkListener and whose mark's tag equals the
		// GHOTEL tag counts as global; any other activity gives false.
		if (activity instanceof ProjectMarkListener
				&& ((ProjectMarkListener) activity).getProjectMark().matches(
						ProjectMark.GHOTEL)) {
			return true;
		}
		return false;
	}

	public static boolean isGlobalContext(Context context) {
		return isGlobalActivity(findActivity(context));
	}

	// 逐层解开 ContextWrapper，找到真正的 Activity
	private static Activity findActivity(Context context) {
		if (context == null)
			return null;

		if (context instanceof Activity) {
			return (Activity) context;
		} else if (context instanceof ContextWrapper) {
			// Recurses until a non-wrapper is reached, so an Activity wrapped by a theme wrapper
			// is still found, while an application context ends at a non-Activity and gives null.
			return findActivity(((ContextWrapper) context).getBaseContext());
		}

		return null;
	}

	public static void setProjectMark(Context context, boolean isGlobal) {
		Activity activity = findActivity(context);
		// When no listener activity is found this does nothing; setTag then stores "Ghotel" or
		// "hotel".
		if (activity != null && activity instanceof ProjectMarkListener) {
			((ProjectMarkListener) activity).getProjectMark().setTag(
					isGlobal ? "Ghotel" : "hotel");
		}

	}

	public static Intent putProjectMark(Intent intent, Context context,
			ProjectMark mark) {
		if (intent == null) {
			intent = new Intent();
		}

		// An explicit mark takes priority over the context's mark. Because a null intent is
		// replaced by a new one, callers must use the returned intent.
		if (mark != null) {
			intent.putExtra("ProjectMarkTag", mark.getTag());
			return intent;
		}

		Activity activity = findActivity(context);
		if (activity != null && activity instanceof ProjectMarkListener) {

			intent.putExtra("ProjectMarkTag",
					((ProjectMarkListener) activity).getProjectMark().getTag());
		}

		return intent;
	}

	public static void restoreProjectMark(Intent intent, Context context) {

		if (intent == null)
			return;

		Activity activity = findActivity(context);
		if (activity != null && activity instanceof ProjectMarkListener) {
			ProjectMarkListener listener = (ProjectMarkListener) activity;
			String markTag = intent.getStringExtra("ProjectMarkTag");
			// When the extra is missing, null is passed on and setTag turns it into "hotel", so
			// restoring from an untagged intent switches the activity to the domestic mark.
			listener.getProjectMark().setTag(markTag);
		}

	}

	public static String getProjectMarkName(Context context) {
		// Falls back to "hotel" whenever no listener activity is found.
		return isGlobalContext(context) ? "Ghotel" : "hotel";
	}

	public static void recordClickEvent(Context context, String pageId,
			String actionId) {
		MVTTools.recordClickEvent(pageId, actionId,
				getProjectMarkName(context));
	}
	
	public static void recordClickEventExtended(Context context, String pageId,
			String actionId,String sp,String sl) {
		MVTTools.recordClickEvent(pageId, actionId,sp,sl,
				getProjectMarkName(context));
	}

	public static void recordShowEvent(Context context, String pageId) {
		MVTTools.recordShowEvent(pageId, getProjectMarkName(context));
	}

	public static void recordInfoEvent(Context context, String pageId,
			String actionId, InfoEvent event) {
		// "etinf" may hold a JSONObject, which gets "pn" added directly, or a string. The string
		// is stripped of quotes and parsed only if it then starts with "{". Any other string, and
		// null, is reported unchanged.
		if (event.containsKey("etinf")) {
			Object infoObj = event.get("etinf");
			if (infoObj == null) {

			} else if (infoObj instanceof JSONObject) {
				JSONObject etinf = (JSONObject) infoObj;
				etinf.put("pn",
						AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
				event.put("etinf", etinf);
			} else if (infoObj instanceof String) {
				String etinfStr = (String) infoObj;
				etinfStr = AESEncryptUtils.stripJsonQuotes(etinfStr);
				if (etinfStr != null && etinfStr.startsWith("{")) {
					JSONObject etinf = JSON.parseObject(etinfStr);
					etinf.put("pn",
							AESEncryptUtils.encrypt(User.getInstance()
									.getPhoneNo(), "userTel"));
					event.put("etinf", etinf);
				}
			}
		}
		MVTTools.recordInfoEvent(pageId, actionId, event,
				getProjectMarkName(context));
	}

	/**
	 * Uses the HotelMergeUtils.isGlobal flag rather than a context, so the label can differ from
	 * the current activity's own mark.
	 */
	public static void recordGlobalClickEvent(String pageId, String actionId) {
		MVTTools.recordClickEvent(pageId, actionId,
				HotelMergeUtils.isGlobal ? "Ghotel" : "hotel");
	}

	public static void recordGlobalShowEvent(String pageId) {
		MVTTools.recordShowEvent(pageId,
				HotelMergeUtils.isGlobal ? "Ghotel" : "hotel");
	}

	public static void recordGlobalInfoEvent(String pageId, String actionId,
			InfoEvent event) {
		// Same "etinf" handling as recordInfoEvent; only the project name comes from
		// HotelMergeUtils.isGlobal.
		if (event.containsKey("etinf")) {
			Object infoObj = event.get("etinf");
			if (infoObj == null) {
				
			} else if (infoObj instanceof JSONObject) {
				JSONObject etinf = (JSONObject) infoObj;
				etinf.put("pn",
						AESEncryptUtils.encrypt(User.getInstance().getPhoneNo(), "userTel"));
				event.put("etinf", etinf);
			} else if (infoObj instanceof String) {
				String etinfStr = (String) infoObj;
				etinfStr = AESEncryptUtils.stripJsonQuotes(etinfStr);
				if (etinfStr != null && etinfStr.startsWith("{")) {
					JSONObject etinf = JSON.parseObject(etinfStr);
					etinf.put("pn",
							AESEncryptUtils.encrypt(User.getInstance()
									.getPhoneNo(), "userTel"));
					event.put("etinf", etinf);
				}
			}
		}
		MVTTools.recordInfoEvent(pageId, actionId, event,
				HotelMergeUtils.isGlobal ? "Ghotel" : "hotel");
	}

	// 不做任何上报
	public static void ignoreInfoEvent(String pageId, String actionId,
			InfoEvent event) {
	}

	public interface ProjectMarkListener {
		ProjectMark getProjectMark();
	}

	/**
	 * 字符串构造函数私有，防止外部随意创建对象破坏标记
	 */
	public static class ProjectMark {

		public final static ProjectMark HOTEL = new ProjectMark("hotel");

		public final static ProjectMark GHOTEL = new ProjectMark("Ghotel");

		/**
		 * 使用一个字符串标记项目
		 */
		String tag = "";

		/**
		 * An empty or null tag becomes "hotel".
		 */
		private ProjectMark(String tag) {
			if (TextUtils.isEmpty(tag)) {
				this.tag = "hotel";
			} else {
				this.tag = tag;
			}
		}

		public void setTag(String tag) {
			// Only the exact string "Ghotel" is kept; anything else, including null, becomes
			// "hotel", so after setTag the tag is one of those two values.
			if ("Ghotel".equals(tag)) {
				this.tag = tag;
			} else {
				this.tag = "hotel";
			}
		}

		public String getTag() {
			return tag;
		}

		public boolean matches(ProjectMark mark) {
			if (mark != null) {
				return this.tag.equals(mark.tag);

			}
			return false;
		}

		/**
		 * Copies the tag into a separate instance, so later setTag calls on the copy leave the
		 * source mark unchanged.
		 */
		public ProjectMark(ProjectMark mark) {
			this.tag = mark.tag;
		}

	}

	/**
	 * 跳转flutter方案
	 */
	public static void openFlutterPage(Activity activity,
			final String router, Bundle data, final int requestCode,
			ProjectMark mark) {

		Intent intent = new Intent();

		if (data == null) {
			data = new Bundle();
		}
		// The route is written into the bundle under "route", and a caller-supplied bundle is
		// modified in place.
		data.putString("route", router);
		intent.putExtras(data);
		intent = putProjectMark(intent, activity, mark);

		// Only the intent's extras reach the router, which is why the mark is put into the intent
		// first; requestCode becomes the jump code.
		URLBridge.createInnerRouter("flutter", "page").withExtras(intent.getExtras())
				.withJumpCode(requestCode).start(activity);

	}

}
