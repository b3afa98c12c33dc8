/*
 * Shows a list of items as an endlessly scrolling image gallery with a page indicator, and
 * advances it on a timer. Subclasses supply each item's URL, title and description through
 * ISwitcher. setData fills dataList, rebuilds the children in layoutViews, starts the timer and
 * refreshes the adapter, which maps its huge position range back onto the first displayCount items
 * by modulo. A Timer thread calls switchNext, which posts to a Handler so scrolling runs on the
 * handler's thread. Touch tracking pauses ticks, and detaching from the window stops the timer.
 */
package com.qualerel.android.widget.imageswitcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.core.R;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.widget.IndexedImagesView;
import com.qualerel.widget.aspectradio.RatioImageView;
import com.qualerel.widget.gallery.InfiniteGallery;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 图片切换器
 * 
 */
@NBSInstrumented
public abstract class BaseImageSwitcher<T> extends RelativeLayout implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnTouchListener,ISwitcher<T> {

	/**
	 * Child views of one gallery item, cached as the item view's tag so recycled views skip
	 * findViewById.
	 */
	protected static class ViewHolder {
		public RatioImageView image;
		public ImageView maskView;
		public ProgressBar progressBar;
		public TextView descriptionView;

		public TextView titleView;
	}

	public interface OnItemClickListener {
		/**
		 * @param postion
		 *            对数据数量取余后的位置
		 */
		boolean onItemClicked(AdapterView<?> parent, View view, int position,
				long id, int postion);
	}

	/**
	 * Presents the data as an endless list: with more than one item the count is
	 * Integer.MAX_VALUE, and every position is folded onto the first displayCount items by modulo.
	 */
	public class ImageSwitcherAdapter extends BaseAdapter {
		private ViewHolder holder;

		/**
		 * Treats msg.what as a progress value and msg.obj as the ProgressBar to update; a value of
		 * 0 changes nothing.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ProgressBar pb = (ProgressBar) msg.obj;
				int progress = msg.what;
				switch (progress) {
				case 0:
					break;
				default:
					pb.setProgress(progress);
					pb.postInvalidate();
					break;
				}
			}
		};

		public ImageSwitcherAdapter() {
			// During the outer constructor imageLoader is still null, so the shared singleton
			// becomes the default; setImageLoader can replace it later.
			if (imageLoader == null) {
				imageLoader = ImageLoader.getInstance();
			}
		}

		public final int getDataCount() {
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public int getCount() {
			int count = getDataCount();
			// Zero or one item keeps the real count, so a single image cannot be scrolled; e.g.
			// three items report Integer.MAX_VALUE.
			return count > 1 ? Integer.MAX_VALUE : count;
		}

		@Override
		public Object getItem(int position) {
			int index = position % displayCount;
			return dataList == null ? null : dataList.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// Scale type and ratio are applied only when a view is inflated, so changing them
			// later affects only newly inflated items.
			if (convertView == null) {
				view = inflater.inflate(R.layout.image_of_home_gallery_item,
						parent, false);
				holder = new ViewHolder();
				holder.image = (RatioImageView) view
						.findViewById(R.id.img_home_gallery);
				holder.maskView = (ImageView) view
						.findViewById(R.id.iv_memgban);
				holder.progressBar = (ProgressBar) view
						.findViewById(R.id.pb_img_loading);
				holder.descriptionView = (TextView) view
						.findViewById(R.id.tv_description);
				holder.titleView = (TextView) view.findViewById(R.id.tv_title);

				if (scaleType != null) {
					// FIT_XY is the field's default, so it leaves the inflated image view's scale
					// type untouched.
					if (ImageView.ScaleType.FIT_XY != scaleType) {
						holder.image.setScaleType(scaleType);
					}
				}
				holder.image.setRatio(ratioWidth, ratioHeight);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// e.g. position 7 with displayCount 3 binds dataList item 1.
			int index = position % displayCount;
			T data = dataList.get(index);
			if (showTitle) {
				TextPaint tp = holder.descriptionView.getPaint();
				holder.descriptionView.setText(getDescription(data));
				tp.setFakeBoldText(true);
				tp = holder.titleView.getPaint();
				holder.titleView.setText(getTitle(data));
				tp.setFakeBoldText(true);
				holder.maskView.setVisibility(View.VISIBLE);
				holder.descriptionView.setVisibility(View.VISIBLE);
				holder.titleView.setVisibility(View.VISIBLE);
			} else {
				holder.maskView.setVisibility(View.GONE);
				holder.descriptionView.setVisibility(View.GONE);
				holder.titleView.setVisibility(View.GONE);
			}
			// A null item loads nothing, leaving whatever image a recycled view already held.
			if (data != null) {
				imageLoader.display(getImageUrl(data), holder.image, defaultPicRes);
			}
			return view;
		}
	}

	private InfiniteGallery gallery;
	private BaseImageSwitcher<T>.ImageSwitcherAdapter adapter;
	private int indicatorPadding;
	private IndexedImagesView indicatorView;
	private OnItemClickListener itemClickListener;
	private ImageLoader imageLoader;
	// 图片切换速率可配置，默认将会是3S
	private int autoSwitchRate = 3000;
	protected final Context context;

	protected final LayoutInflater inflater;

	protected final List<T> dataList = new ArrayList<T>();

	private final RelativeLayout.LayoutParams galleryParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);
	private final RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);

	private LinearLayout indicatorLayout;
	private int ratioWidth = -1;
	private int ratioHeight = -1;
	private int indicatorVisibility = View.VISIBLE;
	private int indicatorLocation = RelativeLayout.ALIGN_PARENT_BOTTOM;
	private boolean autoSwitchEnabled = true;
	/**
	 * True between a down event and the matching up, cancel or outside event; switchNext skips
	 * ticks while it is set.
	 */
	private boolean touching = false;
	/**
	 * Prevents startAutoSwitch from scheduling a second timer; cleared when the view leaves the
	 * window.
	 */
	private boolean timerStarted = false;
	// 是否要显示标题
	private boolean showTitle = false;
	private Timer timer = null;
	private TimerTask timerTask = null;

