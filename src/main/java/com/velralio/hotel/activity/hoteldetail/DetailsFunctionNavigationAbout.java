/*
 * Drives the sticky tab bar of the hotel details screen: five tabs (booking, sheshi, review,
 * similar, history) whose highlight, visibility and width follow the loaded response and the
 * list's scroll position, and whose clicks scroll the activity's RecyclerView to a computed
 * offset. init binds the views through bindViews and wires clicks. setHotelDetails,
 * setSimilarVisible and setHistoryVisible set the has*Tab flags and rebuild visibleTabCount before
 * applyTabWidths splits the screen width. On each scroll, updateTabsOnScroll reads the bar's
 * on-screen rect, asks each section anchor whether its top has reached the bar, then docks or
 * undocks the room-check button. Clicks and the public jump methods highlight one tab, clear the
 * rest, and call scrollToPositionWithOffset with offsets summed from header and footer heights
 * read from the activity.
 */
package com.velralio.hotel.activity.hoteldetail;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotel.R;
import com.velralio.android.hotel.utils.HotelCacheUtils;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.entity.HotelDetailsResponseNew;
import com.velralio.hotel.utils.HotelEnvironmentUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.UtilHotelDetailsAbout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Passes the activity, root view and response to HotelDetailsModel; the activity and response
 * fields used below come from that superclass. One instance is the click listener for every tab
 * and the room-check button, and onClick dispatches on the view id.
 */
