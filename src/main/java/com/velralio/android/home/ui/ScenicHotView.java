/*
 * Shows a horizontal list of hot-sale recommendations plus a ranking entry. Each constructor
 * inflates the layout, binds its views and builds the list adapter, so setHotRecommend can be
 * called right after construction. Taps on the ranking entry and on list items go through one
 * shared click throttle. An accepted tap opens a URL through RouteCenter and records an analytics
 * event through MVTTools.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dp.android.widget.HorizontalListView;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.home.R;
import com.velralio.android.home.R2;
import com.velralio.android.home.adapter.ScenicHotAdapter;
import com.velralio.android.home.engine.ScenicEngine;
import com.velralio.android.home.entity.HotSaleRecommend;
import com.velralio.android.home.entity.ScenicCity;
import com.velralio.android.home.utils.HomeConUtils;
import com.velralio.common.route.RouteCenter;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ScenicHotView extends LinearLayout {

	@BindView(R2.id.ll_hot)
	LinearLayout hotLayout;
	@BindView(R2.id.hlv_hot)
	HorizontalListView hotLv;
	private ScenicHotAdapter adapter;
	private List<HotSaleRecommend> hotRecommend;
	/**
	 * Starting at 0 lets the first click through, because elapsedRealtime counts milliseconds
	 * since boot.
	 */
	private long lastClickTime = 0;

	public ScenicHotView(Context context) {
		super(context);
		initView(null, 0);
	}

	public ScenicHotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs, 0);
	}

	public ScenicHotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs, defStyle);
	}

	private void initView(AttributeSet attrs, int defStyle) {
		// Inflating with this as the root adds the layout's views as children, so the bind step
		// can find ll_hot, hlv_hot and ll_ranking.
		inflate(getContext(), R.layout.hp_view_scenic_hot, this);
		// Binding must come before initialize(), because setupListView() uses hotLv.
		ButterKnife.bind(this);
		initialize();
	}

	private void initialize() {
		setupListView();
	}

	// 700ms内的重复点击视为过快点击
	private boolean isClickTooFast() {
		// elapsedRealtime keeps counting up when the wall clock changes. Example: a click accepted
		// at 1000 ms makes one at 1500 ms fail (500) and one at 1800 ms pass (800).
		long now = SystemClock.elapsedRealtime();
		// A click passes only if more than 700 ms have passed since the last accepted click.
		// Rejected clicks do not restart the timer. The ranking click and the list item clicks
		// share this timer.
		if (now - lastClickTime > 700) {
			lastClickTime = now;
			return false;
		}
		return true;
	}

	@OnClick({ R2.id.ll_ranking})
	public void onViewClick(View view) {
		if (isClickTooFast())
			return;

		if (view.getId() == R.id.ll_ranking) {
			// With no saved selection, the default city is used, so the URL always gets a city id
			// and name.
			ScenicCity city = ScenicEngine.loadSelectCity();
			if (city == null) {
				city = ScenicEngine.createDefaultCity();
			}
			Bundle bundle = new Bundle();
			bundle.putString("UA", "TC");
			// The id and name fill the positional placeholders %1$s and %2$s as given, without URL
			// encoding.
			RouteCenter.routeUrlWithBundle(getContext(),String.format("https://m.travel-portal.example/zby/channel/topList/#/selection?isTc=1&selectCityId=%1$s&selectCityName=%2$s&cityId=&refid=&spm=", city.selectCityId, city.selectCityName), bundle);
			MVTTools.recordClickEvent("HomePageTicket", "toplist");
		}
	}

	public void setHotRecommend(List<HotSaleRecommend> hotRecommend) {
		this.hotRecommend = hotRecommend;

		// A null or empty list only hides the layout. The adapter keeps its previous items.
		if (!HomeConUtils.isListEmpty(this.hotRecommend)) {
			adapter.setItems(this.hotRecommend);
			hotLayout.setVisibility(View.VISIBLE);
		} else {
			hotLayout.setVisibility(View.GONE);
		}
	}

	public void setShowMvt() {
		// This checks only this view's own visibility, not its parents'.
		if (getVisibility() == View.VISIBLE) {
			MVTTools.recordShowEvent("ES_Sale");
		}
	}

	/**
	 * Runs once per view, so a single adapter instance serves every later setHotRecommend call.
	 */
	private void setupListView() {
        hotLv.setBackgroundResource(R.color.hp_transparent);
        adapter = new ScenicHotAdapter(getContext());
		hotLv.setAdapter(adapter);
		hotLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, pos, this);
				if (isClickTooFast()) {
					// Every return path must call onItemClickExit() so it pairs with
					// onItemClickEnter().
					NBSActionInstrumentation.onItemClickExit();
					return;
				}
				// The bounds check skips positions outside the adapter's current item count.
				if (pos >= 0 && pos < adapterView.getCount()) {
					HotSaleRecommend saleRecommend = (HotSaleRecommend) adapterView.getAdapter().getItem(pos);
					if (saleRecommend != null) {
						// The item's own URL is opened first; the analytics event is recorded
						// after it.
						RouteCenter.routeUrl(getContext(), saleRecommend.finalJumpUrl);
						JSONObject mvtObj = new JSONObject();
						mvtObj.put("topsellingname", saleRecommend.sName);
						// The position is the zero-based adapter position.
						mvtObj.put("topsellingposition", pos);
						InfoEvent mvtInfo = new InfoEvent();
						mvtInfo.put("etinf", mvtObj.toJSONString());
						MVTTools.recordInfoEvent("HomePageTicket", "topsellingitem", mvtInfo);
					}
				}
				NBSActionInstrumentation.onItemClickExit();
			}
		});
	}
}
