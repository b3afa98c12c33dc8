/*
 * Lists room-upgrade reasons, pairing an original room facility with its upgraded one. The
 * constructor keeps only reasons whose original facility has one of six known keys and non-empty
 * content. For each row, `fillInfoViews` chooses a display. When both facilities exist, the old
 * text is struck through and the new text is red. When only the original exists, it is shown alone
 * in black. `applyFacilityIcon` sets the icon and reports whether the key is known, and rows with
 * an unknown key are hidden.
 */
package com.velralio.hotel.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.RoomAdditionInfo;
import com.velralio.hotel.entity.RoomUpgradeReason;
import com.velralio.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级房间的adapter
 *
 */
public class HotelUpdateRecommendAdditionInfoAdapter extends BaseAdapter {
	private Activity activity;
	private List<RoomUpgradeReason> reasons;

	public HotelUpdateRecommendAdditionInfoAdapter(Activity activity,
			List<RoomUpgradeReason> reasons) {
		this(activity, reasons, true);
	}

	public HotelUpdateRecommendAdditionInfoAdapter(Activity activity,
			List<RoomUpgradeReason> reasons, boolean filter) {
		this.activity = activity;
		// Holds a new filtered list, so later edits to the caller's list do not show here.
		this.reasons = filterReasons(reasons);
	}

	/**
	 * 填充数据
	 * 
	 * @param rightUpgView
	 *            升级后的view
	 * @param myUpgView
	 *            原设施的view
	 * @param addition2
	 *            升级后的设施对象
	 * @param addition
	 *            原设施的对象
	 */
	private void fillInfoViews(TextView rightUpgView, RoomAdditionInfo addition2,
							   TextView myUpgView, RoomAdditionInfo addition) {
		if (addition2 != null && addition != null) {
			// The icon is picked from the original facility's key even though the upgraded content
			// is shown beside it. `isFrom` is false here, so orange icons and left padding are
			// used where defined.
			if (applyFacilityIcon(rightUpgView, addition.Key, false, myUpgView)) {
				myUpgView.setVisibility(View.VISIBLE);
				// `setFlags` replaces all the paint's flags with strike-through rather than adding
				// it to the existing ones.
				myUpgView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				myUpgView.setText(addition.Content);
				rightUpgView.setText(addition2.Content);
				rightUpgView.setTextColor(activity.getResources().getColor(
						R.color.ih_hotel_order_fillin_upgraderoom_label_red));
			} else {
				rightUpgView.setVisibility(View.GONE);
				myUpgView.setVisibility(View.GONE);
			}
		} else if (addition2 == null && addition != null) {
			if (applyFacilityIcon(rightUpgView, addition.Key, true, myUpgView)) {
				// `INVISIBLE` keeps the old-value view's space in the layout, unlike `GONE`.
				myUpgView.setVisibility(View.INVISIBLE);
				rightUpgView.setText(addition.Content);
				rightUpgView.setTextColor(activity.getResources().getColor(
						R.color.ih_common_black));
			} else {
				rightUpgView.setVisibility(View.GONE);
				myUpgView.setVisibility(View.GONE);
			}
		} else {
			rightUpgView.setVisibility(View.GONE);
			myUpgView.setVisibility(View.GONE);
		}
	}

