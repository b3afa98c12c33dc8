/*
 * Builds a share chooser in a full-screen PopupWindow and sends the picked option to WeChat or to
 * a chosen text-sharing app. On the instance path, getShareList stores the title, text and
 * activity, then fills listMap. It adds two WeChat rows when WeChat is installed, plus one row for
 * a messaging app that answers ACTION_SEND with text/plain. It then shows the popup with this
 * object as the click listener. onClick maps the picked position back to the same listMap row, so
 * the list and the adapter must not change in between. shareToWeixin builds its own two-row list
 * and handles the click inline.
 */
package com.velralio.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.hotel.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;


/**
 * 系统分享功能工具类
 */
public class MyElongShareUtils implements DialogInterface.OnClickListener {

	public static String TAG = "MyElongShareUtils";
	
	public static final int VALUE_SELECTOR_SHARE = 1;
	/**
	 * Type codes are stored under the "type" key of each row. The two WeChat codes equal the
	 * positions where those rows are inserted.
	 */
	public static final int SHARE_TYPE_WEIXIN_FRIDEND = 0;
	public static final int SHARE_TYPE_WEIXIN_FRIDENDCIRCLE = 1;
	public static final int SHARE_TYPE_SMS = 2;
	public static final int SHARE_TYPE_EMAIL = 3;

	ArrayList<ResolveInfo> shareList = new ArrayList<ResolveInfo>();
	/**
	 * Each row holds "icon" and "name" keys, and rows built by getShareList also hold "type".
	 * Messaging rows also hold "componentName". A row's index is the position the popup reports to
	 * onClick. Rows stay here across getShareList calls unless the list is cleared.
	 */
	List<HashMap<String, Object>> listMap = new ArrayList<HashMap<String, Object>>();
	
	private Context context;
	/**
	 * Cached by getShareList because onClick runs later, from the popup, and needs the same title
	 * and text.
	 */
	private String titile, content;
	private Activity mActivity;
	private boolean isNeedShareDiffContent;
	private ShareListener shareListener;

	public MyElongShareUtils(Context context) {
		this.context = context;
	}

	/**
	 * Sends the text straight to the component saved in the row at position. Any exception, such
	 * as a missing target activity, is swallowed, so a failed launch does nothing.
	 */
	private void createShareSmsAndMail(String title, String msg,Activity activity, int position) {
		Intent it = null;
		try {
			it = new Intent(Intent.ACTION_SEND);
			it.putExtra(Intent.EXTRA_SUBJECT, title);
			it.putExtra(Intent.EXTRA_TEXT, msg);
			it.setComponent((ComponentName) listMap.get(position).get("componentName"));
			it.setType("text/plain");
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(it);
		} catch (Exception e) {
		}
	}

	/**
	 * 分享文本
	 * @param titile 邮件、短信分享内容标题
	 * @param content 要分享的文本内容
	 * @param activity 上下文
	 */
	private void getShareList(final String titile, final String content,
			final Activity activity) {
		this.content = content;
		this.titile = titile;
		this.mActivity = activity;
		// Asks the package manager for every activity that accepts a plain-text ACTION_SEND.
		List<ResolveInfo> list = getShareTargets(activity);
		if (list.size() > 0) {
			
			// 若安装了微信，显示“微信分享”选项
			boolean isInstallWeiXinApp = MyElongWeiXinShareUtil.isInstallWeiXinApp(activity);
			// The WeChat rows go in at positions 0 and 1. That makes their position equal both
			// their type code and the value onClick passes on to shareTextToWeiXin.
			if(isInstallWeiXinApp){
				HashMap<String, Object> item = new HashMap<String, Object>();
				item.put("icon", R.drawable.icon_weixin);
				item.put("name", "微信好友");
				item.put("type", SHARE_TYPE_WEIXIN_FRIDEND);
				listMap.add(0, item);
				HashMap<String, Object> item3 = new HashMap<String, Object>();
				item3.put("icon", R.drawable.icon_weixinfriendzone);
				item3.put("name", "微信朋友圈");
				item3.put("type", SHARE_TYPE_WEIXIN_FRIDENDCIRCLE);
				listMap.add(1, item3);
			}
			for (int i = 0; i < list.size(); i++) {

				ResolveInfo info = list.get(i);
				String name = info.activityInfo.applicationInfo
						.loadLabel(activity.getPackageManager()).toString();

				// Matches on the app's label: the Chinese words as written, the English words
				// case-insensitively.
				if (name.contains("信息")
						|| name.contains("短信")
						|| name.toLowerCase().contains("messaging")
						|| name.toLowerCase().contains("messenger")) { // 短信
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put("icon", R.drawable.icon_sms);
					item.put("name", "短信");
					item.put("type", SHARE_TYPE_SMS);
					// 将info 背景信息 暂存 在map 后边备用
					item.put("componentName", new ComponentName(info.activityInfo.packageName,
							info.activityInfo.name));
					// Any earlier messaging row is removed before adding, so at most one remains.
					// If two apps match, the row points to the one later in query order.
					for (int x = 0; x < listMap.size(); x++) {
						HashMap<String, Object> hashMap = listMap.get(x);
						if ("短信".equals((String)hashMap.get("name"))) {
							listMap.remove(hashMap);
							break;
						}
					}
					listMap.add(item);
				}
			}

		} else if(null == listMap || listMap.isEmpty()){
			Toast.makeText(activity, "暂无分享应用", Toast.LENGTH_SHORT).show();
			return;
		}
		if(listMap.size() > 0){
			popupValueSingleCheckListAutoSelect(
					activity,
					VALUE_SELECTOR_SHARE,
					"分享",
					new SimpleAdapter(activity, listMap,
							R.layout.share_list_item, new String[] { "icon",
									"name" }, new int[] {
									R.id.share_list_item_icon,
									R.id.share_list_item_textview }), 0, this);
		}
	}

