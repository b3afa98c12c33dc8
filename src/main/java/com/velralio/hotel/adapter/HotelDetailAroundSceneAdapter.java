/*
 * Shows a list of nearby scenes, one row per entry, from the list handed to the constructor.
 * getView reuses rows through a ViewHolder kept in the view tag and fills in the text and image.
 * It shows a divider on the left or right only at the ends of the list, then rebuilds two parts on
 * every bind. A level badge is drawn off-screen into a bitmap through captureView and measureView
 * and set as the title's right compound drawable. Tag chips are placed in a
 * CustomSuitableLinearLayout.
 */
package com.velralio.hotel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.entity.AroundScene;
import com.velralio.myelong.ui.CustomSuitableLinearLayout;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelDetailAroundSceneAdapter extends BaseAdapter
{
	/**
	 * Used for inflation, for building views in code and for the dp-to-px conversions.
	 */
	private Context context;

	/**
	 * May be null; getCount then reports zero rows, so getView is never reached.
	 */
	private List<AroundScene> aroundScenes;


	public HotelDetailAroundSceneAdapter(Context context,List<AroundScene> aroundScenes){
		this.context = context;
		this.aroundScenes = aroundScenes;
	}
	@Override
	public int getCount()
	{
		return aroundScenes == null?0:aroundScenes.size();
	}

	@Override
	public AroundScene getItem(int position)
	{
		return aroundScenes.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the row position, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Inflates the row and looks up its children only once; recycled rows get the cached
		// holder back from the tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.ih_list_item_around_scene, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.ih_hotel_list_item_around_scene_imageView);
			holder.titleView = (TextView) convertView.findViewById(R.id.ih_hotel_list_item_around_scene_title);
			holder.distanceView = (TextView) convertView.findViewById(R.id.content);
			holder.scoreView = (TextView) convertView.findViewById(R.id.ih_hotel_list_item_around_scene_score);
			holder.priceView = (TextView) convertView.findViewById(R.id.ih_hotel_list_item_around_scene_price);
			holder.dividerLeft = convertView.findViewById(R.id.ih_hotel_list_item_around_scene_divider_left);
			holder.dividerRight = convertView.findViewById(R.id.ih_hotel_list_item_around_scene_divider_right);
			holder.tagContainer = (CustomSuitableLinearLayout) convertView.findViewById(R.id.ih_hotel_list_item_around_scene_tag_container);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		AroundScene item = getItem(position);
		holder.titleView.setText(getItem(position).name);
		holder.distanceView.setText(getItem(position).distance);
		ImageLoader.display(getItem(position).picUrl, holder.imageView);
		// Appending to a string hands setText text, so a numeric score is shown as digits rather
		// than read as a string-resource id.
		holder.scoreView.setText(getItem(position).score + "");
		holder.priceView.setText(getItem(position).price + "");
		// A list of 5 rows shows a left divider on row 0, a right divider on row 4 and neither on
		// rows 1 to 3. A list of one row matches position 0 first, so only the left divider shows.
		if (position == 0)
		{
			holder.dividerLeft.setVisibility(View.VISIBLE);
			holder.dividerRight.setVisibility(View.GONE);
		}
		else if (position == aroundScenes.size() - 1)
		{
			holder.dividerLeft.setVisibility(View.GONE);
			holder.dividerRight.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.dividerLeft.setVisibility(View.GONE);
			holder.dividerRight.setVisibility(View.GONE);
		}

		// A compound drawable must be a Drawable, not a View, so the badge layout is built in code
		// and then turned into a bitmap.
		if (!TextUtils.isEmpty(item.level)){
			LinearLayout ll = new LinearLayout(context);
			// These params are replaced with WRAP_CONTENT ones by measureView before the badge is
			// measured.
			ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, HotelUtils.dip2px(context,8)));
			ll.setGravity(Gravity.CENTER);
			ll.setPadding(HotelUtils.dip2px(context,4), HotelUtils.dip2px(context,0), HotelUtils.dip2px(context,4), HotelUtils.dip2px(context,0));
			TextView tv = new TextView(context);
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(12f);
			tv.setTextColor(Color.parseColor("#888888"));
			tv.setText(item.level);
			tv.setPadding(0, 0, 0, 0);
			tv.setIncludeFontPadding(false);
			ll.addView(tv);
			GradientDrawable background = new GradientDrawable();
			background.setShape(GradientDrawable.RECTANGLE);
			// GradientDrawable takes the radius in pixels, unlike the dp-converted sizes around
			// it.
			background.setCornerRadius(8);
			background.setColor(Color.parseColor("#f4f4f4"));
			ll.setBackground(background);

			Bitmap bitmap = captureView(ll);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
			// setCompoundDrawables draws only drawables that already have bounds, so the bitmap's
			// own size is set here.
			bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
			holder.titleView.setCompoundDrawablePadding(HotelUtils.dip2px(context,2));
			holder.titleView.setCompoundDrawables(null, null, bitmapDrawable, null);
		}else {
			// A recycled row may still carry the previous row's badge, so it is cleared when this
			// item has no level.
			holder.titleView.setCompoundDrawables(null, null, null, null);
		}

		List<String> tags = item.tags;
		// Chips are rebuilt on each bind, and removeAllItems runs first so a recycled row does not
		// pile up the chips of earlier rows.
		if (tags != null && !tags.isEmpty()){
			holder.tagContainer.setVisibility(View.VISIBLE);
			holder.tagContainer.removeAllItems();
			holder.tagContainer.setCurMeasureWidth(HotelUtils.dip2px(context,160));
			for (String tag : item.tags){
				LinearLayout ll = new LinearLayout(context);
				// This single params object is given to both the chip and its text, so both get
				// the 15dp height and the 4dp left margin.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, HotelUtils.dip2px(context,15));
				params.setMargins(HotelUtils.dip2px(context,4), 0, 0, 0);
				ll.setLayoutParams(params);
				ll.setGravity(Gravity.CENTER);
				ll.setPadding(0, HotelUtils.dip2px(context,0), HotelUtils.dip2px(context,4), HotelUtils.dip2px(context,0));
				TextView tv = new TextView(context);
				tv.setLayoutParams(params);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(10f);
				tv.setTextColor(Color.parseColor("#f4f4f4"));
				tv.setText(tag);
				tv.setPadding(0, 0, 0, 0);
				tv.setIncludeFontPadding(false);
				ll.addView(tv);
				GradientDrawable background = new GradientDrawable();
				background.setShape(GradientDrawable.RECTANGLE);
				background.setCornerRadius(4);
				background.setColor(Color.parseColor("#99000000"));
				background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
				ll.setBackground(background);
				holder.tagContainer.addItem(ll);
			}
			// Called once, after every chip has been added.
			holder.tagContainer.refreshLayout();
		}else {
			// Covers both a null tag list and an empty one.
			holder.tagContainer.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds a row's child views so that binding skips findViewById.
	 */
	class ViewHolder
	{
		public ImageView imageView;

		public TextView titleView;

		public TextView distanceView;

		public TextView scoreView;

		public TextView priceView;

		public View dividerLeft;

		public View dividerRight;

		public CustomSuitableLinearLayout tagContainer;

	}
	/**
	 * Measures the view at its natural size, lays it out at that size and draws it onto an
	 * ARGB_8888 bitmap of the same dimensions.
	 */
	private Bitmap captureView(View view) {
		Point point = measureView(view, true);
		int width = point.x;
		int height = point.y;

		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);

		// Without a layout pass the view keeps zero bounds and draw paints nothing.
		view.layout(0, 0, width, height);

		view.draw(c);

		return b;
	}
	/**
	 * Both measure specs are UNSPECIFIED, so the view reports the size its content wants with no
	 * limit. With resetParams set, it first gets WRAP_CONTENT LinearLayout params.
	 */
	public Point measureView(View view, boolean resetParams) {
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		if (resetParams) {
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		view.measure(widthMeasureSpec, heightMeasureSpec);
		int height = view.getMeasuredHeight();
		int width = view.getMeasuredWidth();
		return new Point(width, height);
	}
}
