/*
 * Shows a full-screen popup that lists up to twelve hotel labels in rows of three over a blurred,
 * downscaled screenshot of the host activity, and opens SelectLabelActivity for the label tapped.
 * The constructor caps the label count, counts the rows and sizes the window. showAllLables builds
 * the table, starts the slide-in, captures the blurred background and then shows the popup. Every
 * dismiss() goes through a slide-out that removes the window 350 ms later and recycles the bitmaps
 * kept in bitmaplist. The host must be a DiscoveryHotelActivity, since the context is cast to it
 * when building the grid and when launching.
 */
package com.velralio.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dp.android.elong.Utils;
import com.velralio.activity.myelong.DiscoveryHotelActivity;
import com.velralio.activity.myelong.SelectLabelActivity;
import com.velralio.entity.hotel.FindHotelLabel;
import com.velralio.hotel.ui.R;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class MoreWindow extends PopupWindow implements View.OnClickListener{
	private ImageView close;
	private RelativeLayout layout;
	private Activity mContext;
	private TableLayout tableLayout;
	private List<FindHotelLabel> findHotelLabels;

	private ColorStateList common_light_black; // 未选中标签字体颜色
	private ColorStateList white; // 选中标签字体颜色
	/***************弹出背景高斯模糊********************************/
	private int statusBarHeight;
	private int mWidth;
	private int mHeight;
	private Handler mHandler = new Handler();
	/**
	 * Holds both the screenshot and the downscaled copy made by blur(), so destroy() can recycle
	 * each of them after the window is removed.
	 */
	private List<Bitmap> bitmaplist = new ArrayList<Bitmap>();
	/**
	 * Number of labels shown: the list size, but never more than 12.
	 */
	private int totalLabels;
	private static final int RAW_NUM = 3;
	/**
	 * Row count: the label count divided by RAW_NUM, rounded up.
	 */
	private int totalRaw;

	public MoreWindow(Activity context,List<FindHotelLabel> findHotelLabel){
		super(context);
		this.findHotelLabels = findHotelLabel;
		mContext = context;
		totalLabels = findHotelLabel.size();
		// Caps the grid at 12 labels, so a list of 15 shows only its first 12.
		if(totalLabels > 11){
			totalLabels = 12;
		}
		
		common_light_black = mContext.getResources().getColorStateList(R.color.common_light_black);
		white = mContext.getResources().getColorStateList(R.color.white);
		
		totalRaw =0;
		// Ceiling division: 7 labels give 7/3 = 2 with remainder 1, so 3 rows. 12 labels give
		// exactly 4 rows, and an empty list gives 0 rows and an empty table.
		if(totalLabels%RAW_NUM == 0){
			totalRaw = totalLabels/RAW_NUM;
		}else{
			totalRaw = (totalLabels/RAW_NUM)+1;
		}
		
		setAnimationStyle(R.style.popupwindow_animation_alpha_start0);
		setOutsideTouchable(true);
		setFocusable(true);
		init();
	}
	/**
	 * 获取状态栏高度和屏幕尺寸，并设置弹窗大小
	 */
	public void init(){
		Rect frame = new Rect();
		// The top of the visible display frame is taken as the status bar height and later used as
		// the y offset in showAtLocation.
		mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;
		DisplayMetrics dm = new DisplayMetrics();  
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);  
		mWidth = dm.widthPixels;  
		mHeight = dm.heightPixels;
		
		// The popup covers the whole display, so mHeight is also the distance travelled by the
		// slide animations.
		this.setWidth(mWidth);
		this.setHeight(mHeight);
	}
	
	private void initView(List<FindHotelLabel> list){
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT);
		layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.discovery_hotel_all_lables, null);
		layout.setLayoutParams(params);
		close = (ImageView) layout.findViewById(R.id.discovery_hotel_all_lables_close);
		close.setOnClickListener(this);
		tableLayout = (TableLayout) layout.findViewById(R.id.discovery_hotel_all_lables_table);


        // Rows are numbered from 1, so the cell index is e = (i-1)*RAW_NUM + j. Row 2, column 1
        // gives label 4, and the last row stops early once e reaches totalLabels.
        for(int i=1;i<=totalRaw;i++){
			TableRow row = new TableRow(mContext);
			row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
			row.setPadding(0, Utils.dip2px(mContext, 18), 0, Utils.dip2px(mContext, 18));
			for(int j=0;j< RAW_NUM;j++){
				int e = (i-1)*RAW_NUM+j;
				if(e >= totalLabels){
					break;
				}
				LinearLayout linearLayout = new LinearLayout(mContext);
				linearLayout.setGravity(Gravity.CENTER);
				TextView tv = new TextView(mContext);
				tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
				// The label whose id equals the activity's current label id gets the selected
				// background and white text. This cast throws ClassCastException unless the popup
				// was built for a DiscoveryHotelActivity.
				if(((DiscoveryHotelActivity)mContext).getLabel_id().equals(list.get(e).getId())){
					tv.setTextColor(white);
					tv.setBackgroundResource(R.drawable.discover_hotel_labels_selected);
				}else{
					tv.setBackgroundResource(R.drawable.discover_hotel_lables_selector);
					tv.setTextColor(common_light_black);
				}
				tv.setTextSize(14);
				tv.setText(list.get(e).getName());
				tv.setGravity(Gravity.CENTER);
				// The list index stored as the tag is how onClick finds the tapped label.
				tv.setTag(e);
				tv.setOnClickListener(this);
				
				linearLayout.setTag(e);
				linearLayout.addView(tv);
				row.addView(linearLayout,j);
			}
			tableLayout.addView(row);
		}
		this.setContentView(layout);
	}
	/**
	 * 弹出动画
	 */
	private void showAnimation(final ViewGroup layout){
		// The layout is hidden first and revealed only inside the posted runnable, so it is not
		// drawn at its resting place before translationY starts at mHeight.
		layout.setVisibility(View.INVISIBLE);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				layout.setVisibility(View.VISIBLE);
				// Slides the layout from one screen height below to its resting place over 600 ms,
				// with KickBackAnimator as the evaluator of the translation values.
				ValueAnimator animator1 = ObjectAnimator.ofFloat(layout, "translationY",
						new float[] { mHeight,0f }// scroll layout to (0,0)
				);
				animator1.setDuration(600);
				KickBackAnimator kickBackAnimator = new KickBackAnimator();
				kickBackAnimator.setDuration(100);
				animator1.setEvaluator(kickBackAnimator);
				animator1.start();
			}
		}, 0);
	}
	/**
	 * 关闭动画
	 * @param layout
	 */
	private void closeAnimation(final ViewGroup layout){
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				ValueAnimator animator1 = ObjectAnimator.ofFloat(layout, "translationY",
						new float[] { 0f,mHeight }
				);
				animator1.setDuration(300);
				animator1.start();
			}
		}, 0);
		// Runs 50 ms after the 300 ms slide-out should end. It calls PopupWindow's own dismiss,
		// because this class's dismiss() would start the animation again, and then recycles the
		// bitmaps.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				MoreWindow.super.dismiss();
				destroy();
			}
		}, 350);
	}
	
	
	public void closePopupWindow(){
		// Does nothing when the window is not showing.
		if(this.isShowing()){
			closeAnimation(layout);
		}
	}
	/**
	 * 销毁资源
	 */
	public void destroy(){
		if(bitmaplist!=null && bitmaplist.size()>0){
			for (Bitmap bitmap : bitmaplist) {
				bitmap.recycle();
			}
			System.gc();
		}
	}
	
	
	@Override
	public void dismiss() {
		closePopupWindow();
	}
	
	/**
	 * Renders the drawable at its intrinsic size. Opaque drawables get RGB_565, and all others get
	 * ARGB_8888 to keep alpha. A drawable with no intrinsic size reports -1, which
	 * Bitmap.createBitmap rejects.
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap=null;
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Config config =drawable.getOpacity() != PixelFormat.OPAQUE? Config.ARGB_8888: Config.RGB_565;
		bitmap = Bitmap.createBitmap(w, h, config);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.discovery_hotel_all_lables_close){
			this.dismiss();
			return;
		}
		// Every other click comes from a label TextView, whose tag is its index in
		// findHotelLabels.
		int tag_id = (Integer) v.getTag();
		String Id = findHotelLabels.get(tag_id).getId();
		String name = findHotelLabels.get(tag_id).getName();
		
		// Calls PopupWindow's dismiss directly, so on this path the window closes without the
		// slide-out and destroy() is not called.
		super.dismiss();
		Intent i = new Intent((DiscoveryHotelActivity) mContext,SelectLabelActivity.class);
		i.putExtra("label_id",Id);
		i.putExtra("label_name",name);
		mContext.startActivity(i);
	}

	public void showAllLables(View v, int flag) {
		// The content must exist before showAnimation receives layout. The blur is captured before
		// showAtLocation so that the screenshot holds the activity without this popup.
		initView(findHotelLabels);
		showAnimation(layout);
		setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), blur()));
		showAtLocation(v, Gravity.BOTTOM, 0, statusBarHeight);
	}
	
	private Bitmap blur() {
		View dView = mContext.getWindow().getDecorView();
		dView.setDrawingCacheEnabled(true);
		Bitmap bitmap =  dView.getDrawingCache(); // 获取屏幕截图
		bitmaplist.add(bitmap);
		
		// A 1080 x 1920 screen gives a 135 x 240 bitmap. The canvas is scaled by 1/8 so the full
		// screenshot fits it, and bitmap filtering smooths the downscale before FastBlur.doBlur
		// runs with the arguments 10 and true.
		Bitmap overlay = Bitmap.createBitmap((int) (bitmap.getWidth() / 8), (int) (bitmap.getHeight() / 8), Config.ARGB_8888);// 初始化缩小为1/8的图片
		bitmaplist.add(overlay);
		
		Canvas canvas = new Canvas(overlay);
		canvas.scale(1 / 8f, 1 / 8f);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		// The drawing cache is turned off again once the screenshot has been drawn into overlay.
		dView.setDrawingCacheEnabled(false);
		return FastBlur.doBlur(overlay, (int) 10, true);
	}
}