	private List<ResolveInfo> getShareTargets(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		return activity.getPackageManager().queryIntentActivities(intent, 0);
	}

	private static void popupValueSingleCheckListAutoSelect(
			final Activity activity, int popupWindowType,
			CharSequence popupWindowTitle, BaseAdapter adapter,
			int selectedPosition, DialogInterface.OnClickListener clickListener) {
		// The popup fills the screen and takes focus. The two callers pass 0 as selectedPosition,
		// so the first row starts checked.
		View v = LayoutInflater.from(activity).inflate(
				R.layout.popup_multicheck_list_auto_select, null, false);
		final PopupWindow w = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		w.setAnimationStyle(R.style.popoutwindow_animation);

		w.setBackgroundDrawable(new ColorDrawable(0));

		if (popupWindowTitle != null) {
			((TextView) v.findViewById(R.id.bottom_popup_auto_select_title))
					.setText(popupWindowTitle);
		}

		final ListView list = (ListView) v.findViewById(R.id.bottom_popup_list);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(adapter);

		// A negative position falls back to row 0.
		if (selectedPosition > -1) {
			list.setItemChecked(selectedPosition, true);
			list.setSelection(selectedPosition);
		} else {
			list.setItemChecked(0, true);
			list.setSelection(0);
		}

		w.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER,
				0, 0);