	/**
	 * -1 until layoutViews runs; afterwards the number of items shown, capped by maxCount.
	 */
	protected int displayCount = -1;
	protected int maxCount = -1;
	private int defaultPicRes = R.drawable.bg_home_ad_small;
	// 图片的缩放类型
	public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;

	/**
	 * Created on the constructing thread, it runs scrollToNext there when the timer thread sends
	 * message 16.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 16:
				scrollToNext();
				break;

			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	public BaseImageSwitcher(Context context) {
		super(context);
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initGallery();
	}

	public BaseImageSwitcher(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseImageSwitcher(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initGallery();
	}

	/**
	 * Subclass hook, called from layoutViews only when titles are hidden and indicatorLocation is
	 * 256, to place the indicator.
	 */
	protected void adjustIndicatorParams(
			RelativeLayout.LayoutParams indicatorParams) {

	}

	/**
	 * Intercepts every touch so onTouchEvent receives it, records the touching state and forwards
	 * the event to the gallery.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	/**
	 * The raw position can be huge because the adapter count is Integer.MAX_VALUE; the listener
	 * receives it alongside the folded one.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		// 传递对数据数量取余后的位置
		notifyItemClick(parent, view, position, id, position % displayCount);
		NBSActionInstrumentation.onItemClickExit();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		NBSActionInstrumentation.onItemSelectedEnter(view, position, this);
		// Folds the gallery position back to an indicator index, e.g. 10 with 4 items selects
		// index 2.
		indicatorView.setSelectIndex(position % displayCount);
		NBSActionInstrumentation.onItemSelectedExit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Only records whether a finger is down; returning false leaves the event to the gallery.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			touching = false;
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			break;
		case MotionEvent.ACTION_DOWN:
			touching = true;
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gallery != null) {
			onTouch(gallery, event);
			gallery.onTouchEvent(event);
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 设置图片切换的事件,单位是毫秒 .如果不设将会是3秒
	 */
	public void setAutoSwitchRate(int autoSwitchRate) {
		// Read only when startAutoSwitch schedules the timer, so a running timer keeps its old
		// rate.
		this.autoSwitchRate = autoSwitchRate;
	}

	protected void setContentProperties(InfiniteGallery gallery) {
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setSoundEffectsEnabled(false);
		gallery.setSpacing(0);

		gallery.setUnselectedAlpha(1);
	}

	public void setData(List<T> data) {
		setData(data, true);
	}

	/**
	 *  设置默认图片资源
	 */
	public void setDefaultPic(int id) {
		// Negative ids are ignored; the new default applies to images displayed afterwards.
		if (id >= 0) {
			defaultPicRes = id;
		}
	}

	public final void setImageLoader(ImageLoader imgLoader) {
		this.imageLoader = imgLoader;
	}

	/**
	 * 设置图片显示的方式
	 */
	public void setImageViewScaleType(ImageView.ScaleType scaleType) {
		// Only items inflated after this call pick up the new scale type.
		this.scaleType = scaleType;
	}

	/**
	 * 设置指示器的位置
	 */
	public void setIndicaterLocation(int location) {
		this.indicatorLocation = location;
	}

	/**
	 * 设置指示器是否显示
	 */
	public void setIndicaterVisible(int vi) {
		// layoutViews still forces GONE whenever at most one item is displayed.
		if (indicatorView != null) {
			indicatorView.setVisibility(vi);
		}
		this.indicatorVisibility = vi;
	}

