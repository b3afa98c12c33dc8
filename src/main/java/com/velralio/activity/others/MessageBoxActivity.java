/*
 * Shows the push message inbox from a serialized list in the cache file that the push receiver
 * shares. Each refresh keeps public messages and those whose card number matches the logged-in
 * user, then sorts them with MessageListComparator. The header button toggles edit mode, in which
 * a tap asks for confirmation and deletes the message from the list and the cache. Otherwise a tap
 * marks the message read in the cache and in memory, then passes its URL to openMessageURL. That
 * method turns the text before the first colon into a command and starts the matching plugin or
 * local activity. Commands that need an account send the user to login first, and the remembered
 * URL is opened again when login returns.
 */
package com.velralio.activity.others;

import com.velralio.android.auth.activity.LoginActivity;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.dp.android.push.GeTuiPushReceiver;
import com.velralio.activity.groupon.GrouponJumpUtils;
import com.velralio.activity.myelong.MyElongUserFeedBackHotelListActivity;
import com.velralio.adapter.MessageListAdapter;
import com.velralio.countly.EventReportTools;
import com.velralio.entity.MessageBoxItem;
import com.velralio.entity.MessageListComparator;
import com.velralio.entity.hotel.HotelInfoRequestParam;
import com.velralio.entity.hotel.HotelSearchParam;
import com.velralio.hotel.ui.R;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class MessageBoxActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView msgboxlist;
	
	public static final String TAG = "GeTuiPushReceiver";
	
	private ArrayList<MessageBoxItem> messagelist;

	/**
	 * The URL of the last tapped message, kept so onActivityResult can open it after login and
	 * carried across instance-state saves.
	 */
	private String selectMessageURL;

	private MessageListAdapter messageadapter;
	private LinearLayout mnoresult;

	/**
	 * Request code for the login screen started by gotoLoginPage.
	 */
	public static final int ACTIVITY_LOGIN = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		EventReportTools.sendPageOpenEvent("messagePage",
				"home");
	}
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.myelong_messagebox_list);
		// The header's ok button serves as the Edit/Finish toggle for edit mode.
		findViewById(R.id.common_head_ok).setVisibility(View.VISIBLE);
		setHeader(R.string.msgboxlist);

		mnoresult = (LinearLayout) findViewById(R.id.messagebox_noresults);

		msgboxlist = (ListView) findViewById(R.id.messagebox_list);
		msgboxlist.setOnItemClickListener(this);

		setConfirmButton(R.string.edit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without an intent is ignored, so the URL is reopened only when the login screen
		// returns data and the user is logged in.
		if (data == null) {
			return;
		}

		switch (requestCode) {
		case ACTIVITY_LOGIN:
			if (User.getInstance().isLogin()) {
				openMessageURL(selectMessageURL);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs even while the window is locked, and only the edit toggle is skipped.
		super.onClick(v);

		if (isWindowLocked()) {
			return;
		}

		switch (v.getId()) {
		case R.id.common_head_ok:
			toggleEditMode();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		if (isWindowLocked()) {
			return;
		}

		// In edit mode the tap deletes instead of opening. position is final so the dialog
		// listener can pass it to delete once the positive button is pressed.
		if (m_isEditMode) {
			Utils.showConfirmDialog(MessageBoxActivity.this, null,
					getString(R.string.delete_warning),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (isWindowLocked()) {
								return;
							}
							if (which == DialogInterface.BUTTON_POSITIVE) {
								delete(position);
							}
						}
					});
		} else {
			// position indexes messagelist directly, because the adapter was built on that same
			// list.
			MessageBoxItem item = messagelist.get(position);
			 
			// A message with no URL does nothing on tap and keeps its new flag.
			if (item.geturlstr() != null) {
				selectMessageURL = item.geturlstr();
				// The matching cache entries are marked read and the whole cache is written back,
				// so entries of other accounts are kept.
				List cache = (List) Utils.restoreObject("/data/data/com.velralio.hotel.ui/cacheGeTuiPushReceiver");
				if (cache != null) {
					for (Object cached : cache) {
						if (item.equals((MessageBoxItem) cached)) {
							((MessageBoxItem) cached).setNewMessage(false);
						}
					}
					Utils.saveObject("/data/data/com.velralio.hotel.ui/cacheGeTuiPushReceiver", cache);
				}
				// Also clears the flag on the in-memory item, so the list shows it as read without
				// a reload.
				item.setNewMessage(false);
				openMessageURL(selectMessageURL);
			}
		}
	}

	/***
	 * 从推送缓存读取消息并刷新列表
	 */
	protected void refreshMessageList() {
		// Called from both onStart and onResume, so the list is rebuilt from the cache, replacing
		// any list restored from instance state.
		messagelist = getUserMessageList();
		if (null == messagelist) {
			messagelist = new ArrayList<MessageBoxItem>();
		}
		if ((null != messagelist) && messagelist.size() > 0) {
			// Collections.sort is stable, so equal items keep the reversed cache order set up by
			// getUserMessageList.
			Collections.sort(messagelist, new MessageListComparator());
			mnoresult.setVisibility(View.GONE);
			msgboxlist.setVisibility(View.VISIBLE);
			messageadapter = new MessageListAdapter(MessageBoxActivity.this,
					messagelist, null);
			msgboxlist.setAdapter(messageadapter);
			messageadapter.notifyDataSetChanged();
			setConfirmButton(R.string.edit);
		} else {
			msgboxlist.setVisibility(View.GONE);
			mnoresult.setVisibility(View.VISIBLE);
			// With nothing to edit, the confirm button gets -1 instead of a string resource.
			setConfirmButton(-1);
		}
	}

	/**
	 * 公共消息及当前用户的消息，按缓存倒序
	 */
	private ArrayList<MessageBoxItem> getUserMessageList() {
		ArrayList list = (ArrayList) Utils.restoreObject("/data/data/com.velralio.hotel.ui/cacheGeTuiPushReceiver");
		ArrayList<MessageBoxItem> userList = new ArrayList<MessageBoxItem>();
		if (list != null) {
			// Walks the cache from its end, so later entries come first before the sort. An empty
			// or missing cache gives an empty list, never null.
			for (int i = list.size() - 1; i >= 0; i--) {
				MessageBoxItem item = (MessageBoxItem) list.get(i);
				if (item.isPublicMessage() || item.getElongCardNo() == User.getInstance().getCardNo()) {
					userList.add(item);
				}
			}
		}
		return userList;
	}

	private void deleteUserMessage(MessageBoxItem item) {
		List list = (List) Utils.restoreObject("/data/data/com.velralio.hotel.ui/cacheGeTuiPushReceiver");
		if (list != null && !list.isEmpty()) {
			// Goes backwards so removing an entry does not shift the entries not yet visited, and
			// every equal entry is removed. A missing or empty cache is never rewritten.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (item.equals((MessageBoxItem) list.get(i))) {
					list.remove(i);
				}
			}
			Utils.saveObject("/data/data/com.velralio.hotel.ui/cacheGeTuiPushReceiver", list);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshMessageList();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Guard so the puts below never run on null.
		if (outState == null) {
			outState = new Bundle();
		}
		outState.putSerializable("SelectMessageURL", selectMessageURL);
		outState.putSerializable("Messagelist", messagelist);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			selectMessageURL = (String) savedInstanceState
					.getSerializable("SelectMessageURL");
			messagelist = (ArrayList<MessageBoxItem>) savedInstanceState
					.getSerializable("Messagelist");
		}
	}

	private boolean m_isEditMode;

	private void toggleEditMode() {

		try {
			m_isEditMode = !m_isEditMode;
			setConfirmButton(m_isEditMode ? R.string.finish : R.string.edit);

			if (null != messageadapter) {
				// The adapter reads medit to draw its edit state, so it is pushed there and the
				// list redrawn. A failure goes to the crash log.
				messageadapter.medit = m_isEditMode;
				messageadapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			LogWriter.sendCrashLogToServer(e, 0);
		}
	}

	private void delete(int idx) {
		// The cache is updated before the in-memory list, because deleteUserMessage needs the item
		// that is about to be removed.
		deleteUserMessage(messagelist.get(idx));
		messagelist.remove(idx);
		messageadapter.notifyDataSetChanged();
		// With items left the list stays in edit mode, so the button keeps the Finish label.
		if (messagelist.size() == 0) {
			mnoresult.setVisibility(View.VISIBLE);
			setConfirmButton(-1);
		}else {
			
			setConfirmButton(R.string.finish);
		}
	}
	
	private void onRequestData() {

		refreshMessageList();
	}

	@Override
	protected void onStart() {
		super.onStart();
		onRequestData();
	}

	private void openMessageURL(String urlstr) {
		String commandname;
		// Handled in order: empty is logged, "gotohome" does nothing, a "gotourl" prefix or an
		// http/https URL goes to the event page, and anything else becomes a command name.
		if (TextUtils.isEmpty(urlstr)) {
			Log.e(TAG, "Message URL is null!");
		} else if ("gotohome".equals(urlstr)) {

		} else if (urlstr.startsWith("gotourl")) {
			String url = urlstr
					.substring(8);
			try {
				Intent intent = Mantis.getPluginIntent(MessageBoxActivity.this,
						RouteConfig.MyElongPersonEventActivity.getPackageName(), RouteConfig.MyElongPersonEventActivity.getAction());
				intent.putExtra("pushurl", url);
				startActivity(intent);
			} catch (PackageManager.NameNotFoundException e) {
				LogWriter.logException(TAG, "", e);
			}
		} else if (urlstr.startsWith("http:") || urlstr.startsWith("https:")) {
			try {
				Intent intent = Mantis.getPluginIntent(MessageBoxActivity.this,
						RouteConfig.MyElongPersonEventActivity.getPackageName(), RouteConfig.MyElongPersonEventActivity.getAction());
				intent.putExtra("pushurl", urlstr);
				startActivity(intent);
			} catch (PackageManager.NameNotFoundException e) {
				LogWriter.logException(TAG, "", e);
			}
		} else {
			// The command is the text before the first colon, or the whole string when there is
			// none.
			if (-1 == urlstr.indexOf(":")) {
				commandname = urlstr;
			} else {
				commandname = urlstr
						.substring(0, urlstr.indexOf(":"));
			}

			if ("gotoflight".equals(commandname)) {
				try {
					startActivity(Mantis.getPluginIntent(
							MessageBoxActivity.this,
							RouteConfig.FlightsSearchActivity.getPackageName(), RouteConfig.FlightsSearchActivity.getAction()));
				} catch (PackageManager.NameNotFoundException e) {
					LogWriter.logException(TAG,
							-2, e);
				}
				return;
			} else if ("gotorailway".equals(commandname)) {
				try {
					startActivity(Mantis.getPluginMainIntent(
							MessageBoxActivity.this, RouteConfig.RailwaySearchActicvity.getPackageName(), RouteConfig.RailwaySearchActicvity.getAction()));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				return;
			} else if ("gotogroupondetail"
					.equals(commandname)) {
				GrouponJumpUtils.startGrouponIndexPage(this);
				// The groupon page is started first and the login page opens on top when no one is
				// logged in.
				if (!User.getInstance().isLogin()) {
					gotoLoginPage();
				}
				return;
				
			} else if ("gotogroupon"
					.equals(commandname)) {
				gotoGrouponPage();
				return;
			} else if ("gotohoteldetail".equals(commandname)) {
				HotelInfoRequestParam infoRequestParam = new HotelInfoRequestParam();
				// Drops the 16 characters of "gotohoteldetail:", so "gotohoteldetail:123" gives
				// hotel id "123".
				infoRequestParam.HotelId = urlstr
						.substring(16);

				Intent intent2;
				try {
					intent2 = Mantis.getPluginIntent(MessageBoxActivity.this,
							RouteConfig.HotelDetailsActivity.getPackageName(), RouteConfig.HotelDetailsActivity.getAction());
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					return;
				}
				String strRequestParam = JSON
						.toJSONString(infoRequestParam);
				intent2.putExtra("HotelInfoRequestParam", strRequestParam);
				startActivity(intent2);

				return;
			}  else if ("gotohotel".equals(commandname)) {
				try {
					startActivity(Mantis.getPluginIntent(
							MessageBoxActivity.this,
							RouteConfig.HotelSearchActivity.getPackageName(), RouteConfig.HotelSearchActivity.getAction()));
				} catch (PackageManager.NameNotFoundException e) {
					LogWriter.logException(TAG,
							-2, e);
				}
				return;
			} else if ("gotocustom".equals(commandname)) {
				startActivity(new Intent(MessageBoxActivity.this,
						AddChannelActivity.class));
				return;
			} else if ("gotolmhotel".equals(commandname)) {
				Intent intent2;
				try {
					intent2 = Mantis.getPluginIntent(MessageBoxActivity.this,
							RouteConfig.HotelListActivity.getPackageName(), RouteConfig.HotelListActivity.getAction());
				} catch (PackageManager.NameNotFoundException e1) {
					LogWriter.logException(TAG,
							-2, e1);
					return;
				}
				HotelSearchParam hotelSearchParam = new HotelSearchParam();
				// The URL adds nothing here, and the list always opens with these fixed search
				// values.
				hotelSearchParam.IsAroundSale = false;
				hotelSearchParam.MutilpleFilter = 1460;
				hotelSearchParam.Filter = 1;
				String strRequestParam = JSON.toJSONString(hotelSearchParam);
				intent2.putExtra("HotelSearchParam", strRequestParam);

				startActivity(intent2);
				return;
			}else if ("gotopoigroupon".equals(commandname)) {
				gotoGrouponPageNearby(urlstr);
				return;
			} else if ("gotopoihotel".equals(commandname)) {
				// 转换数据
				String json = urlstr.substring(13);
				String[] jsonPoiSearch = json.split(",");
				// 数据
				HotelSearchParam hotelSearchParam = new HotelSearchParam();
				// 界面Intent
				Intent intent2;
				try {
					intent2 = Mantis.getPluginIntent(MessageBoxActivity.this,
							RouteConfig.HotelListActivity.getPackageName(), RouteConfig.HotelListActivity.getAction());
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					return;
				}
				intent2.putExtra("search_type",
						1);

				hotelSearchParam.IsAroundSale = false;
				hotelSearchParam.SearchType = 1;
				hotelSearchParam.IsPositioning = true;
				hotelSearchParam.Latitude = Utils.convertToDouble(
						jsonPoiSearch[0], 0.0);
				hotelSearchParam.Longitude = Utils.convertToDouble(
						jsonPoiSearch[1], 0.0);
				// City fields are left empty so the search runs on the coordinates.
				hotelSearchParam.CityID = "";
				hotelSearchParam.CityName = "";
				String strRequestParam = JSON.toJSONString(hotelSearchParam);
				intent2.putExtra("HotelSearchParam", strRequestParam);
				startActivity(intent2);
				return;
			} else if ("gotohotellist".equals(commandname)) {
				try {
					// Parsing of the rest of the URL is left to GeTuiPushReceiver. Any exception
					// in this branch is printed and nothing opens.
					HotelSearchParam hotelSearchParam = GeTuiPushReceiver
							.buildHotelSearchParam(urlstr, this);

					String strRequestParam = JSON.toJSONString(hotelSearchParam);
					Intent intent = Mantis.getPluginIntent(
							MessageBoxActivity.this,
							RouteConfig.HotelListActivity.getPackageName(), RouteConfig.HotelListActivity.getAction());
					intent.putExtra("HotelSearchParam", strRequestParam);
					intent.putExtra("lowindex",
							GeTuiPushReceiver.getLowPriceCode(hotelSearchParam.LowestPrice));
					intent.putExtra("highindex",
							GeTuiPushReceiver.getHighPriceCode(hotelSearchParam.HighestPrice));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			} else if ("gotobus".equals(commandname)) {
				try {
					startActivity(Mantis
							.getPluginMainIntent(
									this,
									RouteConfig.BUSMainFragmentActivity.getPackageName(), RouteConfig.BUSMainFragmentActivity.getAction()));
				} catch (PackageManager.NameNotFoundException e) {
					// A bus plugin that can't be resolved shows a toast instead of a log entry.
					Toast.makeText(this, R.string.plugin_start_error,
							Toast.LENGTH_SHORT).show();
				}
				return;
			} else if (!User.getInstance().isLogin()) {
				gotoLoginPage();
				return;
			} else if ("gotocashaccount".equals(commandname)) {
				try {
					startActivity(Mantis.getPluginIntent(MessageBoxActivity.this,
							RouteConfig.MyElongCashHomeActivity.getPackageName(), RouteConfig.MyElongCashHomeActivity.getAction()));
				} catch (PackageManager.NameNotFoundException e) {
					LogWriter.logException(TAG,
							-2, e);
				}
				return;
			} else if ("gotohotelorderlist".equals(commandname)) {
				try {
					startActivity(Mantis.getPluginIntent(
							MessageBoxActivity.this,
							RouteConfig.OrderManagerHotelListLoginActivity
									.getPackageName(),
									RouteConfig.OrderManagerHotelListLoginActivity
									.getAction()));
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				return;
			} else if ("gotohotelcomment".equals(commandname)) {
				try {
					startActivity(Mantis.getPluginIntent(MessageBoxActivity.this,
							RouteConfig.HotelCommentNewActivity.getPackageName(), RouteConfig.HotelCommentNewActivity.getAction()));
				} catch (PackageManager.NameNotFoundException e) {
					LogWriter.logException(TAG,
							-2, e);
				}
				return;
			} else if ("gotohotelfeedback".equals(commandname)) {
				startActivity(new Intent(MessageBoxActivity.this,
						MyElongUserFeedBackHotelListActivity.class));
				return;
			} else if ("gotohotelorderdetail".equals(commandname)) {
				Intent intent;
				try {
					intent = Mantis.getPluginIntent(MessageBoxActivity.this,
							RouteConfig.HotelOrderDetailsActivity.getPackageName(), RouteConfig.HotelOrderDetailsActivity.getAction());
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					return;
				}
				// Drops the 21 characters of "gotohotelorderdetail:", so
				// "gotohotelorderdetail:98765" passes order number 98765L.
				intent.putExtra(
						"OrderNo",
						Long.parseLong(urlstr
						.substring(21)));
				startActivity(intent);
				return;
			}
		}
	}
	private void gotoLoginPage() {
		Intent intent = new Intent(MessageBoxActivity.this, LoginActivity.class);
		// comefrom 4 tells the login screen where it was opened from. The result returns with
		// ACTIVITY_LOGIN.
		intent.putExtra("comefrom", 4);
		startActivityForResult(intent, ACTIVITY_LOGIN);
	}

	/**
	 * 跳转到团购首页
	 */
	public void gotoGrouponPage() {
		GrouponJumpUtils.startGrouponIndexPage(this);
		
	}
	
	
	public void gotoGrouponPageNearby(String url) {
		
		// Opens the same groupon index page as gotoGrouponPage.
		GrouponJumpUtils.startGrouponIndexPage(this);
		
	}
}