		final DialogInterface.OnClickListener listener = clickListener;
		// In single-choice mode the tapped row is checked before this handler runs, so the checked
		// position equals the tapped one. The dialog argument is null, so listeners must not use
		// it.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Each handler is wrapped in the trace engine's enter and exit calls.
				NBSEventTraceEngine.onItemClickEnter(v, position, this);
				w.dismiss();
				if (listener != null) {
					listener.onClick(null, list.getCheckedItemPosition());
				}
				NBSEventTraceEngine.onItemClickExit();
			}
		});

		ImageView close = (ImageView) v
				.findViewById(R.id.bottom_popup_auto_select_close);
		close.setVisibility(View.VISIBLE);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				w.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// A tap on the root view outside the list also closes the popup.
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				w.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	/**
	 * 分享文本
	 * @param content 分享的文本内容
	 * @param activity 建议传递Activity
	 */
	public static void share(Activity activity, String content) {
		// A fresh instance each time means listMap starts empty and the different-content mode
		// stays off. The title is a fixed string.
		MyElongShareUtils myElongShareUtils = new MyElongShareUtils(activity);
		myElongShareUtils.getShareList("分享标题", content, activity);
	}

	/**
	 * 微信分享文本和图片
	 * @param activity 建议传递Activity
	 * @param content 微信分享的内容
	 * @param bitmap 分享的图片
	 */
	public static void shareMultiContentToWeixin(Activity activity, JSONObject content,
			Bitmap bitmap) {
		String jsonObject = content instanceof JSONObject?NBSJSONObjectInstrumentation.toString(content):content.toString();
		// The JSON is sent as a string with share type 1, which picks the image branch.
		shareToWeixin(activity, jsonObject, bitmap, 1);
	}
	
	/**
	 * 微信分享文本
	 * @param content
	 * @param activity
	 */
	public static void shareTextToWeixin(Activity activity, String content) {
		shareToWeixin(activity, content, null, 0);
	}

	/**
	 * 微信分享文字内容或图片内容
	 * 适用于红包分享
	 * @param act 建议传递Activity
	 * @param content 分享的文本内容
	 * @param bitmap 分享的图片
	 * @param shareType 0为纯文本分享，1为图文分享
	 */
	public static void shareToWeixin(Activity act, final String content, final Bitmap bitmap, final int shareType) {
		boolean isInstallWeiXinApp = MyElongWeiXinShareUtil.isInstallWeiXinApp(act);
		// Stops with a toast when WeChat is missing, so no popup appears.
		if(!isInstallWeiXinApp){
			Toast.makeText(act, "未安装微信，不能进行分享!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Rows here carry no "type" key. Only their positions, 0 and 1, tell the friend and circle
		// options apart in the listener below.
		List<HashMap<String, Object>> listMap = new ArrayList<HashMap<String,Object>>();
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("icon", R.drawable.icon_weixin);
		item.put("name", "微信好友");
		listMap.add(0, item);
		
		HashMap<String, Object> item3 = new HashMap<String, Object>();
		item3.put("icon", R.drawable.icon_weixinfriendzone);
		item3.put("name", "微信朋友圈");
		listMap.add(1, item3);
		popupValueSingleCheckListAutoSelect(
				act,
				VALUE_SELECTOR_SHARE,
				"分享",
				new SimpleAdapter(act, listMap,
						R.layout.share_list_item, new String[] { "icon",
								"name" }, new int[] {
								R.id.share_list_item_icon,
								R.id.share_list_item_textview }), 0, new DialogInterface.OnClickListener() {
									 @Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Type 0 forwards the position unchanged. Type 1 picks the
										// friend or circle call by position. Any other type does
										// nothing.
										if(shareType == 0){
											MyElongWeiXinShareUtil.shareTextToWeiXin(act, content, which);
										}else if(shareType == 1){
											// 第一个 是 微信 朋友
											if (which == 0) {

												MyElongWeiXinShareUtil
														.shareHongbaoToWeixinFriend(
																act, bitmap,
																content);
											} else if (which == 1) {
												// 第2个 是 微信朋友圈
												MyElongWeiXinShareUtil
														.shareHongbaoToWeiXinFriendCircle(
																act, bitmap,
																content);
											}
										}
									}
								});
	}

	public boolean isNeedShareDiffContent() {
		return isNeedShareDiffContent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Unboxing needs a "type" value in the row. Every row built by getShareList has one.
		int shareType = (Integer) listMap.get(which).get("type");
		// In this mode a circle pick takes its text from shareListener, which must be set through
		// setShareListner beforehand. The new text also replaces the cached content.
		if (isNeedShareDiffContent()) {
			if (SHARE_TYPE_WEIXIN_FRIDENDCIRCLE == shareType) {
				this.content = shareListener
						.getShareContent(SHARE_TYPE_WEIXIN_FRIDENDCIRCLE);
				MyElongWeiXinShareUtil.shareUrlTextToWeixinFriend(context,
						this.content);
				return;
			}
		}
		String name = (String) listMap.get(which).get("name");
		// Routing goes by the row's name. Any other row is a messaging row carrying a
		// componentName.
		if ("微信好友".equals(name) || "微信朋友圈".equals(name)) {
			MyElongWeiXinShareUtil.shareTextToWeiXin(context, this.content, which);
		} else {
			createShareSmsAndMail(titile, this.content, mActivity, which);
		}
	}

	public void setNeedShareDiffContent(boolean isNeedShareDiffContent) {
		this.isNeedShareDiffContent = isNeedShareDiffContent;
	}

	public void setShareListner(ShareListener listener) {
		this.shareListener = listener;
	}

	@Deprecated
	public void share(Activity activity, Bitmap bitmap, String content) {
		// Clearing first stops rows from an earlier call from piling up in the new popup.
		if (null != listMap && !listMap.isEmpty()) {
			listMap.clear();
		}
		this.getShareList("分享标题", content, activity);
	}
	
	/**
	 * Supplies the text for a given type code when the different-content mode is on.
	 */
	public interface ShareListener {
		String getShareContent(int shareType);
	}
}
