/*
 * A ListView whose header row stays hidden behind a negative top padding equal to its measured
 * height and is revealed by dragging down while the list is at its top. onScroll records the first
 * visible position. onTouchEvent uses it to start tracking a drag and moves the header through the
 * pull, release, refreshing and done states, while updateHeaderState redraws the header for each
 * state. Pull handling is off until setonRefreshListener is called. Releasing in the release state
 * shows the whole header and calls the listener, and onRefreshComplete must then be called to hide
 * it again.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velralio.android.hotel.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullDownRefreshingListView extends ListView implements
		AbsListView.OnScrollListener {
	/**
	 * Values kept in state; DONE is the resting state set in initView.
	 */
	private final static int RELESE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;
	/**
	 * The drag distance is divided by this before it is compared with headHeight or used as
	 * padding. With a 60px header, a 180px drag gives 180/3 = 60, which reaches the release state.
	 */
	private final static int RATIO = 3;
	private LayoutInflater inflater;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	private int headHeight;
	private int headWidth;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private OnRefreshListener refreshListener;
	/**
	 * True once a start Y has been taken for the current gesture while the list was at its top;
	 * cleared on ACTION_UP.
	 */
	private boolean isRecordingTouch;
	private boolean refreshEnabled;
	/**
	 * Set on entering the release state, so that a later return to the pull state plays the
	 * flip-down animation; updateHeaderState clears it.
	 */
	private boolean isFlipped;
	private int touchStartY;
	private int scrollPosition;
	private int state;
	private LinearLayout headLayout;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The header counts as position 0 because it was added through addHeaderView, so 0 means
		// the top of the list is showing.
		scrollPosition = firstVisibleItem;
	}

	/**
	 * 
	 * 重写onTouchEvent
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Tracking can also begin on a later move event (see ACTION_MOVE) if the down
				// arrived while the list was scrolled.
				if (scrollPosition == 0 && !isRecordingTouch) {
					isRecordingTouch = true;
					touchStartY = (int) event.getY();
					Log.v("listview", "在down时候记录当前位置‘");
				}
				break;

			case MotionEvent.ACTION_UP:
				// On release, a short pull collapses back to done and a pull past the threshold
				// starts a refresh; nothing changes while refreshing.
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_To_REFRESH) {
						state = DONE;
						updateHeaderState();
						Log.v("listview", "由下拉刷新状态，到done状态");
					}

					if (state == RELESE_To_REFRESH) {
						state = REFRESHING;
						updateHeaderState();
						notifyRefresh();
						Log.v("listview", "由松开刷新状态，到done状态");
					}
				}

				// Reset so the next gesture takes a fresh start Y.
				isRecordingTouch = false;
				isFlipped = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int y = (int) event.getY();
				if (!isRecordingTouch && scrollPosition == 0) {
					Log.v("listview", "在move时候记录下位置");
					isRecordingTouch = true;
					touchStartY = y;
				}

				if (state != REFRESHING && isRecordingTouch && state != LOADING) {
					// 保证在设置padding的过程中，当前的位置一直处于头部。
					// 即当listview已经滑动到顶部，即header full visible时候。
					if (state == RELESE_To_REFRESH) {
						// Keeps the list pinned to its first row while the header padding changes.
						setSelection(0);
						// 往上滑动，推动状态改变为推动刷新
						if ((y - touchStartY) / RATIO < headHeight
								&& (y - touchStartY) > 0) {
							state = PULL_To_REFRESH;
							updateHeaderState();
							Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
						}
						// 推动状态一下子到了done状态
						else if (y - touchStartY <= 0) {
							state = DONE;
							updateHeaderState();
							Log.v("listview", "由松开刷新状态转变到done状态");
						}
					}
					// The state checks run in sequence, so a single move event can pass through
					// more than one transition before the padding is applied.
					if (state == PULL_To_REFRESH) {
						setSelection(0);
						if ((y - touchStartY) / RATIO >= headHeight) {
							state = RELESE_To_REFRESH;
							isFlipped = true;
							updateHeaderState();
							Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
						} else if (y - touchStartY <= 0) {
							state = DONE;
							updateHeaderState();
							Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
						}
					}

					// Leaving done needs a downward drag and the first item showing; the padding
					// below is then applied in the same event.
					if (state == DONE) {
						if (y - touchStartY > 0 && getFirstVisiblePosition() == 0) {
							state = PULL_To_REFRESH;
							updateHeaderState();
						}
					}

					if (state == PULL_To_REFRESH) {
						// The header starts fully hidden and shows one more pixel for every RATIO
						// pixels of drag; a 90px drag on a 60px header gives -60 + 30 = -30.
						headLayout.setPadding(0, -1 * headHeight
								+ (y - touchStartY) / RATIO, 0, 0);
					}
					if (state == RELESE_To_REFRESH) {
						headLayout.setPadding(0,
								(y - touchStartY) / RATIO - headHeight, 0, 0);
					}
				}
				break;

			default:
				break;
			}

		}
		// Always forwarded so ordinary list scrolling keeps working.
		return super.onTouchEvent(event);
	}

	/**
	 * 根据当前的状态，调整界面显示
	 * */
	private void updateHeaderState() {
		switch (state) {
		// 松开刷新状态
		case RELESE_To_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(flipUpAnimation);
			tipsTextView.setText("松开刷新");
			Log.v("listview", "当前状态，松开刷新");
			break;

		// 下拉刷新，推动状态
		case PULL_To_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);

			// The arrow flips back only when arriving from the release state; otherwise it is
			// shown without animation.
			if (isFlipped) {
				isFlipped = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(flipDownAnimation);
				tipsTextView.setText("下拉刷新");
			} else {
				tipsTextView.setText("下拉刷新");
			}
			Log.v("listview", "当前状态，下拉刷新");
			break;

		// 正在刷新状态，等待刷新结果
		case REFRESHING:
			// Zero padding keeps the whole header visible while the refresh runs.
			headLayout.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText("正在刷新...");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态,正在刷新...");
			break;

		case DONE:
			// Hides the header again and resets the arrow image.
			headLayout.setPadding(0, -1 * headHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.ih_pulldown_arrow_down);
			tipsTextView.setText("下拉刷新");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态，done");
			break;
		default:
			break;
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * 构造函数
	 * */
	public PullDownRefreshingListView(Context context) {
		super(context);
		initView(context);
	}

	public PullDownRefreshingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化view
	 * */
	private void initView(Context packageContext) {
		inflater = LayoutInflater.from(packageContext);
		headLayout = (LinearLayout) inflater.inflate(
				R.layout.ih_pulldown_listview_head, null);
		arrowImageView = (ImageView) headLayout
				.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(50);
		arrowImageView.setMinimumHeight(35);
		progressBar = (ProgressBar) headLayout
				.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headLayout
				.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headLayout
				.findViewById(R.id.head_lastUpdatedTextView);
		// Measured before layout so headHeight is known; it serves as both the hiding padding and
		// the pull threshold.
		measureView(headLayout);
		headHeight = headLayout.getMeasuredHeight();
		headWidth = headLayout.getMeasuredWidth();
		headLayout.setPadding(0, -1 * headHeight, 0, 0);
		headLayout.invalidate();

		Log.v("size", "width:" + headWidth + " height:" + headHeight);
		// Added as a non-selectable header with no data object.
		addHeaderView(headLayout, null, false);
		setOnScrollListener(this);
		// Rotates the arrow about its centre by 180 degrees; fillAfter keeps the final angle after
		// the animation ends.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		state = DONE;
		refreshEnabled = false;
	}

	/**
	 * 在setadapter中去自动更新最后刷新事件
	 * */
	public void setAdapter(BaseAdapter adapter) {
		// Stamps the last-updated text with the current time whenever an adapter is set.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  HH:mm");
		String lastupdateTime = sdf.format(new Date());
		lastUpdatedTextView.setText("最近更新:" + lastupdateTime);
		super.setAdapter(adapter);
	}

	// 需要设置刷新的listener才能使用刷新
	public void setonRefreshListener(OnRefreshListener onRefreshListener) {
		// Setting a listener is the only step that turns pull handling on.
		refreshListener = onRefreshListener;
		refreshEnabled = true;
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * 用于刷新请求到数据之后，恢复状态信息及显示信息
	 * */
	public void onRefreshComplete() {
		// The caller must invoke this after a refresh, or the header stays fully shown and moves
		// are ignored.
		state = DONE;
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  HH:mm");
		String lastupdateTime = sdf.format(new Date());
		setSelection(0);
		lastUpdatedTextView.setText("最近更新:" + lastupdateTime);
		updateHeaderState();
	}

	/**
	 * 下拉头在添加到listview中时，需要重新测量
	 * */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		// Without layout params, the header defaults to full width and wrap-content height.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Width comes from a zero-size parent spec; the height is exact only for a positive fixed
		// height and unspecified otherwise, so the header takes its natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
}
