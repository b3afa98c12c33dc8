/*
 * Lets the user review a set of hotel images passed in through the launching Intent and assign
 * each one a category before returning the edited list as the activity result. A ViewPager shows
 * one page per image, and a horizontal strip shows one thumbnail per image. Both stay
 * index-aligned with the shared images list, so deleting an image removes the same index from all
 * three. Four category tabs write type data from typeMap onto the image on the current page. The
 * facade and scene tabs apply one entity directly, while the room and facility tabs first open a
 * popup of subtypes. The suppressPageSelect flag coordinates thumbnail taps with the pager's
 * page-selected callback so highlights are not refreshed twice.
 */
package com.velralio.hotel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.base.DialogUtils;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.HotelUploadImageEntity;
import com.velralio.hotel.entity.HotelUploadImageTypeEntity;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.CheckableFlowLayout;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类 Activity
 */
@NBSInstrumented
public class HotelUploadImageEditActivity extends
		BaseVolleyActivity<IResponse<?>> {

	private ViewPager viewPager;
	/**
	 * One page view per image, in the same order as images and the thumbnail children; the adapter
	 * reads this list directly, so removals here change the page count.
	 */
	private ArrayList<View> scanViews;
	private VpAdapter pagerAdapter;

	private LinearLayout thumbContainer;
	private HorizontalScrollView thumbScroll;

	/**
	 * Deserialized from the "images" extra and edited in place (selection flag, type name/id, room
	 * ids, menu index); this same list is put back into the result Intent.
	 */
	private ArrayList<HotelUploadImageEntity> images;

	private ImageView backButton, deleteButton;

	private ImageView facadeTab, roomTab, facilityTab, sceneTab; // 外观,客房,设施,周边景点

	private TextView facadeText, roomText, facilityText, sceneText;

	/**
	 * Initial page index from the "selectDefault" extra (default 0); used only during creation and
	 * by the delayed thumbnail scroll.
	 */
	private int selectedPosition;

	/**
	 * Set by a thumbnail tap that will change the page, so the resulting onPageSelected skips
	 * re-highlighting thumbnails the tap already handled; cleared after every page selection.
	 */
	private boolean suppressPageSelect = false;

	/**
	 * Looked up by category name: the facade and scene keys supply one entity applied as-is, while
	 * the room and facility keys supply an entity whose getTypes() list fills the popup.
	 */
	private HashMap<String, HotelUploadImageTypeEntity> typeMap;

	/**
	 * Used only to post the delayed initial scroll of the thumbnail strip.
	 */
	private Handler handler4;

	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_activity_hotel_uploadimageedit);
	}

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(HotelUploadImageEditActivity.class.getName());
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBar(this);
		HotelProjecMarktTools.recordShowEvent(this, "ClassifyPicPage");
		handler4 = new Handler();
		Intent intent = getIntent();
		typeMap = (HashMap<String, HotelUploadImageTypeEntity>) intent
				.getSerializableExtra("imagetypes");
		images = (ArrayList<HotelUploadImageEntity>) intent
				.getSerializableExtra("images");
		// With no image list there is nothing to edit, so the activity leaves at once; the
		// create-end instrumentation call is still made so it pairs with startTracing above.
		if (null == images) {
			back();
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		// Precondition: this index must be valid for images, because get() is called on it right
		// away.
		selectedPosition = intent.getIntExtra("selectDefault", 0);
		images.get(selectedPosition).setSelected(true);
		backButton = (ImageView) findViewById(R.id.common_head_back);
		backButton.setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);
		thumbScroll = (HorizontalScrollView) findViewById(R.id.image_hlv);
		thumbContainer = (LinearLayout) findViewById(R.id.imageslayout);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Thumbnails are added in list order, so child i of thumbContainer always belongs to
		// images.get(i).
		for (int i = 0; i < images.size(); i++) {
			View v0 = inflater.inflate(
					R.layout.ih_hotel_uploadimageedit_item, null);
			ImageView image = (ImageView) v0.findViewById(R.id.image);
			ImageLoader.displayWithSize(images.get(i).getUrl(),
					R.drawable.ih_hotel_photo_loading,
					R.drawable.ih_hotel_photo_loading, image);
			// Only the preselected image starts with its highlight background and arrow visible.
			if (images.get(i).isSelected()) {
				v0.findViewById(R.id.imagebg).setVisibility(View.VISIBLE);
				v0.findViewById(R.id.selarrow).setVisibility(View.VISIBLE);
			}
			v0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// Tapping the thumbnail of the page already shown leaves the flag false:
					// ViewPager raises no selection callback when the item does not change, so a
					// true flag would wrongly suppress the next swipe's refresh.
					suppressPageSelect = thumbContainer.indexOfChild(v) != viewPager.getCurrentItem();
					v.findViewById(R.id.imagebg).setVisibility(View.VISIBLE);
					v.findViewById(R.id.selarrow).setVisibility(View.VISIBLE);
					// A single pass hides the highlight on every other thumbnail and uses the
					// tapped thumbnail's index to smooth-scroll the pager to the matching page.
					for (int i = 0; i < thumbContainer.getChildCount(); i++) {
						View v1 = thumbContainer.getChildAt(i);
						if (v != v1) {
							v1.findViewById(R.id.imagebg).setVisibility(
									View.GONE);
							v1.findViewById(R.id.selarrow).setVisibility(
									View.GONE);
						} else {
							viewPager.setCurrentItem(i, true);
						}
					}
					HotelProjecMarktTools.recordClickEvent(
							HotelUploadImageEditActivity.this,
							"ClassifyPicPage", "pic");
					NBSActionInstrumentation.onClickEventExit();
				}
			});
			thumbContainer.addView(v0);
		}
		// Page views are only inflated here; image, label and tags are bound later in
		// VpAdapter.instantiateItem.
		viewPager = (ViewPager) findViewById(R.id.image_vp);
		scanViews = new ArrayList<View>();
		for (int i = 0; i < images.size(); i++) {
			View v0 = inflater.inflate(
					R.layout.ih_hotel_uploadimageedit_scanitem, null);
			scanViews.add(v0);
		}
		// The adapter keeps references to these same two lists, so the deletion handler's removals
		// reach it through notifyDataSetChanged.
		pagerAdapter = new VpAdapter(scanViews, images);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				NBSActionInstrumentation.onPageSelectedEnter(position, this);
				// Swipe path: mark only the new page's image as selected and move the thumbnail
				// highlight to it.
				if (!suppressPageSelect) {
					for (int i = 0; i < images.size(); i++) {
						if (i == position) {
							images.get(i).setSelected(true);
						} else {
							images.get(i).setSelected(false);
						}
					}

					// Each thumbnail is treated as 89 dp wide, so the selected one is scrolled to
					// the left edge; for example, position 3 gives 267 dp, which is 534 px at
					// density 2.0, and the scroll view limits it to its range.
					thumbScroll.scrollTo(dpToPx(position * 89), 0);
					for (int i = 0; i < thumbContainer.getChildCount(); i++) {
						View v = thumbContainer.getChildAt(i);
						if (i == position) {
							v.findViewById(R.id.imagebg).setVisibility(
									View.VISIBLE);
							v.findViewById(R.id.selarrow).setVisibility(
									View.VISIBLE);
						} else {
							v.findViewById(R.id.imagebg).setVisibility(
									View.GONE);
							v.findViewById(R.id.selarrow).setVisibility(
									View.GONE);
						}
					}
				}
				// Reset on every selection so that only the one programmatic page change from a
				// thumbnail tap is suppressed.
				suppressPageSelect = false;
				// Runs on both the swipe path and the tap path, so the tabs always show the
				// category of the visible image.
				String menuIndex = images.get(position).getMenuIndex();
				updateTabState(menuIndex);
				NBSActionInstrumentation.onPageSelectedExit();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// 外观,客房,设施,周边景点
		facadeTab = (ImageView) findViewById(R.id.waiguan);
		roomTab = (ImageView) findViewById(R.id.kefang);
		facilityTab = (ImageView) findViewById(R.id.sheshi);
		sceneTab = (ImageView) findViewById(R.id.jingdian);

		facadeText = (TextView) findViewById(R.id.waiguantv);
		roomText = (TextView) findViewById(R.id.kefangtv);
		facilityText = (TextView) findViewById(R.id.sheshitv);
		sceneText = (TextView) findViewById(R.id.jingdiantv);

		// 设置Menu的值
		facadeTab.setTag("0");
		roomTab.setTag("1");
		facilityTab.setTag("2");
		sceneTab.setTag("3");

		facadeText.setTag("0");
		roomText.setTag("1");
		facilityText.setTag("2");
		sceneText.setTag("3");

		facadeTab.setOnClickListener(this);
		roomTab.setOnClickListener(this);
		facilityTab.setOnClickListener(this);
		sceneTab.setOnClickListener(this);

		deleteButton = (ImageView) findViewById(R.id.image_del);
		deleteButton.setOnClickListener(this);

		viewPager.setCurrentItem(selectedPosition);

		// Deferred by 200 ms so the strip has been laid out first; before measurement the scroll
		// view has no scroll range and the scroll would not move.
		handler4.postDelayed(new Runnable() {
			@Override
			public void run() {
				thumbScroll.scrollTo(dpToPx(selectedPosition * 89), 0);
			}
		}, 200);

		// The tab state for the first page is set explicitly instead of relying on a page-selected
		// callback.
		updateTabState(images.get(selectedPosition).getMenuIndex());
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// While the base class reports the window as locked, every click is ignored.
		if (isWindowLocked()) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (R.id.common_head_back == v.getId()) {// 返回
			HotelProjecMarktTools.recordClickEvent(HotelUploadImageEditActivity.this, "ClassifyPicPage", "back");
			showGiveUpDialog();
		} else if (R.id.save == v.getId()) {// 保存
			HotelProjecMarktTools.recordClickEvent(HotelUploadImageEditActivity.this, "ClassifyPicPage", "save");
			// Selection is a UI-only flag, so it is cleared on every image before the list is
			// returned.
			Intent data = new Intent();
			for (int i = 0; i < images.size(); i++) {
				images.get(i).setSelected(false);
			}
			data.putExtra("images", images);
			setResult(RESULT_OK, data);
			back();
		} else if (R.id.image_del == v.getId()) {// 删除
			HotelProjecMarktTools.recordClickEvent(HotelUploadImageEditActivity.this, "ClassifyPicPage", "delete");
			DialogUtils.showConfirmDialog(this,
					getString(R.string.ih_confirm_delete_uploadimage),
					new TELongDialogInterface.OnClickListener() {
						@Override
						public void onButtonClick(int whichButton) {
							// The delete only runs when the dialog reports BUTTON_NEGATIVE; any
							// other button leaves everything unchanged.
							if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
								HotelProjecMarktTools.recordClickEvent(HotelUploadImageEditActivity.this, "ClassifyPicPage", "deletepic");
								int nowPosition = viewPager.getCurrentItem();
								// The page shown next is the previous one, or index 0 when the
								// first image is deleted. For example, deleting index 2 of 4 shows
								// index 1; deleting index 0 of 3 shows the former index 1, now at
								// 0.
								int nextPosition = nowPosition - 1;
								if (nextPosition < 0) {
									nextPosition = 0;
								}
								images.remove(nowPosition);
								// Deleting the last image returns the now-empty list as a
								// successful result and closes the screen without touching the
								// pager.
								if (images.size() <= 0) {
									Intent data = new Intent();
									data.putExtra("images", images);
									setResult(RESULT_OK, data);
									back();
								} else {
									// The thumbnail at the same index is removed to keep
									// alignment, and the highlight moves to the thumbnail at
									// nextPosition.
									thumbContainer.removeViewAt(nowPosition);
									View v3 = thumbContainer
											.getChildAt(nextPosition);
									v3.findViewById(R.id.imagebg)
											.setVisibility(View.VISIBLE);
									v3.findViewById(R.id.selarrow)
											.setVisibility(View.VISIBLE);
									scanViews.remove(nowPosition);
									// Because getItemPosition returns POSITION_NONE, every page is
									// rebuilt and re-tagged with its new index.
									pagerAdapter.notifyDataSetChanged();
									viewPager.setCurrentItem(nextPosition);
									// Updated directly because setCurrentItem raises no callback
									// when the index is unchanged, for example after deleting
									// index 0.
									updateTabState(images.get(nextPosition).getMenuIndex());
								}
							}
						}
					});
		} else if (R.id.waiguan == v.getId()) {// 外观
			facadeTab.setSelected(true);
			roomTab.setSelected(false);
			facilityTab.setSelected(false);
			sceneTab.setSelected(false);

			facadeText.setTextColor(Color.parseColor("#333333"));
			roomText.setTextColor(Color.parseColor("#888888"));
			facilityText.setTextColor(Color.parseColor("#888888"));
			sceneText.setTextColor(Color.parseColor("#888888"));

			// Facade needs no sub-choice: the single mapped entity's name, id and room ids are
			// copied onto the current image, with menu index "0".
			HotelUploadImageTypeEntity he = typeMap.get("外观");
			images.get(viewPager.getCurrentItem()).setTypeName(
					he.getTypeName());
			images.get(viewPager.getCurrentItem()).setTypeId(he.getTypeId());
			images.get(viewPager.getCurrentItem()).setRoomIds(
					he.getRoomIds());
			images.get(viewPager.getCurrentItem()).setMenuIndex("0");
			// Page views carry an Integer tag and their label carries a String tag, so searching
			// for the String form of the current index (for example "2") finds the label, not the
			// page.
			TextView tv = (TextView) viewPager.findViewWithTag(viewPager
					.getCurrentItem() + "");
			tv.setText("已选分类：" + "外观");
			tv.setVisibility(View.VISIBLE);
			HotelProjecMarktTools.recordClickEvent(
					HotelUploadImageEditActivity.this, "ClassifyPicPage",
					"facade");
		} else if (R.id.kefang == v.getId()) {// 客房
			// Room categories are chosen from a popup; the image and the tabs change only when the
			// user picks an entry.
			if (null != images && images.size() > 0) {
				showTypePopup(HotelUploadImageEditActivity.this, typeMap.get("客房")
						.getTypes(), images.get(viewPager.getCurrentItem()),
						new OnTypeItemClickListener() {
							@Override
							public void onTypeSelected(
									final HotelUploadImageTypeEntity he) {
								images.get(viewPager.getCurrentItem()).setTypeName(
										he.getTypeName());
								images.get(viewPager.getCurrentItem()).setTypeId(
										he.getTypeId());
								images.get(viewPager.getCurrentItem()).setRoomIds(
										he.getRoomIds());
								images.get(viewPager.getCurrentItem())
										.setMenuIndex("1");
								TextView tv = (TextView) viewPager
										.findViewWithTag(viewPager
												.getCurrentItem() + "");
								tv.setText("已选分类：" + he.getTypeName());
								tv.setVisibility(View.VISIBLE);

								facadeTab.setSelected(false);
								roomTab.setSelected(true);
								facilityTab.setSelected(false);
								sceneTab.setSelected(false);

								facadeText.setTextColor(Color
										.parseColor("#888888"));
								roomText.setTextColor(Color
										.parseColor("#333333"));
								facilityText.setTextColor(Color
										.parseColor("#888888"));
								sceneText.setTextColor(Color
										.parseColor("#888888"));
							}
						});
			}
			// This click event is recorded when the tab is tapped, whether or not a subtype is
			// chosen later.
			HotelProjecMarktTools.recordClickEvent(
					HotelUploadImageEditActivity.this, "ClassifyPicPage",
					"room");
		} else if (R.id.sheshi == v.getId()) {// 设施
			// Same flow as the room tab, but it reads the facility entry and writes menu index
			// "2".
			HotelProjecMarktTools.recordClickEvent(
					HotelUploadImageEditActivity.this, "ClassifyPicPage",
					"facility");
			if (null != images && images.size() > 0) {
				showTypePopup(HotelUploadImageEditActivity.this, typeMap
						.get("设施").getTypes(), images
						.get(viewPager.getCurrentItem()),
						new OnTypeItemClickListener() {
							@Override
							public void onTypeSelected(
									final HotelUploadImageTypeEntity he) {
								images.get(viewPager.getCurrentItem()).setTypeName(
										he.getTypeName());
								images.get(viewPager.getCurrentItem()).setTypeId(
										he.getTypeId());
								images.get(viewPager.getCurrentItem()).setRoomIds(
										he.getRoomIds());
								images.get(viewPager.getCurrentItem())
										.setMenuIndex("2");
								TextView tv = (TextView) viewPager
										.findViewWithTag(viewPager
												.getCurrentItem() + "");
								tv.setText("已选分类：" + he.getTypeName());
								tv.setVisibility(View.VISIBLE);

								facadeTab.setSelected(false);
								roomTab.setSelected(false);
								facilityTab.setSelected(true);
								sceneTab.setSelected(false);

								facadeText.setTextColor(Color
										.parseColor("#888888"));
								roomText.setTextColor(Color
										.parseColor("#888888"));
								facilityText.setTextColor(Color
										.parseColor("#333333"));
								sceneText.setTextColor(Color
										.parseColor("#888888"));
							}
						});
			}
		} else if (R.id.jingdian == v.getId()) {// 景点
			// Mirrors the facade branch, using the "周边景点" entry and menu index "3".
			facadeTab.setSelected(false);
			roomTab.setSelected(false);
			facilityTab.setSelected(false);
			sceneTab.setSelected(true);

			facadeText.setTextColor(Color.parseColor("#888888"));
			roomText.setTextColor(Color.parseColor("#888888"));
			facilityText.setTextColor(Color.parseColor("#888888"));
			sceneText.setTextColor(Color.parseColor("#333333"));

			HotelUploadImageTypeEntity he = typeMap.get("周边景点");
			images.get(viewPager.getCurrentItem()).setTypeName(
					he.getTypeName());
			images.get(viewPager.getCurrentItem()).setTypeId(he.getTypeId());
			images.get(viewPager.getCurrentItem()).setRoomIds(
					he.getRoomIds());
			images.get(viewPager.getCurrentItem()).setMenuIndex("3");
			TextView tv = (TextView) viewPager.findViewWithTag(viewPager
					.getCurrentItem() + "");
			tv.setText("已选分类：" + "周边景点");
			tv.setVisibility(View.VISIBLE);
			HotelProjecMarktTools.recordClickEvent(
					HotelUploadImageEditActivity.this, "ClassifyPicPage",
					"view");
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * On confirmation the activity leaves without calling setResult, so the caller gets the
	 * default canceled result and none of the edits.
	 */
	private void showGiveUpDialog() {
		DialogUtils.showConfirmDialog(this, getString(R.string.ih_confirm_giveup_editimage),
				new TELongDialogInterface.OnClickListener() {
					@Override
					public void onButtonClick(int whichButton) {
						if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
							HotelProjecMarktTools.recordClickEvent(HotelUploadImageEditActivity.this, "ClassifyPicPage", "termination");
							back();
						}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key shows the same discard confirmation, and returning true consumes the key so
		// the activity does not close on its own.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showGiveUpDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Scales by the display density and truncates; for example, 89 dp at density 3.0 gives 267 px.
	 */
	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}

	// 根据菜单索引更新分类按钮的选中状态和文字颜色
	public void updateTabState(String menuIndex) {
		facadeTab.setSelected(menuIndex.equals(facadeTab.getTag()));
		roomTab.setSelected(menuIndex.equals(roomTab.getTag()));
		facilityTab.setSelected(menuIndex.equals(facilityTab.getTag()));
		sceneTab.setSelected(menuIndex.equals(sceneTab.getTag()));

		facadeText.setTextColor(menuIndex.equals(facadeText.getTag()) ? Color.parseColor("#333333") : Color.parseColor("#888888"));
		roomText.setTextColor(menuIndex.equals(roomText.getTag()) ? Color.parseColor("#333333") : Color.parseColor("#888888"));
		facilityText.setTextColor(menuIndex.equals(facilityText.getTag()) ?	Color.parseColor("#333333") : Color.parseColor("#888888"));
		sceneText.setTextColor(menuIndex.equals(sceneText.getTag())	? Color.parseColor("#333333") : Color.parseColor("#888888"));
	}

	/**
	 * Serves the prebuilt views from scanViews instead of inflating new ones, and binds each view
	 * to the image at the same index.
	 */
	class VpAdapter extends PagerAdapter {
		private ArrayList<View> views;
		private ArrayList<HotelUploadImageEntity> entities;

		public VpAdapter(ArrayList<View> scanViews,
				ArrayList<HotelUploadImageEntity> entities) {
			this.views = scanViews;
			this.entities = entities;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view leaves the container but stays in scanViews, so it can be added again
			// later.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			// The Integer position tag lets isViewFromObject-style lookups find the page, and it
			// stays distinct from the label's String tag.
			view.setTag(position);
			container.addView(view);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			ImageLoader.displayWithSize(entities.get(position).getUrl(),
					R.drawable.ih_hotel_photo_loading,
					R.drawable.ih_hotel_photo_loading, image);
			TextView tv = (TextView) view.findViewById(R.id.typename);
			// When the type id equals "10" the category label is hidden; otherwise it shows the
			// stored type name.
			if (entities.get(position).getTypeId().equals("10")) {
				tv.setText("");
				tv.setVisibility(View.GONE);
			} else {
				tv.setText("已选分类：" + entities.get(position).getTypeName());
				tv.setVisibility(View.VISIBLE);
			}

			tv.setTag(position + "");
			return views.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every page be destroyed and re-instantiated after a data change,
			// so shifted indices get fresh tags and labels.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Builds two stacked windows: a full-screen transparent backdrop, and on top of it the list of
	 * types anchored to the bottom. Choosing a type, tapping the fill area or tapping the backdrop
	 * dismisses both windows.
	 */
	private void showTypePopup(final Activity activity,
			final ArrayList<HotelUploadImageTypeEntity> types,
			final HotelUploadImageEntity entity,
			final OnTypeItemClickListener listener) {
		// No windows are shown for an activity that is already finishing.
		if (activity.isFinishing()) {
			return;
		}
		View bottom_bg = LayoutInflater.from(activity).inflate(
				R.layout.ih_popup_bottom_multicheck_list_auto_select_alphabg,
				null);
		final PopupWindow bg = new PopupWindow(bottom_bg, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		bg.setAnimationStyle(R.style.ih_popoutwindow_animation);
		bg.setBackgroundDrawable(new ColorDrawable(0));

		View popView = LayoutInflater.from(activity).inflate(
				R.layout.ih_hotel_uploadimageedit_poplayout, null);
		// Passing -1 for both sizes is ViewGroup.LayoutParams.MATCH_PARENT.
		final PopupWindow popWindow = new PopupWindow(popView, -1, -1, true);
		popWindow.setAnimationStyle(R.style.ih_popupwindow_animation);
		popWindow.setBackgroundDrawable(new ColorDrawable(0));

		final TextView title = (TextView) popView.findViewById(R.id.poptitle);
		title.setText("分类名称");
		CheckableFlowLayout cflayout = (CheckableFlowLayout) popView
				.findViewById(R.id.flowlayout);

		// Allows up to 100 rows of type tags before the layout limits how many it shows.
		cflayout.setMaxShowlines(100);
		cflayout.setAdapter(new TypeItemAdapter(activity, types, entity));
		cflayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position,
					FlowLayout parent) {
				// The listener is told about the choice before either window closes, so it still
				// sees the current pager item.
				listener.onTypeSelected(types.get(position));
				PopupWindowUtils.dismissPopup(activity, popWindow);
				PopupWindowUtils.dismissPopup(activity, bg);
				return false;
			}
		});

		popView.findViewById(R.id.filllayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				PopupWindowUtils.dismissPopup(activity, popWindow);
				PopupWindowUtils.dismissPopup(activity, bg);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		bottom_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				PopupWindowUtils.dismissPopup(activity, popWindow);
				PopupWindowUtils.dismissPopup(activity, bg);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// Also closes the backdrop when the list window is dismissed by a path other than the
		// click handlers above.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				PopupWindowUtils.dismissPopup(activity, bg);
			}
		});

		// The backdrop is shown first so the list window opens above it.
		bg.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		popWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	interface OnTypeItemClickListener {
		void onTypeSelected(final HotelUploadImageTypeEntity he);
	}

	/**
	 * Marks as selected the entry whose name and id both match the image's category captured when
	 * the popup opened; the entry is tinted with the main color, and all others are dark grey.
	 */
	public class TypeItemAdapter extends
			CheckableFlowAdapter<HotelUploadImageTypeEntity> {

		private Context context;
		private String typeId;
		private String typeName;

		public TypeItemAdapter(final Context context,
				ArrayList<HotelUploadImageTypeEntity> models,
				HotelUploadImageEntity entity) {
			super(models);
			this.context = context;
			// Both values are read once at construction; getView calls equals on them, so they
			// must be non-null.
			this.typeName = entity.getTypeName();
			this.typeId = entity.getTypeId();
		}

		@Override
		public View getView(FlowLayout parent, final int position,
				HotelUploadImageTypeEntity item) {
			View itemview = LayoutInflater.from(context).inflate(
					R.layout.ih_hotel_uploadimageedit_popitem, null);
			TextView tv = (TextView) itemview.findViewById(R.id.typename);
			tv.setText(item.getTypeName());
			if (typeName.equals(item.getTypeName())
					&& typeId.equals(item.getTypeId())) {
				itemview.setSelected(true);
				tv.setTextColor(HotelUploadImageEditActivity.this.getResources().getColor(R.color.ih_main_color));
			} else {
				itemview.setSelected(false);
				tv.setTextColor(Color.parseColor("#333333"));
			}
			return itemview;
		}
	}

	/**
	 * The lifecycle overrides only bracket the super calls with instrumentation hooks and add no
	 * behavior of their own.
	 */
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(HotelUploadImageEditActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(HotelUploadImageEditActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(HotelUploadImageEditActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(HotelUploadImageEditActivity.class.getName());
		super.onStop();
	}
}
