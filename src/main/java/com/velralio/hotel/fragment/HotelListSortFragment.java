/*
 * Shows the hotel list's sort options as a single-choice list and reports the user's pick to the
 * host activity. The host must be a NewHotelListActivity that implements
 * OnHotelSortSelectedListener, and onAttach stores it in both roles. setFilterInfo, setSelectable
 * and setKeyword only take effect if called before onCreateView, because initSortList reads them
 * once when the view is built and later calls do not rebuild the adapter. A tap runs three steps
 * in order: it records a selection event, passes the item to the listener, then saves a click
 * record.
 */
package com.velralio.hotel.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.adapter.HotelListSortAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.entity.HotelFilterRemakeInfo;
import com.velralio.hotel.entity.HotelFilterSortingItem;
import com.velralio.hotel.entity.HotelKeyword;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表排序Fragament
 */
@NBSInstrumented
public class HotelListSortFragment extends PluginBaseNetFragment<StringResponse> {

	/**
	 * Set in onAttach. It stays null when the host does not implement the interface, and then taps
	 * do nothing.
	 */
	private OnHotelSortSelectedListener listener;
	private ListView listView;
	private HotelFilterRemakeInfo filterInfo;
	private HotelListSortAdapter adapter;
	private NewHotelListActivity activity;
	/**
	 * The same list that the adapter shows, so list positions index it directly. It stays null
	 * when the filter info has no items, which is why the click handler checks it.
	 */
	private List<HotelFilterSortingItem> sortingItems;
	/**
	 * 是否可选
	 */
	private boolean selectable;
	/**
	 * Optional. When set, the selection event also carries the keyword's name and type.
	 */
	private HotelKeyword keyword;

