/*
 * A LinearLayout that holds a pull-down header, supplied through IPullDownElastic and inserted at
 * index 0, above a scrollable content child. onInterceptTouchEvent takes over a gesture once the
 * content is at its top and the finger has moved down by a sixth of the header height.
 * onTouchEvent then drives the state codes 0 release, 1 pull, 2 refreshing and 3 done in
 * handleTouch, moving the header by its top margin. updateState passes the visual changes to the
 * elastic. Both setPullDownElastic and setRefreshListener are required before a pull can start,
 * and showRefreshResult ends a refresh.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velralio.hotel.interfaces.IPullDownElastic;

public class PullDownScrollView extends LinearLayout {
	
	/**
	 * Header height, set in setPullDownElastic; half the drag is compared against it.
	 */
	private int pullDownThreshold;// 滑过头部表明要刷新的距离
	private RefreshListener refreshListener;
	private RotateAnimation flipUpAnimation;// 扭头部箭头动画向上
	private RotateAnimation flipDownAnimation;// 扭头部箭头动画向下
	/**
	 * Replaced by the negative header height in setPullDownElastic, so the header sits fully above
	 * the view.
	 */
	private int headerHiddenMargin = -60;// 头部隐藏时的上边距
	private int downY = 0;// 按下的Y
	/**
	 * Same codes as the case labels in updateState; 3 is done.
	 */
	private int state = 3;// 当前状态
	private boolean isPulling = false;// 是否在拉
	/**
	 * Y where interception began; drag distances are measured from here, not from downY.
	 */
	private int startY;
	
	private String releaseTip = "松开可以刷新";
	private String pullDownTip = "下拉可以刷新";
	private String loadingTip = "加载中，请稍后";

	private IPullDownElastic pullDownElastic;
	/**
	 * 下拉过程中的触摸处理
	 * */
	private void handleTouch(MotionEvent ev){
		if (refreshListener == null||pullDownElastic==null) {
			return;
		}
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE: {

			int tempY = (int) ev.getY();

			if (state == 2) {
				/*当前正处于刷新中的状态不对墙壁movie进行任何处理*/
				break;

			}

			if (isPulling) {

				if (state == 0) {
					// Going from release back to pull passes ispush true so the arrow flips down.
					// With threshold 60, a 100px drag gives 50 < 60.
					if ((tempY - startY) / 2 < pullDownThreshold
							&& (tempY - startY) > 0) {

						state = 1;
						updateState(state,true);// 更新到下拉态

					} else if (tempY - startY <= 0) {

						state = 3;
						updateState(state,false);// 更新到完成态

					}

				}
				// Any downward drag from done enters the pull state.
				if (state == 3) {

					if (tempY - startY > 0) {

						state = 1;
						updateState(state,false);// 更新到下拉态

					}
				}
				if (state == 1) {
					if ((tempY - startY) / 2 >= pullDownThreshold) {

						state = 0;
						updateState(state,false);// 更新到松开态

					} else if ((tempY - startY) <= 0) {

						state = 3;
						updateState(state,false);// 更新到完成态

					}
				}

				if ((tempY - startY) > 0) {
					// Margin is half the drag plus the hidden margin: with threshold 60 and an
					// 80px drag, 40 - 60 = -20, so 40px of header shows.
					setMargin(((tempY - startY) / 2) + headerHiddenMargin);

				}
			}
		}
			break;
		case MotionEvent.ACTION_UP: {
			// An up event during a refresh only ends the pull.
			if (state == 2) {
				/*当前正处于刷新中的状态不对抬起事件进行任何处理*/
				isPulling = false;	
				break;

			}

			if (isPulling) {
				if (state == 3) {
					
					setMargin(headerHiddenMargin);
				}
				if (state == 1) {
					state = 3;
					setMargin(headerHiddenMargin);
					updateState(state,false);// 更新到完成态
				}
				// Past the threshold, the header is fully shown at margin 0 and the listener is
				// called.
				if (state == 0) {
					state = 2;
					setMargin(0);
					updateState(state,false);// 更新到刷新态
					notifyRefresh();
				}
			}
			isPulling = false;
		}
			break;
		}

		
		
	}
	/**
	 * Arrow rotations: 250ms flip up and 200ms flip down, each kept at its final angle.
	 */
	private void initAnimations() {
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
		
	}

	private void onDownEvent(MotionEvent ev) {
	
			if(ev.getAction()==MotionEvent.ACTION_DOWN)
			{
			
			}
	}

	/**
	 * 根据当前的状态，调整界面显示
	 * @param currentState 目前的状态
	 * @param ispush 是否主动触发推翻动画，只用于已放开状态未推到pulldown时
	 * */
	private void updateState(int currentState,boolean ispush) {
		// The elastic receives the state first, then the per-state visibility and text.
		pullDownElastic.setRefreshState(currentState,ispush);
		switch (currentState) {
		case 0://RELESE_To_REFRESH
			pullDownElastic.setArrowVisibility(View.VISIBLE);
			pullDownElastic.setProgressVisibility(View.GONE);
			pullDownElastic.setLastUpdatedVisibility(View.VISIBLE);
			pullDownElastic.setTipsText(releaseTip);
			pullDownElastic.stopArrowAnimation();
			pullDownElastic.startArrowAnimation(flipUpAnimation);
			break;
		case 1://PULL_To_REFRESH 下拉未超出本地height 
			pullDownElastic.setArrowVisibility(View.VISIBLE);
			pullDownElastic.setProgressVisibility(View.GONE);
			pullDownElastic.setLastUpdatedVisibility(View.VISIBLE);
			pullDownElastic.setTipsText(pullDownTip);
			pullDownElastic.stopArrowAnimation();
			if (ispush ) {
				pullDownElastic.startArrowAnimation(flipDownAnimation);
			}
			break;
		case 2://REFRESHING
			pullDownElastic.setArrowVisibility(View.GONE);
			pullDownElastic.setProgressVisibility(View.VISIBLE);
			pullDownElastic.setTipsText(loadingTip);
			pullDownElastic.stopArrowAnimation();
			break;
		case 3://DONE
			pullDownElastic.setProgressVisibility(View.GONE);
			pullDownElastic.stopArrowAnimation();
			break;
		default:
			break;
		}

	}
	/**
	 * 显示返回结果
	 * @param message 最近更新的文字，为null时不修改
	 * */
	public void showRefreshResult(String message)
	{
		if(pullDownElastic==null)
		{
			return;
		}
		// Returns to done and hides the header; the message, when given, becomes the last-updated
		// text.
		state = 3;// 更新到完成状态
		if(message!=null)
		{
			pullDownElastic.setLastUpdatedText(message);
		}
		updateState(state,false);
		pullDownElastic.setArrowVisibility(View.VISIBLE);
		pullDownElastic.setLastUpdatedVisibility(View.VISIBLE);
		setMargin(headerHiddenMargin);
	}
	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	private void setMargin(int size) {

		// The cast relies on the header having LinearLayout params, which setPullDownElastic gives
		// it.
		LinearLayout.LayoutParams lp = (LayoutParams) pullDownElastic.getHeaderView().getLayoutParams();
		lp.topMargin = size;
		pullDownElastic.getHeaderView().setLayoutParams(lp);
		pullDownElastic.getHeaderView().invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		  onDownEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Recorded on every down for the start threshold; with a 60px header, a 10px downward
			// move starts the pull.
			downY = (int) ev.getY();
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE &&
				!isPulling && isAtTop()
				&& (int) ev.getY() - downY >= pullDownThreshold/6 &&
				refreshListener!=null&&pullDownElastic!=null) {
			isPulling = true;
			startY = (int) ev.getY();
			// Returning true sends the rest of the gesture to onTouchEvent.
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 处理核心的地方，主要作用在于重置状态和控制Header动画。
	 * */
	@Override
	   public boolean onTouchEvent(MotionEvent event) {
		  onDownEvent(event);
		handleTouch(event);
		return super.onTouchEvent(event);
	   }

	/**
	 * 判断该View的子View是否已经滑到了最顶端。
	 */  
	private boolean isAtTop() {
		
		// 头部之后的子view为AbsListView或ScrollView时，判断其是否处于最顶端
		if (getChildCount() > 1) {
			// Index 1 is the content, since the header occupies index 0.
			View childAbs = getChildAt(1);
			if (childAbs instanceof AbsListView) {
				AbsListView ab = (AbsListView) childAbs;
				View firstChild = ab.getChildAt(0);
				if (firstChild == null) {
					return ab.getFirstVisiblePosition() == 0;
				}
				// At the top when position 0 is first and its top lies within 3px of the list's
				// top padding.
				return Math.abs(firstChild.getTop()-ab.getListPaddingTop())<3
						&&ab.getFirstVisiblePosition() == 0;
			} else if (childAbs instanceof ScrollView) {

				return ((ScrollView) childAbs).getScrollY() == 0;
			}

		} 
		// Other content falls back to canScrollChild, which returns false here, so no pull starts
		// for it.
		return canScrollChild(this);
	}
	 public boolean canScrollChild(PullDownScrollView View)
	   {
		 return false;
	   }
	/**
	*RefreshListener 刷新监听
	*/
	public interface RefreshListener {
		public void onRefresh(PullDownScrollView View);
	}
	/**
	 * 设置弹性view
	 * @param elastic 
	 * */
	public void setPullDownElastic(IPullDownElastic elastic) {

		pullDownElastic = elastic;
		// The header height becomes both the threshold and the hidden margin, and the header is
		// inserted first with that fixed height.
		pullDownThreshold = pullDownElastic.getHeaderHeight();
		headerHiddenMargin = -pullDownThreshold;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, pullDownThreshold);
		lp.topMargin = headerHiddenMargin;
		addView(pullDownElastic.getHeaderView(), 0, lp);

	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}
	
	/**
	 * 设置提示语
	 * @param pullDownTip 下拉时显示的语句
	 * @param releaseTip 待释放时显示的语句
	 * @param loadingTip 加载中显示的语句
	 * */
	public void setRefreshTips(String pullDownTip,String releaseTip,String loadingTip)
	{
		// New tips take effect at the next call to updateState.
		this.pullDownTip = pullDownTip;
		this.releaseTip = releaseTip;
		this.loadingTip = loadingTip;
	}
	public PullDownScrollView(Context context) {
		super(context);

		initAnimations();
	}

	public PullDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAnimations();
	}

	@Override
	public void computeScroll() {}

}
