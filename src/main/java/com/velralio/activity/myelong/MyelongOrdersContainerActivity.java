/*
 * Shows a four-tab order screen in which each tab fills the container myelong_order_fl with its
 * own fragment and a cursor view under the tabs marks the selected one. initContentView sets the
 * layout and title, then initView sizes the cursor to a quarter of the screen width, and initData
 * reads the "orderType" extra and opens that tab. Tab clicks pass through onClick, which ignores
 * clicks that isWindowLocked rejects, and then reach setCurrentItem, which moves the cursor,
 * recolours the tab labels and swaps the fragment. back() may start TabHomeActivity before
 * finishing. The lifecycle overrides report to the NBS monitoring engine before calling super.
 */
package com.velralio.activity.myelong;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.Utils;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.countly.EventReportTools;
import com.velralio.fragment.NotCommentOrderFragment;
import com.velralio.fragment.NotPayOrderFragment;
import com.velralio.fragment.NotTravelOrderFragment;
import com.velralio.fragment.OrdersAllOrderFragment;
import com.velralio.hotel.ui.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 我的订单容器页面，添加所有订单，待付款，待出行，待点评订单四个fragment
 */
@NBSInstrumented
public class MyelongOrdersContainerActivity extends BaseActivity implements TraceFieldInterface {

	private static final String TAG = "MyelongOrdersContainerActivity";

	private TextView allOrder, pendingPay, notTravel, notComment;

	private OrdersAllOrderFragment allOrderFragment;
	private NotPayOrderFragment notPayFragment;
	private NotTravelOrderFragment notTravelFragment;
	private NotCommentOrderFragment notCommentFragment;

	/**
	 * Holds its place only through the fill-after setting of the animation that setCurrentItem
	 * starts, because its layout position is never changed.
	 */
	private View cursor;// 动画图片
	/**
	 * Width in pixels of one tab, so the cursor sits at offset * index; on a 1080 px screen offset
	 * is 270 and tab 2 puts the cursor at 540.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Also matched against child positions in tab_ll, so it must stay within 0 to 3.
	 */
	private int currIndex = 0;// 当前页卡编号

	private FragmentManager fragmentManager;

	private LinearLayout tab_ll;

	/**
	 * Number of tabs; the screen width is divided by it to get both the cursor width and the
	 * offset.
	 */
	private static final int count = 4;

	/**
	 * elapsedRealtime in milliseconds of the last click that isWindowLocked let through.
	 */
	protected long mLastOnClickTime = 0;

	@Override
	protected void initContentView() {
		setContentView(R.layout.myelong_orders_container_layout);
		setHeader(getResources()
				.getString(R.string.user_center_order_my_orders_header));

		// initView must run before initEvent, because initEvent sets listeners on the views that
		// initView looks up.
		initView();
		initEvent();

		EventReportTools.sendPageOpenEvent("userMyOrderPage",
				"userMyOrderPage");
	}