	@Override
	protected void initContentView() {
		// parentView must already be inflated, which onCreateView does just before calling this
		// method.
		listView = (ListView) parentView.findViewById(R.id.hotel_sort_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// Taps are ignored until both the listener and the adapter exist and the row index
				// is inside sortingItems. With the empty fallback adapter, sortingItems is null
				// and every tap is dropped.
				if (listener != null && adapter != null) {
					if (sortingItems != null && position < sortingItems.size()) {
						trackSortSelection(sortingItems.get(position));
						listener.onSortSelected(sortingItems.get(position));
						sendClickEvent("listFilter_intellSort",
								sortingItems.get(position).getSortingName());
					}
				}
				NBSActionInstrumentation.onItemClickExit();
			}
			
		});
	
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Both casts use the same object. If the first cast fails, neither field is set and
			// initSortList later returns early. If only the second fails, activity is set but
			// listener stays null.
			this.activity = (NewHotelListActivity) activity;
			listener = (OnHotelSortSelectedListener) activity;
		} catch (ClassCastException e) {
			Log.e(HotelListSortFragment.class.getSimpleName(), e.getMessage());
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(HotelListSortFragment.class.getName(),"com.velralio.hotel.fragment.HotelListSortFragment",container);
		parentView = inflater.inflate(R.layout.ih_fragment_hotel_list_sort,container, false);
		
		// Must run before initSortList, which uses listView.
		initContentView();
		initSortList(activity);
		NBSFragmentSession.fragmentOnCreateViewEnd(HotelListSortFragment.class.getName(),"com.velralio.hotel.fragment.HotelListSortFragment");
		return parentView;
	}
	/**
	 * Builds a JSON object holding the item's name, plus keyname and keytype when a keyword is
	 * set, and records it under "etinf" for page "hotelListPage" and action "selectsort". A null
	 * item records nothing. For example, with no keyword the payload is just {"name": <sorting
	 * name>}.
	 */
	public void trackSortSelection(HotelFilterSortingItem hotelFilterSortingItem){
		if(hotelFilterSortingItem==null){
			return ;
		}
		InfoEvent  infoEvent = new InfoEvent();
		JSONObject  object = new JSONObject();  
		 object.put("name", hotelFilterSortingItem.getSortingName());
		 if(keyword!=null){
			 object.put("keyname", keyword.getName()); 
			 object.put("keytype", keyword.getType()); 
		 }
		 infoEvent.put("etinf", object);
		 Log.e("dd--", object.toString());
		 HotelProjecMarktTools.recordInfoEvent(activity, "hotelListPage", "selectsort", infoEvent);
	}

	
	/**
	 * Builds a record with event type 4 and sub-event type 1. Its page name is mapped from the
	 * host activity's simple class name, and it also holds the given label, the project mark name
	 * and the sorting name as content. It is stored with key 4L. It calls getActivity, so it is
	 * only safe while attached, as it is when reached from the click handler.
	 */
	private void sendClickEvent(String eventLabel, String eventName) {
		
		ApposeApicultureEntity apposeApicultureEntity = new ApposeApicultureEntity();
		apposeApicultureEntity.setPt(HotelDotUtils.mapPageName(getActivity().getClass().getSimpleName()));
		apposeApicultureEntity.setTri(eventLabel);
		apposeApicultureEntity.setEventType(4);
		apposeApicultureEntity.setSubEventType(1);
		apposeApicultureEntity.setBiz(HotelProjecMarktTools.getProjectMarkName((Context) getActivity()));
		
		ApposeApicultureEntitf apposeApicultureEntitf = new ApposeApicultureEntitf();
		apposeApicultureEntitf.setContent(eventName);
		
		apposeApicultureEntity.setEtinf(apposeApicultureEntitf);
		HotelDotUtils.saveApicultureRecord(4L, apposeApicultureEntity);
		Log.e("dd----", "ApposeApicultureEntity "+apposeApicultureEntity.toString());
	}
	/**
	 * 初始化排序列表
	 * 
	 * @param activity
	 */
	public void initSortList(Activity activity) {
		// onCreateView passes this.activity. When that is null the cast succeeds, the method
		// returns, and no adapter is set on the list.
		this.activity = (NewHotelListActivity) activity;
		if (this.activity == null) {
			return;
		}
		// Giving the adapter and sortingItems the same list keeps row positions and item indexes
		// aligned.
		if (filterInfo != null && filterInfo.getSortingItems() != null) {
			sortingItems =filterInfo.getSortingItems();
			adapter = new HotelListSortAdapter(getActivity(),
					filterInfo.getSortingItems(), selectable);
		} else {
			adapter = new HotelListSortAdapter(getActivity(),
					new ArrayList<HotelFilterSortingItem>(), selectable);
		}
		
		// Asks the adapter which row matches the checked items, passing null when there is no
		// filter info. Any negative result falls back to the first row, so -1 becomes 0.
		int checkedIndex = adapter.findCheckedPosition(filterInfo == null ? null
				: filterInfo.getCheckedItems());
		if (checkedIndex < 0) {
			checkedIndex = 0;
		}
		// The same index is applied to the ListView's checked state, its scroll position and the
		// adapter's own selected position so that all three agree.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);// 设置内容为单选模式
		listView.setItemChecked(checkedIndex, true);
		listView.setSelection(checkedIndex);
		adapter.setSelectedPosition(checkedIndex);
		listView.setAdapter(adapter);

	}

	/**
	 * 设置筛选数据
	 * 
	 * @param filterInfo
	 */
	public void setFilterInfo(HotelFilterRemakeInfo filterInfo) {
		// Read only by initSortList, so it must be set before the view is created.
		this.filterInfo = filterInfo;
	}
	
	public void setKeyword(HotelKeyword keyword) {
		this.keyword = keyword;
	}

	/**
	 * 设置是否可选（true|false）
	 * 
	 * @param selectable
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	
	/**
	 * Required by the base class. Nothing is done here.
	 */
	@Override
	protected void onTabRestart() {

	}

	/**
	 * 排序选项被选中时的回调
	 * 
	 */
	public interface OnHotelSortSelectedListener {

		/**
		 * 选项被选中
		 * 
		 * @param item
		 */
		void onSortSelected(HotelFilterSortingItem item);

	}
	/**
	 * Each lifecycle override brackets its super call with tracing hooks: the begin hook runs
	 * before super and the end hook runs after it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(HotelListSortFragment.class.getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(HotelListSortFragment.class.getName());
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(HotelListSortFragment.class.getName(),this);
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(HotelListSortFragment.class.getName(),"com.velralio.hotel.fragment.HotelListSortFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(HotelListSortFragment.class.getName(),"com.velralio.hotel.fragment.HotelListSortFragment");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(HotelListSortFragment.class.getName(),"com.velralio.hotel.fragment.HotelListSortFragment",this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(HotelListSortFragment.class.getName(),"com.velralio.hotel.fragment.HotelListSortFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser,HotelListSortFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
}
