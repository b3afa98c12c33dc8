/*
 * Shows a hotel star-or-diamond level and price filter, with a price range seek bar, a grid of
 * preset price chips and a star picker, and reports the chosen filter to a listener. The caller
 * configures it through initArgs and setPriceStarListener before onCreateView, which builds the
 * views, fills them in initData and then wires listeners. The seek bar, the chip adapter and
 * selectedPriceRange are kept in step: moving the bar clears or resets the chip, and tapping a
 * chip moves the bar. With pageType 0 it acts as a sliding panel that applies the filter when it
 * closes; otherwise confirm applies it at once.
 */
package com.velralio.hotel.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.Utils;
import com.velralio.android.hotel.R;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.base.utils.ToastUtil;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.adapter.HomePriceRangeAdapter;
import com.velralio.hotel.base.PluginBaseNetFragment;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntitf;
import com.velralio.hotel.business.apposeapiculture.entity.ApposeApicultureEntity;
import com.velralio.hotel.constans.HotelConstants;
import com.velralio.hotel.entity.PriceRangeData;
import com.velralio.hotel.ui.HotelRangeSeekBar;
import com.velralio.hotel.ui.HotelStarDescriptionDialog;
import com.velralio.hotel.ui.NewStarSelectView;
import com.velralio.hotel.ui.RangeSeekBar;
import com.velralio.android.home.ui.StarSelectView;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelDotUtils;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelSearchUtils;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HotelStarPriceFragment extends
		PluginBaseNetFragment<StringResponse> implements
		HomePriceRangeAdapter.OnHotelListPirceRangeItemClickListener,
		View.OnClickListener {
	/**
	 * 0 makes the fragment slide in, close on outside taps or the close broadcast, and apply the
	 * filter on dismissal; any other value applies on confirm, and 1 also shows the top divider.
	 */
	private int pageType;
	/**
	 * Stored as floats but always cast to int before use as positions into priceLabels; initData
	 * resets both to the full range when they are out of bounds.
	 */
	private float minPriceIndex = 0.0F;
	private float maxPriceIndex = HotelConstants.DEFAULT_MAX_PRICE_INDEX;
	/**
	 * One flag per entry of starNames; entry 0 is the unrestricted choice.
	 */
	private boolean[] starSelected = { true, false, false, false, false };
	private TextView cancelButton, confirmButton, priceRangeText, priceTitleView, starTitleView;
	private List<Integer> priceLabels;
	private RangeSeekBar priceSeekBar;
	private RecyclerView priceRangeList;
	private NewStarSelectView starSelectView;
	private ScrollView scrollView;
	private String cityId;
  /*
   * 通过列数计算列表高度，所以列数必须在代码中确定
   */
	public static int spanCount = 4;
	/**
	 * The preset chip currently highlighted, or null; kept in step with the seek bar by the range
	 * listeners, the chip click handler and the cancel reset.
	 */
	private PriceRangeData selectedPriceRange;
	private List<PriceRangeData> priceRangeItems;
	private HomePriceRangeAdapter priceAdapter;
	private BroadcastReceiver closeReceiver;
	private View rootView;
	private RelativeLayout titleLayout;
	private View titleLine;
	private ImageView starDescriptionIcon;
	private String[] starNames = new String[] { "不限", "经济", "三星/舒适", "四星/高档",
			"五星/豪华" };
	private String priceTitleName = "星级价格";
	private String starTitleName = "星级";
	private boolean useNewStyle;
	boolean isDiamondLevel = false;// 是否是钻级
	boolean isSecondaryLevel = false;// 是否是二钻级
	
	private HotelRangeSeekBar.IChangePriceStar priceStarListener;

	public HotelStarPriceFragment() {
	}

	/**
	 * Needs initViews to have run and initArgs to have set the flags, because it reads both the
	 * views and the level flags.
	 */
	public void initData() {
		loadPriceLabels();
		this.starSelectView.set(this.starNames, this.starSelected);
		this.starTitleView.setText(this.starTitleName);
		this.priceTitleView.setText(this.priceTitleName);
		// Falls back to the full range when either bound is outside the label list, the upper
		// bound is 0, or the bounds are reversed; for example min 3, max 2 becomes 0 to size minus
		// 1.
		if ((int) minPriceIndex < 0 || (int) minPriceIndex >= priceLabels.size()
				|| ((int) maxPriceIndex <= 0 || (int) maxPriceIndex >= priceLabels.size())
				|| (int) minPriceIndex > (int) maxPriceIndex) {
			minPriceIndex = 0.0F;
			maxPriceIndex = priceLabels.size() - 1;
			priceSeekBar.setLabels(priceLabels, (int) minPriceIndex, (int) maxPriceIndex);
		} else {
			priceSeekBar.setLabels(priceLabels, (int) minPriceIndex, (int) maxPriceIndex);
		}
		priceRangeItems = HotelUtils.getPriceRangeList(getActivity(), cityId,isDiamondLevel,isSecondaryLevel);
		if (priceRangeItems != null) {
			LinearLayout.LayoutParams prLayoutParams = (LinearLayout.LayoutParams) priceRangeList.getLayoutParams();
			// Rounds the row count up so the grid has no scroll of its own; for example 7 chips
			// over 4 columns give 1 plus 1, so 2 rows and a height of 96 dp.
			int lineCount = priceRangeItems.size() / spanCount + (priceRangeItems.size() % spanCount == 0 ? 0 : 1);
			prLayoutParams.height = Utils.dip2px(getActivity(), 48) * lineCount;
			priceRangeList.setLayoutParams(prLayoutParams);
			// With no chip passed in and the bar at full range, the leading "不限" chip is
			// preselected if the list starts with one.
			if ((selectedPriceRange == null) && (minPriceIndex == 0 && (maxPriceIndex == priceLabels.size() - 1 || maxPriceIndex == 0))) {
				if (priceRangeItems != null && priceRangeItems.size() > 0
						&& "不限".equals(priceRangeItems.get(0).getPriceRangeTitle())) {
						selectedPriceRange = priceRangeItems.get(0);
				}
			}
			priceAdapter = new HomePriceRangeAdapter(getActivity(),priceRangeItems, selectedPriceRange);
			priceAdapter.setOnItemClickListener(this);
			priceRangeList.setAdapter(priceAdapter);
		}

		// Chooses the caption by which ends are open; for example indices 0 and last give "不限",
		// and index 2 with last gives the second label followed by "以上".
		if (maxPriceIndex == priceLabels.size() - 1) {
			if (minPriceIndex == 0) {
				priceRangeText.setText("不限");
			} else {
				priceRangeText.setText("¥" + priceLabels.get((int) minPriceIndex)
						+ "以上");
			}
		} else {
			if (minPriceIndex == 0) {
				priceRangeText.setText("¥" + priceLabels.get((int) maxPriceIndex)
						+ "以下");
			} else {
				priceRangeText.setText("¥" + priceLabels.get((int) minPriceIndex)
						+ " - " + priceLabels.get((int) maxPriceIndex));
			}

		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		super.onClick(v);
		int i = v.getId();
		// Panel mode closes first; dismissPanel calls confirmPriceFilter when its slide-out ends,
		// so the listener hears about it only after the animation.
		if (i == R.id.price_confirm) {
			if (pageType == 0) {
				dismissPanel();
				this.trackConfirmClick();
			} else {
				confirmPriceFilter();
			}
		} else if (i == R.id.price_cancel) {
			// Resets every choice back to the default after a short delay; see getTagName.
			getTagName();

		} else if (i == R.id.star_descrption_icon) {
			new HotelStarDescriptionDialog(v.getContext()).show();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(HotelStarPriceFragment.class.getName(),
				"com.velralio.hotel.fragment.HotelStarPriceFragment", container);
		// Registered here and removed in onDestroyView, so each created view holds exactly one
		// receiver.
		this.registerCloseReceiver();
		// The order matters: initData fills the views that initViews creates, and bindListeners
		// comes last so filling them does not fire the range listeners.
		this.initViews(inflater);
		this.initData();
		this.bindListeners();
		if (pageType == 0) {
			animateIn();
		}
		if (pageType == 1) {
			rootView.findViewById(R.id.hotel_star_price_top_divider)
					.setVisibility(View.VISIBLE);
		}
		View view = this.rootView;
		NBSFragmentSession.fragmentOnCreateViewEnd(HotelStarPriceFragment.class.getName(),
				"com.velralio.hotel.fragment.HotelStarPriceFragment");
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters the receiver that registerCloseReceiver added for this view.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				closeReceiver);
	}

	// 动画滑入
	private void animateIn() {
		// Starts the scroll view one full own height below its place and slides it up to rest over
		// 200 ms.
		TranslateAnimation transAnim = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		transAnim.setDuration(200);
		this.scrollView.setAnimation(transAnim);
	}

	private void confirmPriceFilter() {
		// Does nothing at all, including tracking, when no listener has been set.
		if (priceStarListener != null){
		int lowestPriceIndex = priceSeekBar.getMinValue();
		int highestPriceIndex = priceSeekBar.getMaxValue();
		// An empty range is refused with a toast, and the listener is not told.
		if (lowestPriceIndex ==highestPriceIndex){
			ToastUtil.showText(getActivity(), "请选择合理的区间");
			return;
		}
		boolean[] s = this.starSelected;
		// Prefers the live picker result; the array passed in through initArgs is only the
		// fallback.
		if (this.starSelectView != null) {
			s = this.starSelectView.getResult() ;
		}
		priceStarListener.onPriceStarChanged(lowestPriceIndex,
				highestPriceIndex, s, selectedPriceRange);
		InfoEvent event = new InfoEvent();
		event.put("cityid", cityId);
		if (selectedPriceRange != null) {
			
			// The event name records whether the user ended on a preset chip or on a hand-set
			// range.
			HotelProjecMarktTools.recordInfoEvent(getActivity(), "pricestarPage", "pricerange", event);
		}else{
			
			HotelProjecMarktTools.recordInfoEvent(getActivity(), "pricestarPage", "pricetag", event);
		}
		StringBuilder builder = new StringBuilder();
		builder.append(lowestPriceIndex+"-"+highestPriceIndex);
		// Builds "min-max" followed by ",name" for each chosen level after the first; for example
		// values 2 and 8 with entries 1 and 4 set give "2-8,经济,五星/豪华". Arrays of any other length
		// add only the range.
		if (s.length ==5){
		     for (int i = 0; i < s.length; i++) {
				if (s[i]&&i!=0) {
					builder.append(",");
					builder.append(starNames[i]);
				}
			}
		}
		trackStarFilter("listFilter_priceStar", builder.toString());
	  }
	}

	private void registerCloseReceiver() {
		closeReceiver = new CloseReceiver();
		// Any local broadcast with this action closes the panel, but only when pageType is 0.
		IntentFilter intentFilter = new IntentFilter(
				"com.velralio.android.home.hotel.CLOSE_STAR_PRICE_FRAGMENT");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				closeReceiver, intentFilter);
	}

	private class CloseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (pageType == 0) {
				dismissPanel();
			}
		}
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// This listener is replaced by the one set at the end of this method, so root taps never
		// reach this fragment's onClick.
		this.rootView.setOnClickListener(this);
		this.starDescriptionIcon.setOnClickListener(this);
		this.starSelectView.setOnChangedListener(new StarSelectView.OnChangedListener(){
			@Override
			public void onChanged(boolean[] starSelected) {
				refreshConfirmEnabled();
			}
		});
		this.priceSeekBar
				.setLabelGenerator(new RangeSeekBar.LabelGenerator() {

					@Override
					public String generateLabel(int value) {
						// Uses the last two label values as its markers: the second-to-last value
						// gets an empty label while the max thumb sits on the last value, and the
						// last value is shown as "¥" plus the second-to-last value plus "以上".
						if (value == priceLabels.get(priceLabels.size() - 2)
								&& priceSeekBar.getMaxValue() == priceLabels
										.get(priceLabels.size() - 1)) {
							return "";
						} else if (value == priceLabels.get(priceLabels.size() - 1)
								&& priceSeekBar.getMinValue() == priceLabels
										.get(priceLabels.size() - 2)) {
							return "¥"
									+ priceLabels
											.get(priceLabels.size() - 2)
									+ "以上";
						} else if (value == priceLabels
								.get(priceLabels.size() - 1)) {
							return "¥"
									+ priceLabels.get(priceLabels.size() - 2)
									+ "以上";
						} else {
							return "¥" + value;
						}
					}
				});
		this.priceSeekBar
				.setOnRangeSelectedListener(new RangeSeekBar.OnRangeSelectedListener() {
					@Override
					public void onRangeSelected(RangeSeekBar bar, int minValue,
								int maxValue) {
						refreshConfirmEnabled();
						if (priceAdapter != null) {
							// Dragging back to the full span reselects the leading "不限" chip when
							// one exists; other ranges leave the chip alone here.
							if (minValue == priceLabels.get(0)
									&& maxValue == priceLabels.get(priceLabels
											.size() - 1)
									&& priceRangeItems != null
									&& priceRangeItems.size() > 0
									&& "不限".equals(priceRangeItems.get(0)
											.getPriceRangeTitle())) {
								selectedPriceRange =  priceRangeItems.get(0);
								priceAdapter.setSelectedPriceRange(priceRangeItems.get(0));
							}
						}

					}
				});
		this.priceSeekBar
				.setOnRangeLabelMoveListener(new RangeSeekBar.OnRangeLabelMoveListener() {

					@Override
					public void onRangeLabelMove(int minValue, int maxValue) {
						// The caption follows the thumbs live, using the same open-ended wording
						// as initData but with label values instead of indices.
						if (maxValue == priceLabels.get(priceLabels.size() - 1)) {
							if (minValue == priceLabels.get(0)) {
								priceRangeText.setText("不限");
							} else {
								priceRangeText.setText("¥" + minValue + "以上");
							}
						} else {
							if (minValue == priceLabels.get(0)) {
								priceRangeText.setText("¥" + maxValue + "以下");
							} else {
								priceRangeText.setText("¥" + minValue + " - "
										+ maxValue);
							}
						}
						refreshConfirmEnabled();
						// A max thumb on the top label is compared as 0, so a chip stored with max
						// price 0 still matches when the bar is at its top.
						if (maxValue == priceLabels.get(priceLabels.size() - 1)) {
							maxValue = 0;
						}
						if (priceAdapter != null && selectedPriceRange != null) {
							// Only acts when the bar no longer matches the selected chip;
							// Integer.valueOf throws if the chip prices are not plain integers.
							if (minValue != Integer.valueOf(selectedPriceRange
									.getMinPrice())
									|| maxValue != Integer
											.valueOf(selectedPriceRange
													.getMaxPrice())) {
								if (minValue == priceLabels.get(0)
										&& maxValue == priceLabels
												.get(priceLabels.size() - 1)) {
									if (priceRangeItems != null
												&& priceRangeItems.size() > 0
												&& "不限"
														.equals(priceRangeItems
																.get(0)
																.getPriceRangeTitle())) {
										selectedPriceRange = priceRangeItems
												.get(0);
											priceAdapter
													.setSelectedPriceRange(priceRangeItems
															.get(0));
									}
								} else {
									// Shadows the field with the same adapter object, so clearing
									// the chip through it clears the shared adapter.
									HomePriceRangeAdapter priceAdapter = HotelStarPriceFragment.this.priceAdapter;
									selectedPriceRange = null;
									priceAdapter.setSelectedPriceRange(null);
								}
							}
						}

					}
				});

		this.priceRangeList.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view,
					RecyclerView parent, RecyclerView.State state) {
				// Pads every side of each chip by 4 dp; the 48 dp row height in initData includes
				// this padding.
				outRect.set(Utils.dip2px(getActivity(), 4), Utils.dip2px(
						getActivity(), 4), Utils.dip2px(getActivity(), 4),
						Utils.dip2px(getActivity(), 4));
			}

		});
		// Only taps outside the panel content reach this, and in non-panel mode they do nothing.
		this.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (pageType == 0) {
                dismissPanel(); }
				NBSActionInstrumentation.onClickEventExit(); }
		});
	}

	private void loadPriceLabels() {
		priceLabels = new ArrayList<Integer>();
		// Either diamond flag picks the diamond label set; the list is built fresh on each call.
		if (isDiamondLevel || isSecondaryLevel) {
			if (priceLabels.size() > 0) {
				priceLabels.clear();
			}
			for (int i : HotelConstants.DIAMOND_PRICE_LABELS) {
				priceLabels.add(i);
			}
		} else {
			if (priceLabels.size() > 0) {
				priceLabels.clear();
			}
			for (int i : HotelConstants.STAR_PRICE_LABELS) {
				priceLabels.add(i);
			}
		}

	}

	private void trackConfirmClick() {
		JSONObject jsonObject = new JSONObject();
		StringBuilder starNameBuilder = new StringBuilder();
		// Reads the array given in initArgs, not the live picker, so levels changed in the panel
		// are not in this event.
		if (starSelected.length ==5){
			for (int i = 0; i < starSelected.length; i++) {
				if (starSelected[i] && i != 0) {
					starNameBuilder.append(",");
					starNameBuilder.append(starNames[i]);
				}
			}
		}
		jsonObject.put("starLevel", starNameBuilder.toString());
		jsonObject.put("lowestPrice", priceSeekBar.getMinValue());
		jsonObject.put("highestPrice", priceSeekBar.getMaxValue());
		// Reports the span as max minus min of the bar values.
		jsonObject.put("priceRange",
				priceSeekBar.getMaxValue() - priceSeekBar.getMinValue());
		HotelTCTrackTools.trackClick(getActivity(), null, null, null, null,
				null, "国内酒店-首页", null, "价格星级", jsonObject.toJSONString(),
				"价格星级", null, null, null, null, false, null);
	}
	public void getTagName() {
		// Runs 100 ms later on the current thread's looper; each tap queues its own reset.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (priceAdapter != null) {
					if (priceRangeItems != null && priceRangeItems.size() > 0

							&& "不限".equals(priceRangeItems.get(0)
									.getPriceRangeTitle())) {
						selectedPriceRange = priceRangeItems.get(0);
						priceAdapter.setSelectedPriceRange(priceRangeItems.get(0));
					} else {
						selectedPriceRange = null;
						priceAdapter.setSelectedPriceRange(null);
					}
				}
				// A new default with only entry 0 set; arrays of length 0 or 1 stay all false.
				boolean[] s = new boolean[starSelected.length];
				if (s.length > 1) {
					s[0] = true;
					for (int i = 1; i < s.length; i++) {
						s[i] = false;
					}
				}
				if (starSelectView != null) {
					starSelectView.set(starNames, s);
				}
				// Guards the empty list case so setLabels never gets a negative upper bound.
				int max = priceLabels.size() - 1;
				if (max < 0) {
					max = 0;
				}
				priceSeekBar.setLabels(priceLabels, 0, max);
				// Nothing is left to clear after the reset, so cancel is disabled until
				// refreshConfirmEnabled enables it again.
				cancelButton.setEnabled(false);
				HotelTCTrackTools.trackClick(getActivity(), null, null, null,
						null, null, "国内酒店-首页", null,
						"清空选择", null, "价格星级", null, null,
						null, "hotel_priceandstar", false, null);
				

			}
		}, 100);

	}

  /*
   * 动画隐藏
   */
	public void dismissPanel() {
		// When the view is not built, the filter is applied at once.
		if (scrollView == null) {
			confirmPriceFilter();
		}
		// 获取需要动画的View对应的高
		scrollView.measure(0, 0);
		// 设置动画
		int height = scrollView.getMeasuredHeight();
		ObjectAnimator va = new ObjectAnimator();
		va = ObjectAnimator.ofFloat(this.scrollView, "translationY", 0, height);
		va.setInterpolator(new AccelerateInterpolator());
		va.setDuration(200);
		// 添加监听器
		va.start();
		va.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// 延迟一段时间取消fragment的显示
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (getFragmentManager() != null) {
							getFragmentManager().popBackStack();
						}
					}
				}, 100);
				confirmPriceFilter();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

	}

	/**
	 * Despite the name, it toggles the cancel (clear) button: disabled only when the first level
	 * is selected and the bar spans from 0 to the last label value; a null or empty picker result
	 * leaves it enabled.
	 */
	public void refreshConfirmEnabled() {
		int lowestPriceIndex = priceSeekBar.getMinValue();
		int highestPriceIndex = priceSeekBar.getMaxValue();
		boolean[] starSelecteds = null;
		if (this.starSelectView != null) {
			starSelecteds = this.starSelectView.getResult();
		}
		if (starSelecteds != null && starSelecteds.length > 0) {
			if (starSelecteds[0]) {
				if (lowestPriceIndex == 0
						&& priceLabels.get(priceLabels.size() - 1) == highestPriceIndex) {
					cancelButton.setEnabled(false);
				} else {
					cancelButton.setEnabled(true);
				}
			} else {
				cancelButton.setEnabled(true);
			}
		} else {
			cancelButton.setEnabled(true);
		}
	}

	@Override
	protected void initContentView() {

	}

	public void setPriceStarListener(
			HotelRangeSeekBar.IChangePriceStar priceStarListener) {
		this.priceStarListener = priceStarListener;
	}

	/**
	 * Must be called before the view is created, since initViews and initData read every field set
	 * here.
	 */
	public void initArgs(boolean isDiamondLevelTemp,boolean isSecondaryLevelTemp,int minPriceIndex, int maxPriceIndex,
			boolean[] starSelected, String cityId,
			PriceRangeData selectedPriceRange, int pageType) {
		this.minPriceIndex = minPriceIndex;
		this.maxPriceIndex = maxPriceIndex;
		// A wrongly sized or null array is replaced by the default, so starSelected always matches
		// the five starNames; a valid array is stored by reference, not copied.
		if (starSelected != null && starSelected.length == HotelSearchUtils.DEFAULT_STAR_SELECTION.length) {
			this.starSelected = starSelected;
		} else {
			this.starSelected = HotelSearchUtils.DEFAULT_STAR_SELECTION;
		}
		this.cityId = cityId;
		this.selectedPriceRange = selectedPriceRange;
		this.pageType = pageType;
		isDiamondLevel = isDiamondLevelTemp;
		isSecondaryLevel = isSecondaryLevelTemp;
		// The diamond flags switch both the level names and the section titles; the index order of
		// the five entries stays the same.
		if(isDiamondLevelTemp || isSecondaryLevelTemp){
			starNames = new String[] { "不限", "二钻/经济", "三钻/舒适", "四钻/高档",
			"五钻/豪华" };
			priceTitleName = "钻级价格";
			starTitleName = "钻级";
		}else{
			starTitleName = "星级";
			priceTitleName = "星级价格";
			starNames = new String[] { "不限", "经济", "三星/舒适", "四星/高档",
			"五星/豪华" };
		}	
	}

	private void trackStarFilter(String trackKey, String trackValue) {
		// Skips recording on very old releases and when the fragment is detached, since the page
		// name comes from the host activity class.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			if (getActivity() == null) {
				return;
			}
			ApposeApicultureEntity apposeApicultureEntity = new ApposeApicultureEntity();
			String clazz = getActivity().getClass().getSimpleName();
			// Maps the activity's simple class name to the page name stored in the record.
			String pt = HotelDotUtils.mapPageName(clazz);
			apposeApicultureEntity.setPt(pt);
			apposeApicultureEntity.setTri(trackKey);
			apposeApicultureEntity.setEventType(4);
			apposeApicultureEntity.setSubEventType(1);
			apposeApicultureEntity
					.setBiz(HotelProjecMarktTools.getProjectMarkName(getActivity()));
			ApposeApicultureEntitf apposeApicultureEntitf = new ApposeApicultureEntitf();
			apposeApicultureEntitf.setContent(trackValue);
			apposeApicultureEntity.setEtinf(apposeApicultureEntitf);
			HotelDotUtils.saveApicultureRecord(4L, apposeApicultureEntity);
		}
	}

	private void initViews(LayoutInflater inflater) {
		// Read once per view creation; combined with the global-environment check it only picks
		// the price text colour and the confirm button background.
		useNewStyle = ABTUtils.isNewFilterEnabled();
		// Inflated with no parent, so the layout root's own layout params are not applied from a
		// container.
		this.rootView = inflater
				.inflate(
						getActivity()
								.getResources()
								.getLayout(
										R.layout.ih_hotel_home_star_price_layout),
						null);
		this.starSelectView = (NewStarSelectView) this.rootView
				.findViewById(R.id.star_select_view_new);
		this.starSelectView.setVisibility(View.VISIBLE);
		this.cancelButton = (TextView) this.rootView
				.findViewById(R.id.price_cancel);
		this.confirmButton = (TextView) this.rootView
				.findViewById(R.id.price_confirm);
		this.priceRangeText = (TextView) this.rootView
				.findViewById(R.id.price_range_selected);
		if (useNewStyle  && HotelUtils.isGlobalEnvironment(getActivity())) {
			priceRangeText.setTextColor(getActivity().getResources().getColor(
					R.color.ih_main_color_purple));
			confirmButton.setBackground(getActivity().getResources().getDrawable(
					R.drawable.ih_hotel_confirm_987));
		} else {
			confirmButton.setBackground(getActivity().getResources().getDrawable(
				R.drawable.ih_hotel_confirm));
		}
		this.priceSeekBar = (RangeSeekBar) this.rootView
				.findViewById(R.id.rangeseekbar);
		this.priceRangeList = (RecyclerView) this.rootView
				.findViewById(R.id.home_price_range);
		// The grid uses the same spanCount that initData uses for its height, so the two must stay
		// in step.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(
				getActivity(), spanCount);
		priceRangeList.setLayoutManager(gridLayoutManager);
		this.scrollView = (ScrollView) this.rootView
				.findViewById(R.id.hotel_star_price_sv);
		this.priceTitleView = (TextView) this.rootView
				.findViewById(R.id.star_price_name);
		this.starTitleView = (TextView)this.rootView.findViewById(R.id.star_name);
		this.titleLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_title);
		this.titleLine = this.rootView.findViewById(R.id.view_line_title);
		this.starDescriptionIcon = (ImageView) this.rootView.findViewById(R.id.star_descrption_icon);
		// The level description icon shows only in diamond mode; the title row also requires panel
		// mode.
		if (isDiamondLevel||isSecondaryLevel){
			starDescriptionIcon.setVisibility(View.VISIBLE);
			
		}else{
			starDescriptionIcon.setVisibility(View.GONE);
		}
		
		if ((isDiamondLevel||isSecondaryLevel)&&pageType == 0){
			titleLayout.setVisibility(View.VISIBLE);
			titleLine.setVisibility(View.VISIBLE);
		}else{
			titleLayout.setVisibility(View.GONE);
			titleLine.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPriceRangeItemClick(View view, int position, PriceRangeData rangeData) {
		CheckedTextView ctv = (CheckedTextView) view;
		// The view's checked state after the toggle decides whether this tap selects or clears the
		// chip.
		ctv.toggle();
		int lowestIndex;
		int highestIndex;
		if (ctv.isChecked()) {
			this.selectedPriceRange = rangeData;
			lowestIndex = -1;
			highestIndex = -1;

			try {
				// Maps a price to a bar position in steps of 50; for example min "150" and max
				// "300" give positions 3 and 6. A parse failure leaves both at -1.
				lowestIndex = Integer.valueOf(rangeData.getMinPrice()) / 50;
				highestIndex = Integer.valueOf(rangeData.getMaxPrice()) / 50;
			} catch (Exception exception) {
			}

			// 修正越界的索引
			if (lowestIndex < 0) {
				lowestIndex = 0;
			}
			// A missing, reversed or too large upper bound opens the range to the top; for example
			// -1 and -1 become 0 and the last index.
			if (highestIndex <= lowestIndex
					|| highestIndex > priceLabels.size() - 1) {
				highestIndex = priceLabels.size() - 1;
			}

		} else {
			// Clearing a chip falls back to the leading "不限" chip when the list has one, and
			// always resets the bar to the full range.
			if (priceRangeItems != null && priceRangeItems.size() > 0

					&& "不限".equals(priceRangeItems.get(0).getPriceRangeTitle())) {
				selectedPriceRange = priceRangeItems.get(0);
			} else {
				selectedPriceRange = null;
			}
			highestIndex = priceLabels.size() - 1;
			lowestIndex = 0;
		}
		priceAdapter.setSelectedPriceRange(this.selectedPriceRange);
		// The extra clamps keep both bounds non-negative even when priceLabels is empty.
		priceSeekBar.setLabels(priceLabels,
				lowestIndex >= 0 ? lowestIndex : 0,
				highestIndex >= 0 ? highestIndex : 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each lifecycle override brackets the framework call with the tracing agent's session
		// calls, matching the class annotation.
		NBSTraceEngine.startTracingInFragment(HotelStarPriceFragment.class.getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(HotelStarPriceFragment.class.getName());
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(HotelStarPriceFragment.class.getName(), this);
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(HotelStarPriceFragment.class.getName(),
				"com.velralio.hotel.fragment.HotelStarPriceFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(HotelStarPriceFragment.class.getName(),
				"com.velralio.hotel.fragment.HotelStarPriceFragment");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(HotelStarPriceFragment.class.getName(),
				"com.velralio.hotel.fragment.HotelStarPriceFragment", this);
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(HotelStarPriceFragment.class.getName(),
				"com.velralio.hotel.fragment.HotelStarPriceFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HotelStarPriceFragment.class.getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

}
