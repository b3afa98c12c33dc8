/*
 * Shows an alphabetically indexed list of countries and returns the tapped one to the caller as
 * the activity result. The list comes from the first of three sources that has data. The first is
 * the static countryList shared by every instance. The second is a serialized file in the cache
 * directory whose name includes the app's version name. The last is the globalcountry network
 * request. onTaskPost parses that response, shows it through showCountries, and writes the sorted
 * list back to the cache file on a background thread, so later visits skip the request.
 * showCountries connects the ListView, its adapter and the letter SideBar.
 */
package com.velralio.myelong.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.MyElongAPI;
import com.velralio.myelong.adapter.IElongChooseCountryAdapter;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.entity.IElongCountryInfo;
import com.velralio.myelong.ui.SideBar;
import com.velralio.myelong.utils.MyElongUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.Collections;
import java.util.List;

/**
 * 国际国家选择页
 */
@NBSInstrumented
public class IElongChooseCountryActivity extends BaseVolleyActivity<IResponse<?>> implements AdapterView.OnItemClickListener {
	
	/**
	 * Assigned by IElongChooseCountryActivity_ViewBinding and set back to null by its unbind.
	 */
	@BindView(R.id.lv_country_list) ListView mLvCountry;
	@BindView(R.id.sidebar_country_letter) SideBar mSideBarCountryLetter;
	@BindView(R.id.tv_letter) TextView mTvLetter;
	
	/**
	 * Static, so a list loaded once stays for the whole process and later instances show it
	 * without disk or network access. showCountries sorts it in place.
	 */
	public static List<IElongCountryInfo> countryList;
	
	/**
	 * The SideBar's entries in display order: the twenty-six letters followed by "#".
	 */
	private final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
		"J", "K", "L", "M", "N", "O", "P", "Q", "R", 
		"S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	
	@Override
	protected int getLayoutId() {
		return R.layout.uc_ielong_choose_country;
	}
	
	@Override
	protected void initViews() {
		
		// Taps go to onItemClick in this class.
		mLvCountry.setOnItemClickListener(this);
		
		mSideBarCountryLetter.setLetterList(letters);

		setHeadTitle("选择国籍");
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate, so the traced span includes the base-class setup.
		NBSTraceEngine.startTracing(IElongChooseCountryActivity.class.getName());
		super.onCreate(savedInstanceState);
		
		// A list held from an earlier visit is shown at once, with no disk or network work.
		if(countryList!=null && countryList.size()>0) {
			showCountries(countryList);
		} else {
			// If the package lookup fails, the version stays empty and the file name is the bare
			// prefix. A different version name gives a different path, so a file written under
			// another version is not read.
			String appVersion = "";
			try {
				appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			final String cachePath = getCacheDir() + "/myelong_iCountryInfo" + appVersion;
			// The file is read on a worker thread. onPostExecute runs back on the main thread,
			// where the views may be touched.
			new AsyncTask<Void, Void, List<IElongCountryInfo>>(){
				@Override
				protected List<IElongCountryInfo> doInBackground(Void... params) {
					// Whatever object the file holds is cast to the country list. A null or empty
					// result falls through to the network request below.
					return (List<IElongCountryInfo>) MyElongUtils.readObjectFromFile((cachePath));
				}
				@Override
				protected void onPostExecute(List<IElongCountryInfo> result) {
					if(result != null && result.size() > 0) {
						countryList = result;
						showCountries(countryList);
					} else {
						// Last source: the answer to this request arrives in onTaskPost under
						// globalcountry.
						executeRequest(new RequestOption(), MyElongAPI.globalcountry, StringResponse.class,true);
					}
				}
			}.execute();
		}
		NBSAppInstrumentation.activityCreateEndIns();
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		NBSActionInstrumentation.onItemClickEnter(view, index, this);
		Intent intent = new Intent();
		// The item is read from the adapter rather than countryList, so the index matches the
		// sorted order on screen.
		IElongCountryInfo country = (IElongCountryInfo)parent.getAdapter().getItem(index);
		intent.putExtra("country", country);
		// the member.countryCodeList route's callers read name and code as strings
		intent.putExtra("countryName", country.countryName);
		intent.putExtra("countryCode", country.countryCode);
		// The result is set before leaving, so it is in place when the activity closes and the
		// caller reads it.
		setResult(RESULT_OK, intent);
		super.goBack();
		NBSActionInstrumentation.onItemClickExit();
	}
	
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		super.onTaskPost(request, response);
		// A null response is ignored. A body that fails to parse is logged and dropped before any
		// switch on the API.
		if(response == null) {
			return;
		}
		
		JSONObject jsonContent = null;
		try {
			jsonContent = (JSONObject) JSON.parse(((StringResponse)response).getContent());
		} catch (JSONException e) {
			LogWriter.logException("PluginBaseActivity", "", e);
			return;
		}
		
		if (!handleResponse(jsonContent)) {
			return;
		}
		
		// getHusky holds the MyElongAPI constant the request was made with, which tells which call
		// this response answers.
		switch ((MyElongAPI) request.getOption().getHusky()) {
			case globalcountry:
				try {
					// Countries holds JSON array text, and each element is mapped to
					// IElongCountryInfo. The shared static list is replaced even when the result
					// is empty. An empty list fails the size check in onCreate, so the next
					// instance reads the cache or the network again.
					countryList = JSON.parseArray(jsonContent.getString("Countries"), IElongCountryInfo.class);
					if (countryList == null || countryList.size() == 0) {
						ToastUtil.showText(this, "没有获取到国籍信息");
					} else {
						showCountries(countryList);
						// showCountries has already sorted countryList in place, so the file
						// stores the sorted order. The path is rebuilt from the same prefix and
						// version name that onCreate reads.
						new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								String appVer = "";
								try {
									appVer = IElongChooseCountryActivity.this.getPackageManager().getPackageInfo(IElongChooseCountryActivity.this.getPackageName(), 0).versionName;
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
								MyElongUtils.writeObjectToFile(getCacheDir() + "/myelong_iCountryInfo" + appVer, countryList);
								return null;
							}	
						}.execute();
					}
				} catch (JSONException e) {
					LogWriter.logException("PluginBaseActivity", "", e);
				}
				
				break;
		}
	}
	
	
	/**
	 * 展示国籍数据
	 */
	private void showCountries(List<IElongCountryInfo> countries) {
		// Sorting uses IElongCountryInfo's natural ordering and changes the passed list itself,
		// including the static countryList when that is the argument. A new adapter and SideBar
		// wiring are made on every call.
		if(countries == null) {
			return ;
		}
		
		Collections.sort(countries);
		
		IElongChooseCountryAdapter countryAdapter = new IElongChooseCountryAdapter(this, countries);
		
		mLvCountry.setAdapter(countryAdapter);
		
		// The SideBar receives the list, the adapter just built, and mTvLetter.
		mSideBarCountryLetter.setListView(mLvCountry, countryAdapter);
		
		mSideBarCountryLetter.setTextView(mTvLetter);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each lifecycle override only wraps the superclass call in NBS instrumentation hooks.
	 */
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(IElongChooseCountryActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(IElongChooseCountryActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(IElongChooseCountryActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(IElongChooseCountryActivity.class.getName());
		super.onStop();
	}
	
}
