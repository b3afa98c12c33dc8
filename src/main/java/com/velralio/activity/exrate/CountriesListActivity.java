/*
 * Currency picker screen: shows the currency list from CurrencyWidgetActivity with up to three
 * recently picked currencies (group "历史") and a fixed set of common ones (group "常用") placed
 * before the full list, plus a letter sidebar. Picking a row stores its name at the front of a
 * comma-separated history in preferences and returns the chosen RateDataInfo to the caller as the
 * "rateDataInfo" extra with RESULT_OK.
 */
package com.velralio.activity.exrate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dp.android.elong.BaseActivity;
import com.velralio.adapter.CountriesListAdapter;
import com.velralio.entity.RateDataInfo;
import com.velralio.hotel.ui.R;
import com.velralio.infrastructure.entity.Group;
import com.velralio.ui.SideBarExchangeRate;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@NBSInstrumented
public class CountriesListActivity extends BaseActivity implements AdapterView.OnItemClickListener, TraceFieldInterface {

	private ListView lv_countries_list;
	private SideBarExchangeRate sidebar_select;
	private TextView tv_select_key;
	/**
	 * Matched against each entry's getSimplyName() to build the "常用" section.
	 */
	private List<String> commonCode = Arrays.asList(new String[] { "CNY",
			"USD", "KRW", "THB", "HKD" });
	private Group<RateDataInfo> dataInfos;
	/**
	 * Preference key; the value is up to three names joined by commas, most recent first.
	 */
	private static final String CACHECURRENCY = "cacheCurrency";
	private String hisName;
	/**
	 * Sidebar index used when a history exists; l is the same without the "历史" entry.
	 */
	private String[] lHistory={"历史","常用","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
	private String[] l={"常用","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};

	@Override
	protected void initContentView() {
		setContentView(R.layout.act_countries_list_tools);
		setHeader(R.string.select_currency);
		findViewById(R.id.common_head_home).setVisibility(View.VISIBLE);
		sidebar_select = (SideBarExchangeRate) findViewById(R.id.sidebar_select);
		
		tv_select_key = (TextView) findViewById(R.id.tv_select_key);
		initData();
	}

	private void initData() {
		lv_countries_list = (ListView) findViewById(R.id.lv_countries_list);
		lv_countries_list.setOnItemClickListener(this);
		// When this returns null no adapter is set and the list stays empty.
		Group<RateDataInfo> dataInfos1 = CurrencyWidgetActivity.getDataInfos();
		if (null != dataInfos1) {
			dataInfos = new Group<RateDataInfo>();
		    hisName = getPreferencesHelper().getString(CACHECURRENCY);
		    Group<RateDataInfo> temp1 =new Group<RateDataInfo>();
		    if(StringUtils.isNotEmpty(hisName)){
		    	String[] split=hisName.split(",");
		    	sidebar_select.setStringArray(lHistory);
		    	// Walks the saved names in order and takes the first entry whose name matches;
		    	// names no longer in the list are skipped.
		    	for(int i=0;i<split.length;i++){
		    		for (RateDataInfo info : dataInfos1) {
		    			if(info.getName().equals(split[i])){
		    				// A new object is built so its group can be set to "历史" without
		    				// changing the entry in the full list.
		    				RateDataInfo dataInfo = new RateDataInfo();
		    				dataInfo.setDrawId(info.getDrawId());
		    				dataInfo.setName(info.getName());
		    				dataInfo.setGroup("历史");
		    				dataInfo.setSimplyName(info.getSimplyName());
		    				dataInfo.setRate(info.getRate());
		    				temp1.add(dataInfo);
		    				break;
		    			}
		    		  }
		    	   }
		    	
		      }else{
		    	  sidebar_select.setStringArray(l);  
		      }
			Group<RateDataInfo> temp2 = new Group<RateDataInfo>();
			for (RateDataInfo info : dataInfos1) {
				if (commonCode.contains(info.getSimplyName())) {
					RateDataInfo dataInfo = new RateDataInfo();
					dataInfo.setDrawId(info.getDrawId());
					dataInfo.setName(info.getName());
					dataInfo.setGroup("常用");
					dataInfo.setSimplyName(info.getSimplyName());
					dataInfo.setRate(info.getRate());
					temp2.add(dataInfo);
				}
			}
			// Order is history, then common, then the full list, so one currency can appear up to
			// three times.
			dataInfos.addAll(temp1);
			dataInfos.addAll(temp2);
			dataInfos.addAll(dataInfos1);
			CountriesListAdapter adapter = new CountriesListAdapter(
					CountriesListActivity.this, dataInfos);
			lv_countries_list.setAdapter(adapter);

			sidebar_select.setListView(lv_countries_list, adapter);
			sidebar_select.setTextView(tv_select_key);
		}
	}
	
	/**
	 * Example: hisName "A,B,C" and a pick of "B" gives "B,A,C"; a pick of "D" gives D,A,B,C,
	 * trimmed to "D,A,B".
	 */
	private void saveHistory(String name){
		
		LinkedList<String> temp =new LinkedList<String>();
		if(StringUtils.isNotEmpty(hisName)){
	    	String[] split=hisName.split(",");
	    	for(String s:split){
	    		temp.add(s);
	    	}
		}
		// Drops the earlier occurrence of name, if any, so it is not listed twice after being
		// moved to the front.
		for(int i=temp.size()-1;i>=0;i--){
			if(temp.contains(name)){
				temp.remove(name);
				break;
			}
		}
		temp.addFirst(name);
		if(temp.size()>3){
			temp.removeLast();
		}

		// Joins with commas, with no trailing comma after the last name.
		StringBuffer sb=new StringBuffer();
		for(int x=0;x<temp.size();x++){
			if(x==temp.size()-1){
				sb.append(temp.get(x));
			}else{
				sb.append(temp.get(x)+",");
			}
		}
		getPreferencesHelper().saveString(CACHECURRENCY, sb.toString());
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The row may be one of the "历史" or "常用" copies, so the returned object can carry one of
		// those groups.
		RateDataInfo item = (RateDataInfo) parent.getAdapter().getItem(position);
		saveHistory(item.getName());
		Intent intent = new Intent();
		// putExtra needs RateDataInfo to be Serializable or Parcelable.
		intent.putExtra("rateDataInfo", item);
		setResult(RESULT_OK, intent);
		back();
		NBSEventTraceEngine.onItemClickExit();
	}
	/**
	 * These lifecycle overrides report to the tracing library and then call the BaseActivity
	 * implementation.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getSimpleName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getSimpleName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getSimpleName());
		super.onStop();
	}

}