	@Override
	public int getCount() {
		return reasons != null ? reasons.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return reasons != null ? reasons.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call. Reusing `convertView` would carry over
		// strike-through flags, padding and `GONE` states, since each branch sets only some of
		// them.
		convertView = activity.getLayoutInflater().inflate(R.layout.ih_hotel_fillin_upgrade_fac_gview_item,
				null);
		TextView rightUpgView = (TextView) convertView.findViewById(R.id.hotel_additioninfo_txt);
		TextView leftUpView= (TextView) convertView.findViewById(R.id.hotel_additioninfo_txt_old);

		// Reached only when `reasons` is non-null, since `getCount` returns 0 otherwise.
		RoomUpgradeReason reason = reasons.get(position);
		if (reason != null) {
			RoomAdditionInfo addition = reason.getOrgFacItem();
			RoomAdditionInfo addition2 = reason.getUpgrFacItem();
			fillInfoViews(rightUpgView, addition2, leftUpView, addition);
		} else {
			rightUpgView.setVisibility(View.GONE);
			leftUpView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 适配icon
	 * 
	 * @param rightUpgView
	 *            右view
	 * @param isFrom
	 *            true 设施独有优势，false原设施
	 * @param leftView
	 *            左view
	 */
	private boolean applyFacilityIcon(TextView rightUpgView, String key, boolean isFrom,
			TextView leftView) {
		boolean isHit = false;
		Drawable leftDrawable = null;
		// Window, floor, area and bed switch to an orange icon when `isFrom` is false. Network and
		// personnum use the same icon in both cases and differ only by padding.
		if ("window".equals(key)) {
			// 窗户
			isHit = true;
			if (isFrom) {
				leftDrawable = activity.getResources()
						.getDrawable(R.drawable.ih_hotel_room_window);
			} else {
				leftDrawable = activity.getResources().getDrawable(
						R.drawable.ih_hotel_room_window_orange);
				// The left padding is 14dp converted to pixels plus a flat 32 px. If 14dp gives 42
				// px, the padding is 74 px.
				leftView.setPadding(HotelUtils.dip2px(activity, 14) + 32, 0, 0, 0);
			}
		} else if ("network".equals(key)) {
			// 网络
			isHit = true;
			leftDrawable = activity.getResources().getDrawable(R.drawable.ih_hotel_room_net);
			if (!isFrom) {
				leftView.setPadding(HotelUtils.dip2px(activity, 14) + 32, 0, 0, 0);
			}
		} else if ("floor".equals(key)) {
			// 楼层
			isHit = true;
			if (isFrom) {
				leftDrawable = activity.getResources().getDrawable(R.drawable.ih_hotel_room_floor);
			} else {
				leftDrawable = activity.getResources().getDrawable(
						R.drawable.ih_hotel_room_floor_orange);
				leftView.setPadding(HotelUtils.dip2px(activity, 14) + 32, 0, 0, 0);
			}
		} else if ("area".equals(key)) {
			// 面积
			isHit = true;
			if (isFrom) {
				leftDrawable = activity.getResources().getDrawable(R.drawable.ih_hotel_room_area);
			} else {
				leftDrawable = activity.getResources().getDrawable(
						R.drawable.ih_hotel_room_area_orange);
				leftView.setPadding(HotelUtils.dip2px(activity, 14) + 32, 0, 0, 0);
			}
		} else if ("bed".equals(key)) {
			// 床型
			isHit = true;
			if (isFrom) {
				leftDrawable = activity.getResources().getDrawable(R.drawable.ih_hotel_room_bed);
			} else {
				leftDrawable = activity.getResources().getDrawable(
						R.drawable.ih_hotel_room_bed_orange);
				leftView.setPadding(HotelUtils.dip2px(activity, 14) + 32, 0, 0, 0);
			}
		} else if ("personnum".equals(key)) {
			// 人数
			isHit = true;
			leftDrawable = activity.getResources().getDrawable(R.drawable.ih_hotel_room_person);
			if (!isFrom) {
				leftView.setPadding(HotelUtils.dip2px(activity, 14) + 32, 0, 0, 0);
			}
		}
		// Bounds are set because `setCompoundDrawables`, unlike the IntrinsicBounds variant, draws
		// using the drawable's own bounds. The icon's gap from the text is 16 px.
		if (isHit && leftDrawable != null) {
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
					leftDrawable.getMinimumHeight());
			rightUpgView.setCompoundDrawables(leftDrawable, null, null, null);
			rightUpgView.setCompoundDrawablePadding(16);
		}
		// Returns false for a null or unrecognised key, and the caller then hides both views.
		return isHit;
	}

	/**
	 * A null or empty input gives an empty list. Only the original facility is checked, so the
	 * upgraded facility may still be null. For example, reasons with originals window/"x", spa/"y"
	 * and floor/"" keep only the window one.
	 */
	public static List<RoomUpgradeReason> filterReasons(List<RoomUpgradeReason> reasons) {
		List<RoomUpgradeReason> newReasons = new ArrayList<RoomUpgradeReason>();
		if (!HotelUtils.isEmpty((Object) reasons))
			for (RoomUpgradeReason roomUpgradeReason : reasons) {
				RoomAdditionInfo addition = roomUpgradeReason.getOrgFacItem();
				if (!HotelUtils.isEmpty(addition)) {// 原设施不为空
					if ("window".equals(addition.Key)
							&& !HotelUtils.isEmpty((Object) addition.Content)) {// 窗户
						newReasons.add(roomUpgradeReason);
					} else if ("network".equals(addition.Key)
							&& !HotelUtils.isEmpty((Object) addition.Content)) {// 网络
						newReasons.add(roomUpgradeReason);
					} else if ("floor".equals(addition.Key)
							&& !HotelUtils.isEmpty((Object) addition.Content)) {// 楼层
						newReasons.add(roomUpgradeReason);
					} else if ("area".equals(addition.Key)
							&& !HotelUtils.isEmpty((Object) addition.Content)) {// 面积
						newReasons.add(roomUpgradeReason);
					} else if ("bed".equals(addition.Key)
							&& !HotelUtils.isEmpty((Object) addition.Content)) {// 床型
						newReasons.add(roomUpgradeReason);
					} else if ("personnum".equals(addition.Key)
							&& !HotelUtils.isEmpty((Object) addition.Content)) {// 人数
						newReasons.add(roomUpgradeReason);
					}
				}
			}
		return newReasons;
	}

	/**
	 * 设施类型
	 */
	class AdditionInfoType {
	}
}