	private void changeSelectedTabStyle() {

		int childCount = tab_ll.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = tab_ll.getChildAt(i);
			// Colours by child position, so a non-TextView child in tab_ll still uses up an index
			// and would shift the tabs away from their fragment numbers.
			if (childAt instanceof TextView) {
				if (i == currIndex) {
					((TextView) childAt)
							.setTextColor(0xff4499ff);
				} else {
					((TextView) childAt)
							.setTextColor(0xff555555);

				}
			}
		}

	}

	/**
	 * 初始化视图及数据
	 */
	private void initView() {

		tab_ll = (LinearLayout) findViewById(R.id.tab_ll);

		allOrder = (TextView) findViewById(R.id.myelong_order_all_tv);
		pendingPay = (TextView) findViewById(R.id.myelong_order_pengding_pay_tv);
		notTravel = (TextView) findViewById(R.id.myelong_order_not_travel_tv);
		notComment = (TextView) findViewById(R.id.myelong_order_not_comment_tv);

		initImageView();
		initData();
	}

	/**
	 * 根据参数创建位移动画
	 */
	private Animation createTranslationAnimation(int fromXDelta, int toXDelta,
			int fromYDelta, int toYDelta) {
		Animation animation = new TranslateAnimation(fromXDelta, toXDelta,
				fromYDelta, toYDelta);
		animation.setFillAfter(true);// 动画终止时停留在最后一帧~不要回到起始帧
		animation.setDuration(300);// 动画持续时间0.3s
		return animation;
	}

	private void initEvent() {
		allOrder.setOnClickListener(this);
		pendingPay.setOnClickListener(this);
		notTravel.setOnClickListener(this);
		notComment.setOnClickListener(this);

		findViewById(R.id.common_head_icon).setOnClickListener(this);
	}

	/**
	 * Fragment fields keep their references after removal, so each fragment created earlier is
	 * passed to remove again in every later transaction.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (allOrderFragment != null) {
			transaction.remove(allOrderFragment);
		}
		if (notPayFragment != null) {
			transaction.remove(notPayFragment);
		}
		if (notTravelFragment != null) {
			transaction.remove(notTravelFragment);
		}
		if (notCommentFragment != null) {
			transaction.remove(notCommentFragment);
		}
	}

	private void setCurrentItem(int index) {

		currIndex = index;
		// The start and end X are the same, so the cursor jumps to offset * index without sliding,
		// and fill-after holds it there.
		Animation animation = createTranslationAnimation(offset * currIndex,
				offset * currIndex, 0, 0);
		cursor.startAnimation(animation);

		changeSelectedTabStyle();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		// An index outside 0 to 3 adds no fragment, so the container is left empty after the
		// removals.
		switch (index) {
		case 0:

			// A new instance is made on every switch, so a tab does not keep its fragment state
			// when the user leaves it and comes back.
			allOrderFragment = new OrdersAllOrderFragment();
			transaction.add(R.id.myelong_order_fl, allOrderFragment);
			break;
		case 1:

			notPayFragment = new NotPayOrderFragment();
			transaction.add(R.id.myelong_order_fl, notPayFragment);
			break;
		case 2:

			notTravelFragment = new NotTravelOrderFragment();
			transaction.add(R.id.myelong_order_fl, notTravelFragment);
			break;
		case 3:

			notCommentFragment = new NotCommentOrderFragment();
			transaction.add(R.id.myelong_order_fl, notCommentFragment);
			break;
		}
		transaction.commit();
	}

	/**
	 * 初始化头标
	 */
	@SuppressWarnings("deprecation")
	private void initImageView() {
		cursor = findViewById(R.id.myelong_order_cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;

		// The cast requires the cursor's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		layoutParams.width = screenW / count;
		cursor.setLayoutParams(layoutParams);
		cursor.requestLayout();
		offset = screenW / count;

		// currIndex is still 0 here because initData runs later, so this animates from 0 to 0;
		// setCurrentItem then moves the cursor to the requested tab.
		Animation animation = createTranslationAnimation(currIndex * 0,
				currIndex * offset, 0, 0);

		cursor.startAnimation(animation);
	}

	@Override
	protected void setHeader(String title) {
		((TextView) findViewById(R.id.common_head_title)).setText(title);
	}

	@Override
	public void setHeader(int resId) {
		// -1 works as a sentinel that clears the title.
		if (resId == -1) {
			setHeader(null);
		} else {
			setHeader(getString(resId));
		}
	}

	@Override
	public void back() {

		if (Utils.s_activitiesStack != null) {
			// The checks pass only when the stack holds exactly one activity and it is not
			// TabHomeActivity; in that case the home tab activity is started with CLEAR_TOP before
			// this screen finishes.
			if (Utils.s_activitiesStack.size() >= 1
					&& Utils.s_activitiesStack.firstElement() != null
					&& !Utils.s_activitiesStack.firstElement().getClass()
							.getName()
							.equals(TabHomeActivity.class.getName())) {
				if (Utils.s_activitiesStack.size() <= 1) {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setComponent(new ComponentName(
							"com.velralio.hotel.ui",
							TabHomeActivity.class.getName()));
					startActivity(intent);
				}
			}
		}
		finish();
		// For SDK levels above 4, replaces the default exit transition with a push_right_out
		// animation.
		if (Integer.valueOf(Build.VERSION.SDK_INT) > 4) {
			overridePendingTransition(0, R.anim.push_right_out);
		}

		EventReportTools.reportActivityBack(this);

	}

	private void initData() {
		Intent intent = getIntent();
		// With no extra the value is 0, which opens the first tab.
		int type = intent.getIntExtra("orderType", 0);
		currIndex = type;
		// Must be set before setCurrentItem, which begins a transaction on it.
		fragmentManager = getFragmentManager();
		setCurrentItem(type);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Clicks that come too soon are dropped, but the trace exit event is still reported so
		// that every enter call has a matching exit.
		if (isWindowLocked()) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		switch (v.getId()) {
		case R.id.common_head_icon:
			back();
			break;
		case R.id.myelong_order_all_tv:
			setCurrentItem(0);

			EventReportTools.sendPageSpotEvent(
					"userMyOrderPage",
					"c_all_orders");

			break;
		case R.id.myelong_order_pengding_pay_tv:
			setCurrentItem(1);

			EventReportTools.sendPageSpotEvent(
					"userMyOrderPage",
					"c_obligation");

			break;
		case R.id.myelong_order_not_travel_tv:
			setCurrentItem(2);

			EventReportTools.sendPageSpotEvent(
					"userMyOrderPage",
					"c_nottravel");

			break;
		case R.id.myelong_order_not_comment_tv:
			setCurrentItem(3);

			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 防击穿
	 */
	@Override
	public boolean isWindowLocked() {
		// If the last accepted click was at 1000 ms, a click at 1400 ms (a gap of 400) is locked
		// and leaves the timestamp unchanged. A click at 1600 ms (a gap of 600) is accepted and
		// becomes the new reference time.
		long currentTime = SystemClock.elapsedRealtime();
		if (currentTime - mLastOnClickTime > 500) {
			mLastOnClickTime = currentTime;
			return false;
		}
		return true;
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Reports to the NBS engine before super so the monitoring event is recorded ahead of the
		// base class's own handling.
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
		NBSApplicationStateMonitor.getInstance().activityStarted(
				this.getClass().getSimpleName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				this.getClass().getSimpleName());
		super.onStop();

	}

}