	/**
	 * 设置最大显示的数量,必须大于0
	 */
	public void setMaxCount(int maxCount) {
		if (maxCount <= 0) {
			return;
		}
		this.maxCount = maxCount;
	}

	/**
	 * 设置事件监听
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setScreenRate(int width, int height) {
		// Non-positive sizes are ignored; the ratio reaches only newly inflated item views.
		if (width > 0 && height > 0) {
			ratioWidth = width;
			ratioHeight = height;
		}
	}

	/**
	 * 设置图片的描述是否显示,默认是false
	 */
	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initGallery() {

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// 3 dp rounded to pixels, e.g. density 2.0 gives 6 px and 1.5 gives 5 px.
		indicatorPadding = (int) (3 * dm.density + 0.5f);
		gallery = new InfiniteGallery(context.getApplicationContext());
		setContentProperties(gallery);
		gallery.setOnTouchListener(this);
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);
		adapter = new ImageSwitcherAdapter();
		gallery.setAdapter(adapter);
		indicatorLayout = new LinearLayout(context.getApplicationContext());
		indicatorView = new IndexedImagesView(context.getApplicationContext());
		indicatorLayout.addView(indicatorView);
	}

	private void layoutViews() {
		int realCount = dataList.size();
		int childCount = getChildCount();
		if (childCount > 0) {
			removeAllViews();
		}
		addView(gallery, galleryParams);
		// 指示器位置为256时，由adjustIndicatorParams决定指示器的布局
		if (showTitle) {
			if (indicatorLocation != 256) {
				// With titles shown the indicator sits at the chosen edge, aligned right, with 10
				// dp of right and bottom padding.
				final Resources r = context.getResources();
				int padding = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 10,
						r.getDisplayMetrics());
				indicatorParams.addRule(indicatorLocation);
				indicatorParams
						.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				indicatorLayout.setPadding(0, indicatorPadding, padding,
						padding);
			}
		} else {
			if (indicatorLocation == 256) {
				adjustIndicatorParams(indicatorParams);
			} else {
				// Without titles the indicator is centred horizontally at the chosen edge, with
				// equal top and bottom padding.
				indicatorParams.addRule(indicatorLocation);
				indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				indicatorLayout.setPadding(0, indicatorPadding, 0,
						indicatorPadding);
			}
		}
		addView(indicatorLayout, indicatorParams);
		// e.g. 8 items with maxCount 5 display 5; with no cap all 8.
		displayCount = maxCount != -1 ? Math.min(realCount, maxCount)
				: realCount;// 真实的显示数量;
		gallery.setGalleryCount(displayCount);
		indicatorView.setTotal(displayCount);
		// The indicator is hidden for a single image regardless of setIndicaterVisible.
		indicatorView.setVisibility(displayCount <= 1 ? View.GONE
				: indicatorVisibility);
	}

	public void setData(List<T> data, boolean loadImage) {
		// Null or empty input is ignored entirely, keeping the current data and layout.
		if (data == null || data.isEmpty()) {
			return;
		}
		// loadImage false appends to the existing items instead of replacing them.
		if (loadImage) {
			dataList.clear();
		}
		dataList.addAll(data);
		// Layout runs before the adapter refresh so displayCount is set before getView folds
		// positions with it.
		layoutViews();
		startAutoSwitch();
		adapter.notifyDataSetChanged();
	}

	protected boolean notifyItemClick(AdapterView<?> parent, View view,
			int position, long id, int postion) {
		if (itemClickListener != null) {
			return itemClickListener.onItemClicked(parent, view, position, id,
					postion);
		}
		return false;
	}

	/**
	 * 开始自动切换，一定时长后切换到下一张，
	 */
	public void startAutoSwitch() {
		// Starts at most one timer, and only with more than one item.
		if (!autoSwitchEnabled) {
			return;
		}
		if (dataList.size() <= 1) {
			return;
		}
		if (timerStarted) {
			return;
		}
		timerStarted = true;
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				switchNext();
			}
		};
		// First tick after one period, then one per period, on the Timer's own thread.
		timer.schedule(timerTask, this.autoSwitchRate, this.autoSwitchRate);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoSwitch();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer, clears the flag so a later attach can start a new one, and drops any
		// queued scroll message.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timerTask = null;
		timerStarted = false;
		handler.removeMessages(16);
		super.onDetachedFromWindow();
	}

	/**
	 * 切换下一张图片
	 */
	protected void scrollToNext() {
		gallery.onScroll(null, null, 1, 0);
		gallery.onKeyDown(22, null);
	}

	protected void switchNext() {
		// Runs on the timer thread; it skips the tick while the gallery is touched and otherwise
		// posts message 16 so scrolling happens on the handler's thread.
		if (touching) {
			return;
		}
		handler.sendEmptyMessage(16);
	}
}