@NBSInstrumented
public class DetailsFunctionNavigationAbout extends HotelDetailsModel
		implements View.OnClickListener {

	public DetailsFunctionNavigationAbout(HotelDetailsActivity activity, View rootView,
			HotelDetailsResponseNew response) {
		super(activity, rootView, response);
	}

	/**
	 * Background holder behind the status bar; setStatusBarAlpha recolors it, so bindViews must
	 * have found it first.
	 */
	private ViewGroup statusBarContainer;

	private View shadowView;
	/**
	 * The navigation bar itself. Several methods use its null check to tell whether bindViews has
	 * run, and the tab click handlers read its alpha to decide whether a tap scrolls or is passed
	 * to the header image.
	 */
	LinearLayout backLayout = null;

	RelativeLayout sheshiLayout;
	RelativeLayout bookLayout;
	RelativeLayout reviewLayout;
	RelativeLayout similarLayout;
	public RelativeLayout historyLayout;

	TextView sheshiText;
	TextView bookText;
	TextView reviewText;
	TextView similarText;
	private TextView historyText;

	View sheshiLine;
	View bookLine;
	View reviewLine;
	View similarLine;
	private View historyLine;

	/**
	 * Selection flags, one per tab. Each is changed only together with its tab's text color and
	 * underline, so the highlight methods can skip work when the state already matches.
	 * bookSelected starts true while bindViews applies no color, so highlightBookTab does nothing
	 * until unhighlightBookTab has run once.
	 */
	public boolean bookSelected = true;
	public boolean sheshiSelected = false;
	public boolean reviewSelected = false;
	public boolean similarSelected = false;
	public boolean historySelected = false;

	/**
	 * Bound in bindViews and shown or hidden by updateBottomBarPosition; isRoomCheckVisible
	 * dereferences it, so it must be bound before that is called.
	 */
	public LinearLayout roomCheckLayout;

	private View headerRoomView;
	private View footerRoomView;

	/**
	 * Anchors looked up inside the views given to setHeaderRoomView and setFooterRoomView.
	 * updateBottomBarPosition tests the two check-room views and toggles footerZhankenView, so
	 * that footer must be set before the first scroll update.
	 */
	private View headerCheckRoomView = null;
	private View footerCheckRoomView = null;
	private View footerZhankenView = null;

	/**
	 * Filled from color resources in bindViews and 0 until then; 0 is a fully transparent color,
	 * so highlighting before binding would make tab text invisible.
	 */
	public int selectedColor = 0;
	public int normalColor = 0;
	/**
	 * Number of tabs sharing the screen width. The booking tab is always counted, so every rebuild
	 * starts at 1 and each set has*Tab flag adds one; the value is therefore at least 1, which
	 * keeps the division in applyTabWidths defined.
	 */
	int visibleTabCount = 1;
	public boolean hasSheShiTab = false;
	public boolean hasReviewTab = false;
	public boolean hasSimilarTab = false;
	public boolean hasHistoryTab = false;
	/**
	 * Used as the starting bounds of the rectangle in isViewBelowRect before getGlobalVisibleRect
	 * writes into it.
	 */
	int rectWidth = 0;
	int rectHeight = 0;

	/**
	 * Handles a tap on the room-check button: records selection index 5, forces the booking tab on
	 * and the others off, then scrolls item 0 so the content under the image header lines up below
	 * the bar.
	 */
	private void jumpToRoomCheck() {
		activity.setSelectedRoomIndex(5);
		highlightBookTab();
		unhighlightSheShiTab();
		unhighlightReviewTab();
		unhighlightSimilarTab();
		unhighlightHistoryTab();

		scrollToRoomCheckTop();
	}

	/**
	 * Sums what is stacked under the target row: the price bar only when visible, by its measured
	 * height, so it must already have been laid out; then the hour room block and the bottom
	 * filter, each adding 0 when absent. Example: price bar 120 px, no hour block, filter 80 px
	 * gives 200.
	 */
	private float getStickyHeaderHeight() {
		float fy = 0;
		LinearLayout priceLayout = activity.getBottomBarLayout();
		if (priceLayout != null && priceLayout.getVisibility() == View.VISIBLE) {
			fy += priceLayout.getMeasuredHeight();
		}
		if (activity.getHeaderHour() != null) {
			fy += activity.getHeaderHour().getHourRoomHeight();
		}
		if (activity.getBottomFilter() != null) {
			fy += activity.getBottomFilter().getBottomFilterHeight();
		}
		return fy;
	}

	/**
	 * Same sum plus the full height of the bottom hour view; with the numbers above and a 150 px
	 * hour view it returns 350.
	 */
	private float getStickyHeaderHeightWithHour() {
		float fy = 0;
		LinearLayout priceLayout = activity.getBottomBarLayout();
		if (priceLayout != null && priceLayout.getVisibility() == View.VISIBLE) {
			fy += priceLayout.getMeasuredHeight();
		}
		if (activity.getHeaderHour() != null) {
			fy += activity.getHeaderHour().getHourRoomHeight();
		}
		if (activity.getBottomFilter() != null) {
			fy += activity.getBottomFilter().getBottomFilterHeight();
		}
		if (activity.getBottomHour() != null) {
			fy += activity.getBottomHour().getBottomHourFullHeight();
		}
		return fy;
	}

	/**
	 * Moves item 0 so its top sits above the list top by the image header height plus 10 dp, less
	 * the space taken by the bar and a 50 dp margin.
	 */
	private void scrollToRoomCheckTop() {
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}
		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();

		activity.setPriceRangeVisible(true);
		float fy = 0;
		// Worked example at density 3 with a 72 px status bar: 150 (50 dp) + 72 + 132 (44 dp) =
		// 354; with a 900 px image header, 354 - (900 + 30) = -576, so item 0's top ends 576 px
		// above the list's top edge.
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		fy -= (getImageHeaderHeight() + activity.getResources().getDimension(
				R.dimen.ih_dimens_10_dp));
		mLayoutManager.scrollToPositionWithOffset(0, (int) fy);

		// The activity receives what = 91 after a 50 ms delay. The same message follows several of
		// the jump methods below, so changing how the activity handles it affects all of them.
		Message message = new Message();
		message.what = 91;
		activity.sendDelayedMessage(message, 50);
	}

	/**
	 * Refreshes the header operation block only when it exists and already holds data; onClick
	 * calls this before each non-booking tab is handled.
	 */
	private void refreshHeaderOperation() {
		if (activity != null && activity.getHeaderOperation() != null
				&& activity.getHeaderOperation().getOperationData() != null) {
			activity.getHeaderOperation().refreshHeader();
		}
	}

	/**
	 * Gives every visible tab an equal integer share of the screen width; tabs whose flag is off
	 * are left untouched. Integer division drops the remainder: 1000 px over 3 tabs gives 333 px
	 * each and leaves 1 px unused. bookLayout is used without a check, so bindViews must have run.
	 */
	private void applyTabWidths() {
		int screenWidth = HotelUtils.getScreenWidth();
		ViewGroup.LayoutParams lp = bookLayout.getLayoutParams();
		lp.width = screenWidth / visibleTabCount;
		bookLayout.setLayoutParams(lp);

		if (hasSheShiTab) {
			ViewGroup.LayoutParams lp2 = sheshiLayout.getLayoutParams();
			lp2.width = screenWidth / visibleTabCount;
			sheshiLayout.setLayoutParams(lp2);
		}

		if (hasReviewTab) {
			ViewGroup.LayoutParams lp3 = reviewLayout.getLayoutParams();
			lp3.width = screenWidth / visibleTabCount;
			reviewLayout.setLayoutParams(lp3);
		}

		if (hasSimilarTab) {
			ViewGroup.LayoutParams lp4 = similarLayout.getLayoutParams();
			lp4.width = screenWidth / visibleTabCount;
			similarLayout.setLayoutParams(lp4);
		}

		if (hasHistoryTab) {
			ViewGroup.LayoutParams lp5 = historyLayout.getLayoutParams();
			lp5.width = screenWidth / visibleTabCount;
			historyLayout.setLayoutParams(lp5);
		}
	}

	/**
	 * Selects booking and scrolls the last room row up past the sticky stack that includes the
	 * full bottom hour view. Example: fy = 354 and rulerY = 350 + 30 = 380, so the offset is -26
	 * and the row's top sits 26 px above the list top.
	 */
	public void scrollToLastRoomWithBottomFilter() {
		if (activity == null)
			return;
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}
		highlightBookTab();
		unhighlightSheShiTab();
		unhighlightSimilarTab();
		unhighlightHistoryTab();
		unhighlightReviewTab();
		int roomId = activity.getRoomCount() - 1;

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		float rulerY = getStickyHeaderHeightWithHour()
				+ activity.getResources()
						.getDimension(R.dimen.ih_dimens_10_dp);
		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();
		if (rulerY > fy) {
			mLayoutManager.scrollToPositionWithOffset(roomId, (int) (fy - rulerY));
		} else if (rulerY == fy) {
			mLayoutManager.scrollToPositionWithOffset(roomId, (int) (fy - rulerY));
		} else {
			mLayoutManager.scrollToPositionWithOffset(roomId, (int) (fy - rulerY));
		}

	}

	/**
	 * Scroll-only form of the image-header jump: the same offset as scrollToRoomCheckTop, without
	 * changing tabs, the price range or posting a message.
	 */
	public void scrollToTopWithImageName() {
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		int position = 0;
		float top = 0;
		top += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		top += getNavigationTopOffset();
		top -= (getImageHeaderHeight() + activity.getResources().getDimension(R.dimen.ih_dimens_10_dp));
		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();
		mLayoutManager.scrollToPositionWithOffset(position, (int) top);

	}

	/**
	 * Highlights history through selectHistoryTab, then scrolls the last room row up past the
	 * bottom offset plus every section stacked after it. This is the same stack used by
	 * scrollToRecommendOffset and scrollToLastRoomWithRecommend.
	 */
	public void scrollToLastRoomWithFacilities() {
		if (activity == null)
			return;
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		selectHistoryTab();
		int position = activity.getRoomCount() - 1;

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		// The stack to clear adds the facilities, policy, bottom view, Q&A, ranking and scene
		// heights on top of the bottom offset. An absent scene view adds 0.
		float rulerY = getBottomOffset() + getFacilitiesOffset();
		if (activity.getBottomView() != null) {
			rulerY += activity.getBottomView().getBottomViewHeight();
		}
		if (activity.getBottomWenda() != null) {
			rulerY += activity.getBottomWenda().getWendaHeight();
		}
		if (activity.getBottomRanking() != null) {
			rulerY += activity.getBottomRanking().getRankingHeight();
		}

		// Every stack in this file adds this 10 dp before being subtracted from fy, which pushes
		// the target row a further 10 dp up.
		rulerY += activity.getResources().getDimension(R.dimen.ih_dimens_10_dp);
		rulerY += getAroundSceneHeight();

		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();
		if (rulerY > fy) {
			mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));
		} else if (rulerY == fy) {
			mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));
		} else {
			mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));
		}
	}

	/**
	 * Like scrollToRoomCheckTop, but records index 0 and measures the header with
	 * getImageHeaderHeightForTab. Tabs are reset before the list null check, so they change even
	 * when no scroll happens.
	 */
	public void selectTopAndScroll() {
		activity.setSelectedRoomIndex(0);
		highlightBookTab();
		unhighlightSheShiTab();
		unhighlightReviewTab();
		unhighlightSimilarTab();
		unhighlightHistoryTab();
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();

		activity.setPriceRangeVisible(true);
		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		fy -= (getImageHeaderHeightForTab() + activity.getResources().getDimension(
				R.dimen.ih_dimens_10_dp));
		mLayoutManager.scrollToPositionWithOffset(0, (int) fy);

		Message message = new Message();
		message.what = 91;
		activity.sendDelayedMessage(message, 50);
	}

	/**
	 * Scroll-only form of selectTopAndScroll; jumpToTopRoom uses it after setting the tabs itself.
	 */
	public void scrollToTopWithImageHeight() {
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		int position = 0;
		float top = 0;
		top += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		top += getNavigationTopOffset();
		top -= (getImageHeaderHeightForTab() + activity.getResources().getDimension(R.dimen.ih_dimens_10_dp));
		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();
		mLayoutManager.scrollToPositionWithOffset(position, (int) top);
	}

	/**
	 * Scroll target of the sheshi tab tap. It clears getBottomOffset plus 10 dp below the last
	 * room row, then shows the price range and posts message 91.
	 */
	public void scrollToLastRoomWithTopOffset() {
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		// With no rooms the count minus one is -1, so position 1 is used instead; the methods
		// below that share this check do the same.
		int position = activity.getRoomCount() - 1;
		if (position == -1) {
			position = 1;
		}

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		float rulerY = getBottomOffset();
		rulerY += activity.getResources().getDimension(R.dimen.ih_dimens_10_dp);

		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();
		if (rulerY > fy) {
			mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));
		} else if (rulerY == fy) {
			mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));
		} else {
			mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));
		}

		activity.setPriceRangeVisible(true);
		Message message = new Message();
		message.what = 91;
		activity.sendDelayedMessage(message, 50);
	}

	/**
	 * Selects sheshi through selectSheShiTab and uses the same offset as
	 * scrollToLastRoomWithTopOffset, without the price range or the message.
	 */
	public void scrollToRoomWithBottomView() {
		if (activity == null) {
			return;
		}
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		selectSheShiTab();
		int position = activity.getRoomCount() - 1;
		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		float rulerY = getBottomOffset();
		rulerY += activity.getResources().getDimension(R.dimen.ih_dimens_10_dp);

		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();
		mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));
	}

	/**
	 * Records index 8 before the list check, then clears only getStickyOffset, which excludes the
	 * bottom view height, plus 10 dp below the last room row.
	 */
	public void scrollToFacilitiesTab() {
		activity.setSelectedRoomIndex(8);
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		int position = activity.getRoomCount() - 1;
		if (position == -1) {
			position = 1;
		}

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		float rulerY = getStickyOffset();
		rulerY += activity.getResources().getDimension(R.dimen.ih_dimens_10_dp);

		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();
		mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));

		activity.setPriceRangeVisible(true);
		Message message = new Message();
		message.what = 91;
		activity.sendDelayedMessage(message, 50);
	}

	/**
	 * Booking-selected variant that uses getStickyOffset. Example: fy = 354 and rulerY = 200 + 30
	 * = 230 give +124, so the last room row's top sits 124 px below the list top rather than above
	 * it.
	 */
	public void scrollToLastRoomWithHistoryOffset() {
		if (activity == null) {
			return;
		}
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		highlightBookTab();
		unhighlightSheShiTab();
		unhighlightSimilarTab();
		unhighlightReviewTab();
		unhighlightHistoryTab();
		int roomId = activity.getRoomCount() - 1;

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		float rulerY = getStickyOffset();
		rulerY += activity.getResources().getDimension(R.dimen.ih_dimens_10_dp);

		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();
		if (rulerY > fy) {
			mLayoutManager.scrollToPositionWithOffset(roomId, (int) (fy - rulerY));
		} else if (rulerY == fy) {
			mLayoutManager.scrollToPositionWithOffset(roomId, (int) (fy - rulerY));
		} else {
			mLayoutManager.scrollToPositionWithOffset(roomId, (int) (fy - rulerY));
		}
	}

	/**
	 * Shared scroll target of the similar and history tab taps; the caller sets the tab state
	 * before calling.
	 */
	public void scrollToRecommendOffset() {
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		int position = activity.getRoomCount() - 1;
		if (position == -1) {
			position = 1;
		}

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		float rulerY = getBottomOffset() + getFacilitiesOffset();
		if (activity.getBottomView() != null) {
			rulerY += activity.getBottomView().getBottomViewHeight();
		}
		if (activity.getBottomWenda() != null) {
			rulerY += activity.getBottomWenda().getWendaHeight();
		}
		if (activity.getBottomRanking() != null) {
			rulerY += activity.getBottomRanking().getRankingHeight();
		}
		rulerY += activity.getResources().getDimension(R.dimen.ih_dimens_10_dp);
		rulerY += getAroundSceneHeight();

		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();
		mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));

		activity.setPriceRangeVisible(true);
		Message message = new Message();
		message.what = 91;
		activity.sendDelayedMessage(message, 50);
	}

	/**
	 * Selects similar through selectSimilarTab and uses the same offset as
	 * scrollToRecommendOffset, without the price range or the message.
	 */
	public void scrollToLastRoomWithRecommend() {
		if (activity == null)
			return;
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		selectSimilarTab();
		int roomId = activity.getRoomCount() - 1;

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		float rulerY = getBottomOffset() + getFacilitiesOffset();
		if (activity.getBottomView() != null) {
			rulerY += activity.getBottomView().getBottomViewHeight();
		}
		if (activity.getBottomWenda() != null) {
			rulerY += activity.getBottomWenda().getWendaHeight();
		}
		if (activity.getBottomRanking() != null) {
			rulerY += activity.getBottomRanking().getRankingHeight();
		}

		rulerY += activity.getResources().getDimension(R.dimen.ih_dimens_10_dp);
		rulerY += getAroundSceneHeight();
		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();
		if (rulerY > fy) {
			mLayoutManager.scrollToPositionWithOffset(roomId, (int) (fy - rulerY));
		} else if (rulerY == fy) {
			mLayoutManager.scrollToPositionWithOffset(roomId, (int) (fy - rulerY));
		} else {
			mLayoutManager.scrollToPositionWithOffset(roomId, (int) (fy - rulerY));
		}
	}

	/**
	 * Booking tab target. scrollToPosition(0) only brings item 0 into view, with no offset and no
	 * header arithmetic, unlike the other top jumps.
	 */
	public void scrollToTop() {
		if (activity == null)
			return;
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();
		mLayoutManager.scrollToPosition(0);
	}

	/**
	 * Review tab target. It clears the bottom offset, the facilities block and the around-scene
	 * height plus 10 dp; the bottom view, wenda and ranking heights are not part of this stack.
	 */
	public void scrollToReviewOffset() {
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		int position = activity.getRoomCount() - 1;
		if (position == -1) {
			position = 1;
		}

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		float rulerY = getBottomOffset() + getFacilitiesOffset() + getAroundSceneHeight();
		rulerY += activity.getResources().getDimension(R.dimen.ih_dimens_10_dp);

		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();
		mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));

		activity.setPriceRangeVisible(true);
		Message message = new Message();
		message.what = 91;
		activity.sendDelayedMessage(message, 50);
	}

	/**
	 * Selects review through selectReviewTab, then applies the same offset as
	 * scrollToReviewOffset, without the price range or the message.
	 */
	public void scrollToLastRoomWithReviewOffset() {
		if (activity == null)
			return;
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		selectReviewTab();
		int position = activity.getRoomCount() - 1;

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		float rulerY = getBottomOffset() + getFacilitiesOffset() + getAroundSceneHeight();
		rulerY += activity.getResources().getDimension(R.dimen.ih_dimens_10_dp);

		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();
		if (rulerY > fy) {
			mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));
		} else if (rulerY == fy) {
			mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));
		} else {
			mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));
		}
	}

	/**
	 * Registers this object for the room-check button and the five tabs. The tab listeners are
	 * attached only when backLayout was bound, since all tab views come from the same bindViews
	 * pass.
	 */
	public void setClickListeners() {
		if (roomCheckLayout != null) {
			roomCheckLayout.setOnClickListener(this);
		}

		if (backLayout != null) {
			bookLayout.setOnClickListener(this);
			sheshiLayout.setOnClickListener(this);
			reviewLayout.setOnClickListener(this);
			similarLayout.setOnClickListener(this);
			historyLayout.setOnClickListener(this);
		}
	}

	/**
	 * Needs roomCheckLayout from bindViews; before that the call has no view to read.
	 */
	public boolean isRoomCheckVisible() {
		return roomCheckLayout.getVisibility() == View.VISIBLE;
	}

	public boolean isBookSelected() {
		return bookSelected;
	}

	/**
	 * Every highlight method follows one pattern: guarded by its flag, it applies selectedColor,
	 * shows the underline and sets the flag. The matching unhighlight method restores normalColor,
	 * hides the line with GONE so it takes no space, and clears the flag.
	 */
	public void highlightHistoryTab() {
		if (!historySelected) {
			historyText.setTextColor(selectedColor);
			historyLine.setVisibility(View.VISIBLE);
			historySelected = true;
		}
	}

	public void selectHistoryTab() {
		unhighlightBookTab();
		unhighlightReviewTab();
		unhighlightSheShiTab();
		highlightHistoryTab();
	}

	public void unhighlightHistoryTab() {
		if (historySelected) {
			historyText.setTextColor(normalColor);
			historyLine.setVisibility(View.GONE);
			historySelected = false;
		}
	}

	public void highlightSheShiTab() {
		if (!sheshiSelected) {
			sheshiText.setTextColor(selectedColor);
			sheshiLine.setVisibility(View.VISIBLE);
			sheshiSelected = true;
		}
	}

	/**
	 * The select helpers turn one tab on and others off. The order of the calls does not matter
	 * because each one touches only its own tab's views and flag.
	 */
	public void selectSheShiTab() {
		highlightSheShiTab();
		unhighlightBookTab();
		unhighlightReviewTab();
		unhighlightSimilarTab();
		unhighlightHistoryTab();
	}

	public void unhighlightSheShiTab() {
		if (sheshiSelected) {
			sheshiText.setTextColor(normalColor);
			sheshiLine.setVisibility(View.GONE);
			sheshiSelected = false;
		}
	}

	public void highlightSimilarTab() {
		if (!similarSelected) {
			similarText.setTextColor(selectedColor);
			similarLine.setVisibility(View.VISIBLE);
			similarSelected = true;
		}
	}

	public void selectSimilarTab() {
		highlightSimilarTab();
		unhighlightBookTab();
		unhighlightReviewTab();
		unhighlightSheShiTab();

	}

	public void unhighlightSimilarTab() {
		if (similarSelected) {
			similarText.setTextColor(normalColor);
			similarLine.setVisibility(View.GONE);
			similarSelected = false;
		}
	}

	/**
	 * Looks up every navigation view in the activity layout and caches the two tab colors.
	 * setStatusBarAlpha(0) must come after the status bar lookup because it dereferences
	 * statusBarContainer. The bar ends hidden and fully transparent; setNavAlpha or
	 * setHotelDetails makes it visible later.
	 */
	public void bindViews(boolean mHasTransAbover540) {
		if (activity == null) {
			return;
		}
		statusBarContainer = (ViewGroup) activity
				  .findViewById(R.id.ih_status_bar_height);
		setStatusBarAlpha(0);

		backLayout = (LinearLayout) activity
				  .findViewById(R.id.hotel_details_navigation_back);
		shadowView = activity.findViewById(R.id.hotel_list_head_yinying_back);

		bookLayout = (RelativeLayout) activity
				  .findViewById(R.id.hotel_details_nvi_yuding);
		bookText = (TextView) activity
				  .findViewById(R.id.hotel_navigation_yuding_txt);
		bookLine = activity
				  .findViewById(R.id.hotel_navigation_yuding_line);

		sheshiLayout = (RelativeLayout) activity
				  .findViewById(R.id.hotel_details_nvi_sheshi);
		sheshiText = (TextView) activity
				  .findViewById(R.id.hotel_navigation_sheshi_txt);
		sheshiLine = activity
				  .findViewById(R.id.hotel_navigation_sheshi_line);

		reviewLayout = (RelativeLayout) activity
				  .findViewById(R.id.hotel_details_nvi_ping);
		reviewText = (TextView) activity
				  .findViewById(R.id.hotel_navigation_zhuke_txt);
		reviewLine = activity
				  .findViewById(R.id.hotel_navigation_zhuke_line);

		similarLayout = (RelativeLayout) activity
				  .findViewById(R.id.hotel_details_nvi_xinagsi);
		similarText = (TextView) activity
				  .findViewById(R.id.hotel_navigation_xiangsi_txt);
		similarLine = activity
				  .findViewById(R.id.hotel_navigation_xiangsi_line);
		historyLayout = (RelativeLayout) activity
				  .findViewById(R.id.hotel_details_nvi_browse_history);
		historyText = (TextView) activity
				  .findViewById(R.id.hotel_navigation_browse_history_txt);
		historyLine = activity
				  .findViewById(R.id.hotel_navigation_browse_history_line);


		// Cached once here so the highlight methods can read them instead of resolving resources
		// on every scroll.
		selectedColor = activity.getResources().getColor(
				R.color.ih_main_color);
		normalColor = activity.getResources().getColor(
				R.color.color_333333);

		roomCheckLayout = (LinearLayout) activity
				  .findViewById(R.id.ht_details_check_fangxing);

		backLayout.setAlpha(0);
		backLayout.setVisibility(View.GONE);
	}

	public void highlightBookTab() {
		if (!bookSelected) {
			bookText.setTextColor(selectedColor);
			bookLine.setVisibility(View.VISIBLE);
			bookSelected = true;
		}
	}

	/**
	 * Stores the header view and finds its check-room anchor. Passing null keeps the anchor found
	 * earlier, so updateBottomBarPosition goes on testing the old view.
	 */
	public void setHeaderRoomView(View headerRoomView) {
		this.headerRoomView = headerRoomView;
		if (this.headerRoomView != null) {
			headerCheckRoomView = this.headerRoomView
					.findViewById(R.id.hotel_details_header_checkroom_1);
		}
	}

	public void unhighlightBookTab() {
		if (bookSelected) {
			bookText.setTextColor(normalColor);
			bookLine.setVisibility(View.GONE);
			bookSelected = false;
		}
	}

	/**
	 * Sets hasSimilarTab and the tab's visibility; in the target environment a visible tab also
	 * gets a fixed replacement label. The count is then rebuilt from 1, so repeated calls never
	 * add up, and the widths are reapplied.
	 */
	public void setSimilarVisible(boolean visible) {

		if (visible) {
			hasSimilarTab = true;
			if (similarLayout != null) {
				similarLayout.setVisibility(View.VISIBLE);
			}
			if (HotelEnvironmentUtils.isTargetEnvironment(activity)) {
				similarText.setText("为您推荐");
			}
		} else {
			hasSimilarTab = false;
			if (similarLayout != null) {
				similarLayout.setVisibility(View.GONE);
			}
		}

		// The count is rebuilt from all the tab flags.
		visibleTabCount = 1;

		if (hasSimilarTab) {
			visibleTabCount += 1;
		}
		if (hasReviewTab) {
			visibleTabCount += 1;
		}
		if (hasSheShiTab) {
			visibleTabCount += 1;
		}
		if (hasHistoryTab) {
			visibleTabCount += 1;
		}

		applyTabWidths();

	}

	public void highlightReviewTab() {
		if (!reviewSelected) {
			reviewText.setTextColor(selectedColor);
			reviewLine.setVisibility(View.VISIBLE);
			reviewSelected = true;
		}
	}

	/**
	 * Decides the sheshi highlight from the tip view's position against the bar rect. It wins when
	 * its top, less a 10 dp margin, has reached the bar's bottom while its visible bottom is still
	 * at or below it; a top of 0 counts as not placed. Example: bar bottom 300, margin 30, tip top
	 * 320 gives 290 ≤ 300, so it is selected. If the tip is still below the bar, booking is
	 * restored; if it has scrolled past, only sheshi is cleared.
	 */
	public void updateSheShiTabByRect(Rect visibleRect) {
		RelativeLayout sheshiTip = activity.getSheShiLayout();
		if (sheshiTip != null && sheshiTip.getVisibility() == View.VISIBLE) {
			int[] location = new int[2];
			sheshiTip.getLocationOnScreen(location);
			Rect rBar = new Rect();
			sheshiTip.getGlobalVisibleRect(rBar);
			int viewMargin = (int) activity.getResources().getDimension(
					R.dimen.ih_dimens_10_dp);
			if (location[1] != 0
					&& location[1] - viewMargin <= visibleRect.bottom
							&& rBar.bottom >= visibleRect.bottom) {
				unhighlightBookTab();
				highlightSheShiTab();
				unhighlightReviewTab();
				unhighlightSimilarTab();
				unhighlightHistoryTab();
			} else {
				unhighlightSheShiTab();
				if (location[1] > visibleRect.bottom) {
					highlightBookTab();
				}
			}
		}
	}

	public void selectReviewTab() {
		highlightReviewTab();
		unhighlightBookTab();
		unhighlightSheShiTab();
		unhighlightSimilarTab();
		unhighlightHistoryTab();
	}

	/**
	 * Same test as updateSheShiTabByRect, run against the bottom recommend layout; when the test
	 * fails only the similar tab is cleared, and the other tabs are left to their own checks.
	 */
	public void updateSimilarTabByRect(Rect visibleRect) {
		LinearLayout similarTip = activity.getBottomRecommendLayout();
		if (similarTip != null && similarTip.getVisibility() == View.VISIBLE) {
			int[] location = new int[2];
			similarTip.getLocationOnScreen(location);
			Rect rBar = new Rect();
			similarTip.getGlobalVisibleRect(rBar);
			int viewMargin = (int) activity.getResources().getDimension(
					R.dimen.ih_dimens_10_dp);
			if (location[1] != 0
					&& location[1] - viewMargin <= visibleRect.bottom
							&& rBar.bottom >= visibleRect.bottom) {
				unhighlightBookTab();
				unhighlightSheShiTab();
				unhighlightReviewTab();
				highlightSimilarTab();
			} else {
				unhighlightSimilarTab();
			}
		}
	}

	public void unhighlightReviewTab() {
		if (reviewSelected) {
			reviewText.setTextColor(normalColor);
			reviewLine.setVisibility(View.GONE);
			reviewSelected = false;
		}
	}

	public void setRectHeight(int rectHeight) {
		this.rectHeight = rectHeight;
	}

	/**
	 * Syncs the tabs on each scroll. While the last room row is not yet visible, booking is forced
	 * on. Once it is, the section checks run in a fixed order: sheshi, or the booking footer when
	 * there is no sheshi tab, then review, similar and history. A later section that has reached
	 * the bar can therefore take over from an earlier one. The room-check docking is updated last
	 * in both cases.
	 */
	public void updateTabsOnScroll() {
		if (activity == null || activity.isFinishing() || backLayout == null) {
			return;
		}
		int lastVisible = activity.getLastVisiblePosition();
		int temLastVisibility = activity.getRoomCount() - 1;
		int[] leftNavLoc = new int[2];
		backLayout.getLocationOnScreen(leftNavLoc);
		Rect visibleRect = new Rect();
		backLayout.getGlobalVisibleRect(visibleRect);
		// Example: with 6 rooms the threshold is 5, so a last visible position of 5 runs the
		// section checks and 4 forces booking.
		if (lastVisible >= temLastVisibility) {
			if (hasSheShiTab) {
				updateSheShiTabByRect(visibleRect);
			} else {
				updateBookTabByRect(visibleRect);
			}

			if (hasReviewTab) {
				updateReviewTabByRect(visibleRect);
			}

			if (hasSimilarTab) {
				updateSimilarTabByRect(visibleRect);
			}

			if (hasHistoryTab) {
				updateHistoryTabByRect(visibleRect);
			}

		} else {
			highlightBookTab();
			unhighlightSheShiTab();
			unhighlightReviewTab();
			unhighlightSimilarTab();
			unhighlightHistoryTab();
		}
		updateBottomBarPosition(visibleRect);
	}

	public void setRectWidth(int rectWidth) {
		this.rectWidth = rectWidth;
	}

	/**
	 * Shows guide 5 only while booking is selected, the bar is visible and the activity reports
	 * room types without pre-products, and hides it when the bar is GONE. Any other case, such as
	 * a visible bar with another tab selected, leaves the guide as it was.
	 */
	public void updateCustomGuide() {
		if (activity.getNewCustomGuide() != null) {
			if (bookSelected && backLayout != null
					&& backLayout.getVisibility() == View.VISIBLE
					&& activity.hasRoomTypesWithoutPreProducts()) {
				activity.getNewCustomGuide().setGuideShowable(5, true);
				activity.getNewCustomGuide().showGuide(5);
			} else if (backLayout != null
					&& backLayout.getVisibility() == View.GONE) {
				activity.getNewCustomGuide().hideGuide(5);
			}
		}
	}

	/**
	 * The tap handlers branch on the bar's alpha. At 0 or below the bar is hidden and the tap goes
	 * to the header image; at 1 or above the tab is selected and the list scrolls; any alpha
	 * strictly between 0 and 1, during a fade, does nothing. Tapping the tab that is already
	 * selected returns early, so the scroll is not repeated.
	 */
	public void onSheShiTabClick() {
		if (backLayout.getAlpha() <= 0) {
			if (activity.getHeaderImage() != null) {
				activity.getHeaderImage().handleHiddenTabClick();
			}
		} else if (backLayout.getAlpha() >= 1) {
			if (sheshiSelected) {
				return;
			}
			activity.setSelectedRoomIndex(2);
			highlightSheShiTab();
			unhighlightBookTab();
			unhighlightReviewTab();
			unhighlightSimilarTab();
			unhighlightHistoryTab();
			scrollToLastRoomWithTopOffset();
		}
	}

	/**
	 * Records index 4, selects similar and scrolls with scrollToRecommendOffset, the same target
	 * the history tab uses.
	 */
	public void onSimilarTabClick() {
		if (backLayout.getAlpha() <= 0) {
			if (activity.getHeaderImage() != null) {
				activity.getHeaderImage().handleHiddenTabClick();
			}
		} else if (backLayout.getAlpha() >= 1) {
			if (similarSelected) {
				return;
			}
			activity.setSelectedRoomIndex(4);
			highlightSimilarTab();
			unhighlightBookTab();
			unhighlightReviewTab();
			unhighlightSheShiTab();
			scrollToRecommendOffset();
		}
	}

	/**
	 * Records index 1 and scrolls with the plain scrollToTop, unlike the other tabs, which use
	 * computed offsets.
	 */
	public void onBookTabClick() {
		if (backLayout.getAlpha() <= 0) {
			if (activity.getHeaderImage() != null) {
				activity.getHeaderImage().handleHiddenTabClick();
			}
		} else if (backLayout.getAlpha() >= 1) {
			if (bookSelected) {
				return;
			}
			activity.setSelectedRoomIndex(1);
			highlightBookTab();
			unhighlightSheShiTab();
			unhighlightReviewTab();
			unhighlightSimilarTab();
			unhighlightHistoryTab();
			scrollToTop();
		}
	}

	public void onReviewTabClick() {
		if (backLayout.getAlpha() <= 0) {
			if (activity.getHeaderImage() != null) {
				activity.getHeaderImage().handleHiddenTabClick();
			}
		} else if (backLayout.getAlpha() >= 1) {
			if (reviewSelected) {
				return;
			}
			activity.setSelectedRoomIndex(3);
			highlightReviewTab();
			unhighlightBookTab();
			unhighlightSheShiTab();
			unhighlightSimilarTab();
			unhighlightHistoryTab();
			scrollToReviewOffset();
		}
	}

	/**
	 * Total height above the room list: banner, name and info rows, operation block, fast filter
	 * and the hour block's check-all height; each absent part adds 0.
	 */
	public float getHeaderOffset() {
		float fy = 0;
		DetailsFunctionHeaderImage imageHeader = activity.getHeaderImage();
		if (imageHeader != null) {
			fy += activity.getHeaderImage().getTopBannerHeight();
		}
		if (activity.getHeaderName() != null) {
			fy += activity.getHeaderName().getNameHeight();
		}
		if (activity.getHeaderName() != null) {
			fy += activity.getHeaderName().getInfoHeight();
		}
		if (activity.getHeaderOperation() != null) {
			fy += activity.getHeaderOperation().getOperationHeight();
		}
		if (activity.getHeaderFilter() != null) {
			fy += activity.getHeaderFilter().getFastFilterHeight();
		}
		if (activity.getHeaderHour() != null) {
			fy += activity.getHeaderHour().getCheckAllHeight();
		}
		return fy;
	}

	public float getAroundSceneHeight() {
		float fy = 0;
		if (activity.getAroundSceneView() != null) {
			fy += activity.getAroundSceneView().getSceneHeight();
		}
		return fy;
	}

	/**
	 * Banner plus name and info heights, the leading part of getHeaderOffset without the
	 * operation, filter and hour parts.
	 */
	public float getImageHeaderHeight() {
		float fy = 0;
		DetailsFunctionHeaderImage imageHeader = activity.getHeaderImage();
		if (imageHeader != null) {
			fy += activity.getHeaderImage().getTopBannerHeight();
		}
		if (activity.getHeaderName() != null) {
			fy += activity.getHeaderName().getNameHeight();
		}
		if (activity.getHeaderName() != null) {
			fy += activity.getHeaderName().getInfoHeight();
		}
		return fy;
	}

	/**
	 * Status bar height plus 44 dp; at density 3 with a 72 px status bar that is 72 + 132 = 204.
	 * It returns 0 before bindViews or while the activity is finishing, so offsets computed then
	 * lack this term.
	 */
	public float getNavigationTopOffset() {
		if (activity == null || activity.isFinishing() || backLayout == null) {
			return 0;
		}
		float fy = 0;
		fy += HotelUtils.getStatusBarHeight(activity);
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_44_dp);
		return fy;
	}

	/**
	 * Each return path calls onClickEventExit to balance the onClickEventEnter at the top, so new
	 * branches must keep that pairing. Taps are dropped while the activity is finishing or its
	 * window is locked. Each tab branch calls its handler and logs a click event plus a nav-tab
	 * JSON event; history logs neither, and booking skips refreshHeaderOperation.
	 */
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (activity == null || activity.isFinishing()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (activity.isWindowLocked()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (v.getId() == R.id.hotel_details_nvi_yuding) {
			onBookTabClick();
			HotelProjecMarktTools.recordClickEvent(activity, "hotelDetailPage",
					"navigation1");
			trackNavigationClick("酒店预订");
		} else if (v.getId() == R.id.hotel_details_nvi_sheshi) {
			refreshHeaderOperation();
			onSheShiTabClick();
			HotelProjecMarktTools.recordClickEvent(activity, "hotelDetailPage",
					"navigation2");
			trackNavigationClick("酒店设施");
		} else if (v.getId() == R.id.hotel_details_nvi_ping) {
			refreshHeaderOperation();
			onReviewTabClick();
			HotelProjecMarktTools.recordClickEvent(activity, "hotelDetailPage",
					"navigation3");
			trackNavigationClick("住客评价");
		} else if (v.getId() == R.id.hotel_details_nvi_xinagsi) {
			refreshHeaderOperation();
			onSimilarTabClick();
			HotelProjecMarktTools.recordClickEvent(activity, "hotelDetailPage",
					"navigation4");
			// The target environment logs a different type label for the same tab.
			if (HotelEnvironmentUtils.isTargetEnvironment(activity)) {
				trackNavigationClick("推荐酒店");
			} else {
				trackNavigationClick("相似酒店");
			}
		} else if (v.getId() == R.id.hotel_details_nvi_browse_history) {
			refreshHeaderOperation();
			onHistoryTabClick();
		} else if (v.getId() == R.id.ht_details_check_fangxing) {
			jumpToRoomCheck();
			HotelProjecMarktTools.recordClickEvent(activity, "hotelDetailPage",
					"jumpRoom");
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	public LinearLayout getBackLayout() {
		return backLayout;
	}

	/**
	 * measure(0, 0) passes UNSPECIFIED specs, so the reported height is the bar's natural height
	 * whatever its parent allows. Before views are bound it falls back to 44 dp in pixels, for
	 * example 132 at density 3.
	 */
	public int getNavigationHeight() {
		if (activity == null) {
			return 0;
		}
		int height = 0;
		if (backLayout != null && shadowView != null) {
			backLayout.measure(0, 0);
			height = backLayout.getMeasuredHeight();
			return height;
		}
		height = HotelUtils.dip2px(activity, 44);
		return height;
	}

	/**
	 * Same sum as getImageHeaderHeight; the tab-driven top jumps use this one.
	 */
	public float getImageHeaderHeightForTab() {
		float fy = 0;
		DetailsFunctionHeaderImage imageHeader = activity.getHeaderImage();
		if (imageHeader != null) {
			fy += activity.getHeaderImage().getTopBannerHeight();
		}
		if (activity.getHeaderName() != null) {
			fy += activity.getHeaderName().getNameHeight();
		}
		if (activity.getHeaderName() != null) {
			fy += activity.getHeaderName().getInfoHeight();
		}
		return fy;
	}

	/**
	 * Price bar (only when visible, by measured height), hour room, bottom filter, bottom hour
	 * (its regular height, not the full one) and bottom view. Example: 120 + 0 + 80 + 60 + 200 =
	 * 460.
	 */
	public float getBottomOffset() {
		LinearLayout priceLayout = activity.getBottomBarLayout();
		float fy = 0;
		if (priceLayout != null && priceLayout.getVisibility() == View.VISIBLE) {
			fy += priceLayout.getMeasuredHeight();
		}
		if (activity.getHeaderHour() != null) {
			fy += activity.getHeaderHour().getHourRoomHeight();
		}
		if (activity.getBottomFilter() != null) {
			fy += activity.getBottomFilter().getBottomFilterHeight();
		}

		if (activity.getBottomHour() != null) {
			fy += activity.getBottomHour().getBottomHourHeight();
		}
		if (activity.getBottomView() != null) {
			fy += activity.getBottomView().getBottomViewHeight();
		}
		return fy;
	}

	/**
	 * getBottomOffset without the bottom view height; with the numbers above it gives 260.
	 */
	public float getStickyOffset() {
		LinearLayout priceLayout = activity.getBottomBarLayout();
		float fy = 0;
		if (priceLayout != null && priceLayout.getVisibility() == View.VISIBLE) {
			fy += priceLayout.getMeasuredHeight();
		}
		if (activity.getHeaderHour() != null) {
			fy += activity.getHeaderHour().getHourRoomHeight();
		}
		if (activity.getBottomFilter() != null) {
			fy += activity.getBottomFilter().getBottomFilterHeight();
		}

		if (activity.getBottomHour() != null) {
			fy += activity.getBottomHour().getBottomHourHeight();
		}

		return fy;
	}

	/**
	 * Sheshi section height plus admission policy height; a missing view adds 0.
	 */
	public float getFacilitiesOffset() {
		float fy = 0;
		if (activity.getBottomSheShi() != null) {
			fy += activity.getBottomSheShi().getSheShiHeight();
		}

		if (activity.getAdmissionPolicyView() != null) {
			fy += activity.getAdmissionPolicyView().getPolicyHeight();
		}
		return fy;
	}

	/**
	 * Records index 7 and shifts item 0 up by the whole getHeaderOffset. Example: fy = 354 and a
	 * 1500 px header plus 30 gives -1176.
	 */
	public void jumpToRoomCheckTop() {
		activity.setSelectedRoomIndex(7);
		highlightBookTab();
		unhighlightSheShiTab();
		unhighlightReviewTab();
		unhighlightSimilarTab();
		unhighlightHistoryTab();
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}
		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView
				.getLayoutManager();

		activity.setPriceRangeVisible(true);
		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		fy -= (getHeaderOffset() + activity.getResources().getDimension(
				R.dimen.ih_dimens_10_dp));
		mLayoutManager.scrollToPositionWithOffset(0, (int) fy);

		Message message = new Message();
		message.what = 91;
		activity.sendDelayedMessage(message, 50);
	}

	/**
	 * Scroll-only form of jumpToRoomCheckTop: same offset, with no index, tab, price range or
	 * message changes.
	 */
	public void scrollToTopWithHeaderOffset() {
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		fy -= (getHeaderOffset() + activity.getResources().getDimension(R.dimen.ih_dimens_10_dp));
		int position = 0;
		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
		mLayoutManager.scrollToPositionWithOffset(position, (int) fy);
	}

	/**
	 * Records index 10 and clears getStickyHeaderHeight plus 10 dp below the last room row.
	 * Example: 354 - (200 + 30) = 124.
	 */
	public void scrollToRoomWithStickyOffset() {
		activity.setSelectedRoomIndex(10);
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		int position = activity.getRoomCount() - 1;
		if (position == -1) {
			position = 1;
		}

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		float rulerY = getStickyHeaderHeight();
		rulerY += activity.getResources().getDimension(R.dimen.ih_dimens_10_dp);

		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
		mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));

		activity.setPriceRangeVisible(true);
		Message message = new Message();
		message.what = 91;
		activity.sendDelayedMessage(message, 50);
	}

	/**
	 * Booking-selected variant of scrollToRoomWithStickyOffset with the same offset, but no index,
	 * price range or message.
	 */
	public void scrollToLastRoomWithStickyOffset() {
		if (activity == null)
			return;
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}
		highlightBookTab();
		unhighlightSheShiTab();
		unhighlightReviewTab();
		unhighlightSimilarTab();
		unhighlightHistoryTab();
		int roomId = activity.getRoomCount() - 1;

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		float rulerY = getStickyHeaderHeight();
		rulerY += activity.getResources().getDimension(R.dimen.ih_dimens_10_dp);

		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
		if (rulerY > fy) {
			mLayoutManager.scrollToPositionWithOffset(roomId, (int) (fy - rulerY));
		} else if (rulerY == fy) {
			mLayoutManager.scrollToPositionWithOffset(roomId, (int) (fy - rulerY));
		} else {
			mLayoutManager.scrollToPositionWithOffset(roomId, (int) (fy - rulerY));
		}
	}

	/**
	 * Records index 9 and clears the stack that includes the full bottom hour view. Example: 354 -
	 * (350 + 30) = -26.
	 */
	public void scrollToRoomWithStickyHour() {
		activity.setSelectedRoomIndex(9);
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		int position = activity.getRoomCount() - 1;
		if (position == -1) {
			position = 1;
		}

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		float rulerY = getStickyHeaderHeightWithHour();
		rulerY += activity.getResources().getDimension(R.dimen.ih_dimens_10_dp);

		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
		mLayoutManager.scrollToPositionWithOffset(position, (int) (fy - rulerY));

		activity.setPriceRangeVisible(true);
		Message message = new Message();
		message.what = 91;
		activity.sendDelayedMessage(message, 50);
	}

	/**
	 * Same threshold test against the review tip layout; when it passes, all other tabs are
	 * cleared, and when it fails only review is cleared.
	 */
	public void updateReviewTabByRect(Rect visibleRect) {
		LinearLayout reviewTip = activity.getDpingLayout();
		if (reviewTip != null && reviewTip.getVisibility() == View.VISIBLE) {
			int[] location = new int[2];
			reviewTip.getLocationOnScreen(location);
			Rect rBar = new Rect();
			reviewTip.getGlobalVisibleRect(rBar);
			int viewMargin = (int) activity.getResources().getDimension(R.dimen.ih_dimens_10_dp);
			if (location[1] != 0 && location[1] - viewMargin <= visibleRect.bottom
					&& rBar.bottom >= visibleRect.bottom) {
				unhighlightBookTab();
				unhighlightSheShiTab();
				highlightReviewTab();
				unhighlightSimilarTab();
				unhighlightHistoryTab();
			} else {
				unhighlightReviewTab();
			}
		}
	}

	/**
	 * Uses index 5 like jumpToRoomCheck, but scrolls through scrollToTopWithImageHeight, so it
	 * neither shows the price range nor posts a message.
	 */
	public void jumpToTopRoom() {
		activity.setSelectedRoomIndex(5);
		highlightBookTab();
		unhighlightSheShiTab();
		unhighlightReviewTab();
		unhighlightSimilarTab();
		unhighlightHistoryTab();
		scrollToTopWithImageHeight();
	}

	/**
	 * Same threshold test against the bottom history layout; when it passes, similar is left as it
	 * is, and when it fails only history is cleared.
	 */
	public void updateHistoryTabByRect(Rect visibleRect) {
		LinearLayout historyTip = activity.getBottomHistoryLayout();
		if (historyTip != null && historyTip.getVisibility() == View.VISIBLE) {
			int[] location = new int[2];
			historyTip.getLocationOnScreen(location);
			Rect rBar = new Rect();
			historyTip.getGlobalVisibleRect(rBar);
			int viewMargin = (int) activity.getResources().getDimension(
					R.dimen.ih_dimens_10_dp);
			if (location[1] != 0 && location[1] - viewMargin <= visibleRect.bottom
					&& rBar.bottom >= visibleRect.bottom) {
				unhighlightBookTab();
				unhighlightSheShiTab();
				unhighlightReviewTab();
				highlightHistoryTab();
			} else {
				unhighlightHistoryTab();
			}
		}
	}

	/**
	 * Places row roomIndex below the bar plus the operation and fast filter blocks, so the offset
	 * here is positive: 354 + 90 + 120 = 564 px from the list top. getHeaderOperation and
	 * getHeaderFilter are used without null checks, so both must exist. The message carries
	 * roomIndex in arg1 for the activity's handler.
	 */
	public void selectRoomAndScroll(int roomIndex) {
		if (activity == null)
			return;
		activity.setSelectedRoomIndex(6);
		highlightBookTab();
		unhighlightSheShiTab();
		unhighlightReviewTab();
		unhighlightSimilarTab();
		unhighlightHistoryTab();
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		fy += activity.getHeaderOperation().getOperationHeight();
		fy += activity.getHeaderFilter().getFastFilterHeight();
		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
		mLayoutManager.scrollToPositionWithOffset(roomIndex, (int) fy);

		activity.setPriceRangeVisible(true);
		Message message = new Message();
		message.what = 91;
		message.arg1 = roomIndex;
		activity.sendDelayedMessage(message, 50);
	}

	/**
	 * Records index 11 and reuses scrollToRecommendOffset, so history and similar taps land on the
	 * same offset.
	 */
	public void onHistoryTabClick() {
		if (backLayout.getAlpha() <= 0) {
			if (activity.getHeaderImage() != null) {
				activity.getHeaderImage().handleHiddenTabClick();
			}
		} else if (backLayout.getAlpha() >= 1) {
			if (historySelected) {
				return;
			}
			activity.setSelectedRoomIndex(11);
			highlightHistoryTab();
			unhighlightBookTab();
			unhighlightReviewTab();
			unhighlightSheShiTab();
			scrollToRecommendOffset();
		}

	}

	/**
	 * The tab appears only when requested and the cached app id equals "0"; any other id hides it
	 * even when visible is true. The label replacement and the recount work as in
	 * setSimilarVisible.
	 */
	public void setHistoryVisible(boolean visible) {
		if (visible && HotelCacheUtils.getAppIdOrDefault().equals("0")) {
			hasHistoryTab = true;
			if (historyLayout != null) {
				historyLayout.setVisibility(View.VISIBLE);
			}
			if (HotelEnvironmentUtils.isTargetEnvironment(activity)) {
				historyText.setText("浏览历史");
			}
		} else {
			hasHistoryTab = false;
			if (historyLayout != null) {
				historyLayout.setVisibility(View.GONE);
			}
		}

		// Recounts from the booking tab plus review, facilities, similar and history flags before
		// resizing the tabs.
		visibleTabCount = 1;
		if (hasSimilarTab) {
			visibleTabCount += 1;
		}
		if (hasReviewTab) {
			visibleTabCount += 1;
		}
		if (hasSheShiTab) {
			visibleTabCount += 1;
		}
		if (hasHistoryTab) {
			visibleTabCount += 1;
		}
		applyTabWidths();
	}

	/**
	 * Same offset as selectRoomAndScroll, but leaves the tabs, selection index and price range
	 * alone, and posts message 94 with no arg1.
	 */
	public void scrollToRoomIndexOnly(int roomIndex) {
		if (activity == null)
			return;
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return;
		}

		float fy = 0;
		fy += activity.getResources().getDimension(R.dimen.ih_dimens_50_dp);
		fy += getNavigationTopOffset();
		fy += activity.getHeaderOperation().getOperationHeight();
		fy += activity.getHeaderFilter().getFastFilterHeight();
		LinearLayoutManager mLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
		mLayoutManager.scrollToPositionWithOffset(roomIndex, (int) fy);

		Message message = new Message();
		message.what = 94;
		activity.sendDelayedMessage(message, 50);
	}

	/**
	 * Replaces the sheshi check when there is no sheshi tab. It makes the room list footer visible
	 * so its position can be read, then clears booking once the footer's top reaches the bar's
	 * bottom and restores it while the footer is still below.
	 */
	public void updateBookTabByRect(Rect visibleRect) {
		View bookTip = activity.getRoomListFooter();
		if (bookTip != null) {
			if (bookTip.getVisibility() == View.GONE) {
				bookTip.setVisibility(View.VISIBLE);
			}
			int[] footerLoc = new int[2];
			bookTip.getLocationOnScreen(footerLoc);
			Rect rBar = new Rect();
			bookTip.getGlobalVisibleRect(rBar);
			if (footerLoc[1] <= visibleRect.bottom) {
				unhighlightBookTab();
			} else if (footerLoc[1] > visibleRect.bottom) {
				highlightBookTab();
			}
		}

	}

	/**
	 * Finds the check-room and footerZhankenView anchors in the footer; passing null keeps the
	 * anchors found earlier.
	 */
	public void setFooterRoomView(View footerRoomView) {
		this.footerRoomView = footerRoomView;
		if (footerRoomView != null) {
			footerCheckRoomView = this.footerRoomView
					.findViewById(R.id.hotel_details_footer_checkroom_2);
			footerZhankenView = this.footerRoomView
					.findViewById(R.id.hotel_details_footer_check_zhanken_3);
		}
	}

	/**
	 * Stores the response even when it is null, then rebuilds the tab set once views are bound.
	 * Sheshi depends on the bottom sheshi view reporting content and review on a non-null user
	 * comment; similar and history keep the flags set by their own setters. Example: sheshi and
	 * review present, similar off, history on gives 1 + 1 + 1 + 1 = 4 tabs of 270 px on a 1080 px
	 * screen.
	 */
	public void setHotelDetails(HotelDetailsResponseNew response) {
		this.response = response;

		if (response == null) {
			return;
		}
		if (backLayout == null)
			return;

		backLayout.setVisibility(View.VISIBLE);

		visibleTabCount = 1;

		if (activity.getBottomSheShi() != null
				&& activity.getBottomSheShi().hasSheShi()) {
			hasSheShiTab = true;
			visibleTabCount += 1;
			sheshiLayout.setVisibility(View.VISIBLE);
		} else {
			hasSheShiTab = false;
			sheshiLayout.setVisibility(View.GONE);
		}

		if (response.getUserComment() != null) {
			hasReviewTab = true;
			visibleTabCount += 1;
			reviewLayout.setVisibility(View.VISIBLE);
		} else {
			hasReviewTab = false;
			reviewLayout.setVisibility(View.GONE);
		}

		if (hasSimilarTab) {
			visibleTabCount += 1;
		}
		if (hasHistoryTab) {
			visibleTabCount += 1;
		}

		applyTabWidths();
	}

	/**
	 * Decides from the first and last visible positions and the room count. In both modes it is
	 * true when at least one row lies strictly between first and last visible (first 3, last 6) or
	 * when there are at most 2 rooms. Grouped or filtered lists with 4 or more rooms also qualify
	 * when first and last are adjacent or first exceeds last. Example: a plain list with first 5,
	 * last 6 and 10 rooms gives false.
	 */
	public boolean shouldShowNavigation() {
		RecyclerView listView = activity.getRecyclerView();
		if (listView == null) {
			return false;
		}
		int firstVisibility = activity.getFirstVisiblePosition();
		int lastVisibility = activity.getLastVisiblePosition();
		int temLastVisibility = activity.getRoomCount();
		if (activity.isRoomListGrouped()
				|| activity.isRoomListFiltered()) {
			if (temLastVisibility >= 4
					&& (firstVisibility + 1) == lastVisibility) {
				return true;
			}
			if (temLastVisibility >= 4 && firstVisibility > lastVisibility) {
				return true;
			}
			if ((lastVisibility >= 1 && (firstVisibility < lastVisibility - 1))
					|| (temLastVisibility <= 2)) {
				return true;
			}
		} else {
			if ((lastVisibility >= 1 && (firstVisibility < lastVisibility - 1))
					|| (temLastVisibility <= 2)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clamps alpha to the range 0 to 1. The two ends use the resource colors directly; anything
	 * between scales the alpha byte of the white resource color and keeps its RGB.
	 */
	public void setStatusBarAlpha(float alpha) {
		int color = activity.getResources().getColor(R.color.ih_common_white);
		if (alpha > 1f) {
			alpha = 1f;
		}
		if (alpha < 0) {
			alpha = 0f;
		}

		if (alpha == 1) {
			statusBarContainer.setBackgroundColor(color);
		} else if (alpha == 0) {
			statusBarContainer.setBackgroundColor(activity.getResources()
					.getColor(R.color.ih_transparent));
		} else {
			// Example: if the resource color is fully opaque (alpha 255), an alpha of 0.5 gives
			// (int) 127.5 = 127, which is written into the top byte.
			int origAlpha = (color & 0xff000000) >>> 24;
			int newAlpha = (int) (alpha * origAlpha);
			color = (color & 0x00ffffff) | (newAlpha << 24);
			statusBarContainer.setBackgroundColor(color);
		}
	}

	/**
	 * An alpha of 0 removes the bar from layout with GONE; the tap handlers read this same alpha.
	 * textAlpha fades the tab labels and underlines separately from the bar, and all ten views are
	 * used unchecked, so bindViews must have run.
	 */
	public void setNavAlpha(float alpha, float textAlpha) {
		if (backLayout == null) {
			return;
		}
		if (alpha == 0) {
			backLayout.setVisibility(View.GONE);
		} else {
			backLayout.setVisibility(View.VISIBLE);
		}
		backLayout.setAlpha(alpha);
		bookText.setAlpha(textAlpha);
		bookLine.setAlpha(textAlpha);
		sheshiText.setAlpha(textAlpha);
		sheshiLine.setAlpha(textAlpha);
		reviewText.setAlpha(textAlpha);
		reviewLine.setAlpha(textAlpha);
		similarText.setAlpha(textAlpha);
		similarLine.setAlpha(textAlpha);
		historyText.setAlpha(textAlpha);
		historyLine.setAlpha(textAlpha);
	}

	/**
	 * Logs a JSON object whose "type" is the given label under the nav-tab event name; nothing is
	 * logged once the activity is finishing.
	 */
	private void trackNavigationClick(String name) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("type", name);
		UtilHotelDetailsAbout.recordJsonEvent(activity, jsonObj,
				"hotelDetail_nav_tab");
	}

	/**
	 * Returns true only when the view's screen top is positive and below the bar's bottom, and its
	 * visible rect has a positive top or bottom. A null view gives false. Example: bar bottom 300,
	 * view top 900 gives true; view top 250 gives false.
	 */
	public Boolean isViewBelowRect(Context context, View targetView,
			Rect visibleRect) {
		Boolean result = false;
		if (targetView == null) {
			return result;
		}
		Rect rBar = new Rect(0, 0, rectWidth, rectHeight);
		targetView.getGlobalVisibleRect(rBar);
		int[] location = new int[2];
		targetView.getLocationOnScreen(location);
		int temV = location[1];
		if (temV > 0 && temV > visibleRect.bottom && (rBar.top > 0 || rBar.bottom > 0)) {
			return true; // 落在可视区域下面
		}
		return result;
	}

	/**
	 * If either check-room anchor is below the bar, or shouldShowNavigation holds, the constraint
	 * container is pinned to the parent bottom and the room-check button and footerZhankenView are
	 * hidden. Otherwise the pin is removed and both are shown. The params are changed in place and
	 * then set back so the layout applies the new rule.
	 */
	public void updateBottomBarPosition(Rect rect) {

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.constraintContainer.getLayoutParams();
		if (isViewBelowRect(activity, headerCheckRoomView, rect)
				|| isViewBelowRect(activity, footerCheckRoomView, rect)
				|| shouldShowNavigation()) {
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			roomCheckLayout.setVisibility(View.GONE);
			footerZhankenView.setVisibility(View.GONE);
		} else {
			params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			roomCheckLayout.setVisibility(View.VISIBLE);
			footerZhankenView.setVisibility(View.VISIBLE);
		}

		activity.constraintContainer.setLayoutParams(params);
	}

	/**
	 * Guards init so the views are bound and the listeners attached only once;
	 * setInitialized(false) allows another pass.
	 */
	private boolean initialized;

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public void init() {
		if (initialized) {
			return;
		}
		initialized = true;
		bindViews(false);
		setClickListeners();
	}

	/**
	 * Rebuilds the tabs from the current response first, so the scroll sync that follows sees the
	 * updated has*Tab flags.
	 */
	public void refresh() {
		setHotelDetails(response);
		updateTabsOnScroll();
	}

	/**
	 * Returns the tabs to their default state, with booking selected and all other tabs cleared.
	 */
	public void resetTabs() {
		highlightBookTab();
		unhighlightSheShiTab();
		unhighlightReviewTab();
		unhighlightSimilarTab();
		unhighlightHistoryTab();
	}

	private float topOffset;

	public void setTopOffset(float topOffset) {
		this.topOffset = topOffset;
	}
}
