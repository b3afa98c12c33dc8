/*
 * Provides a horizontal tab strip whose tabs open content in a full-width popup that slides up
 * from the bottom edge. Subclasses supply the tab count, the tabs and the content views.
 * onFinishInflate collects and tags the tabs, and createContents must run after it because it
 * sizes its array from the same count. The popup's content is the container's first child,
 * animated on its y position. A single state field tracks 0 idle, 1 showing, 2 shown and 3 hiding;
 * each change is reported to the status listener, and the animator listener and the popup's
 * dismiss listener bring it back to 0.
 */
package com.qualerel.widget.filter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.utils.ui.WindowUtils;

/**
 * 这个类是一些通用方法的抽象，可以给继承的类提供实现某些组件的接口.<br>
 */
@NBSInstrumented
public abstract class BaseSwitcher extends LinearLayout implements ISwitcher, View.OnClickListener
{
	protected Context context;
	/**
	 * Root view of the popup; its first child is the content that gets animated, and it is emptied
	 * on every dismiss.
	 */
	private RelativeLayout container;
	private View currentContent;//point to animator object
	private int screenWidth;//screen width
	private int popupHeight;//popup window height，will subtracet the height of status bar
	
	public int getState()
	{
		return state;
	}
	
	private int state = 0;//0:nothing,1:showing,2:shown,3:hiding
	private PopupWindow popupWindow;
	
	private	View[] tabViews;//tab list
	private View[] contentViews;//content list
	
	private int count;//size of items
	/**
	 * Runs after the popup closes, including the dismiss at the end of a hide animation, so state
	 * returns to 0 and the old content is detached before new content is added.
	 */
	private final PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() 
	{
		
		@Override
		public void onDismiss()
		{
			state = 0;
			notifyStatusChanged();
			clearContainer();
		}
	};
	/**
	 * Clicks that reach the container itself are forwarded to the onOutsideClick hook, which does
	 * nothing in this class.
	 */
	private final OnClickListener containerClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			NBSActionInstrumentation.onClickEventEnter(v, this);
			onOutsideClick(v);
			NBSActionInstrumentation.onClickEventExit();
		}
	};
	
	private OnItemClickListener itemClickListener;
	private  OnStatusChangedListener statusChangedListener;

	private class Listener implements Animator.AnimatorListener
	{

		@Override
		public void onAnimationCancel(Animator animation)
		{
			
		}

		@Override
		public void onAnimationEnd(Animator animation)
		{
		    // Tells the two animations apart by their final value: with popupHeight 1800 and
		    // content height 600, a hide ends at 1800 and dismisses the popup, while a show ends
		    // at 1200 and marks state 2.
		    if(animation instanceof ObjectAnimator){
                float val = (float) ((ObjectAnimator)animation).getAnimatedValue();
                if(val == popupHeight) {
                    if(popupWindow != null)
                        popupWindow.dismiss();
                }
                else if(val == popupHeight-currentContent.getLayoutParams().height){
                    state = 2;
                    notifyStatusChanged();
                }
            }
		}

		@Override
		public void onAnimationRepeat(Animator animation)
		{
			
		}

		@Override
		public void onAnimationStart(Animator animation)
		{
			
		}
	}
	
	public BaseSwitcher(Context context)
	{
		super(context);
		init(context);
	}
	
	public BaseSwitcher(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	@Override
	public void onClick(View v)
	{
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if(itemClickListener != null)
			itemClickListener.onItemClick(v, Integer.parseInt(v.getTag().toString()));
		NBSActionInstrumentation.onClickEventExit();
	};
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The count read here also sizes the content array in createContents, which therefore must
		// run after inflation finishes.
		count = getCount();
		tabViews = new View[count];
		for(int i=0; i<count; i++)
		{
			tabViews[i] = getTab(i);
			tabViews[i].setTag(i);
			tabViews[i].setOnClickListener(this);
		}
	}
	
	public void setOnItemClickListener(OnItemClickListener l)
	{
		itemClickListener = l;
	}
	
	public void setOnStatusChangedListener(OnStatusChangedListener l)
	{
		statusChangedListener = l;
	}
	
	public void setOutSideMask()
	{
	    // Alpha 153 of 255 gives a 60% black dim over the popup area behind the content.
	    container.setBackgroundColor(Color.argb(153, 0, 0, 0));
	}
	
	/**回调状态信息**/
	private void notifyStatusChanged()
	{
		if(statusChangedListener != null)
			statusChangedListener.onStatusChanged(state);
	}
	
	/**清空内容容器**/
	private void clearContainer()
	{
		container.removeAllViews();
	}
	
	/**
	 * 创建内容,实现getContent后调用.<br>
	 */
	public void createContents()
	{
		contentViews = new View[count];
		for(int i=0; i<count; i++)
			contentViews[i] = getContent(i);
	}
	
	public void hide()
	{
		// Acts only while the popup is visible and the content is showing or shown (state 1 or 2);
		// a hide during state 3 or after dismissal is ignored.
		if(popupWindow.isShowing() && state != 3 && state != 0)
			animateContent(false);
	}
	
	private void init(Context context)
	{
		this.context = context;
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		// The popup fills the screen below the status bar: a 1920-pixel-high screen with a
		// 72-pixel status bar gives 1848.
		popupHeight = outMetrics.heightPixels - WindowUtils.getStatusBarHeight(context);
        
		setOrientation(HORIZONTAL);
		container = new RelativeLayout(this.context);
		container.setOnClickListener(containerClickListener);
		popupWindow = new PopupWindow(container,screenWidth, popupHeight);
		popupWindow.setOnDismissListener(dismissListener);
		// setupPopup can be overridden and runs from the constructor, so an override executes
		// before the subclass's own field initialisers.
		setupPopup(popupWindow);
	}
	protected void setupPopup(PopupWindow popupWindow)
	{
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);
	}
	private void animateContent(boolean show)
	{
		// Precondition: the content has already been added as the container's first child; the y
		// animation moves that child.
		currentContent = container.getChildAt(0);
		state = show ? 1 : 3;
		notifyStatusChanged();
		int viewHeight = currentContent.getLayoutParams().height;
		
		
		if(show){
		    // A show builds a fresh animator and ends it at once, so its animated value reads
		    // popupHeight and the slide starts just below the visible area; the listener is
		    // attached only here, so each animator carries one.
		    animator = ObjectAnimator.ofFloat(currentContent, "y", popupHeight,popupHeight);
		    animator.end();
		    animator.addListener(animatorListener);
		}
        // For a hide the existing animator is reused from its current value, so hiding in the
        // middle of a show moves down from where the content is instead of jumping.
        float end = (float) animator.getAnimatedValue();
	    // Target y is popupHeight minus the content height to show it bottom-aligned, or
	    // popupHeight to push it just out of view.
	    animator.setFloatValues(end, show ? popupHeight - viewHeight : popupHeight);
		animator.setDuration(show ? 300 : 200);
		animator.start();
	}
	
	
	private ObjectAnimator animator;
	private final Listener animatorListener = new Listener()
	{
	};

	/**
	 * 实现过程：在父类的getCount()返回tab项的数量<br>
	 * 调用时机:父类是抽象方法，子类实现时后进行层级调用<br>
	 * @return tab数量
	 */
	public abstract int getCount();
	/**
	 * 实现成返回tab组件,以供给switcher初始化<br>
	 * 返回allocate的组件个体
	 * @param index：返回tab Obj 的索引
	 * @return tab对象
	 */
	public abstract View getTab(int index);
	/**outsideClick<br>
	 * 
	 * @param content
	 */
	protected void onOutsideClick(View content)
	{
		
	}
	/**
	 * 实现类似getTab()的方法.<br>
	 * 提供切换后显示的内容组件.<br>
	 * 注意调用createContents()方法
	 * @param index:返回Content Obj 的索引
	 * @return 切换后显示的内容
	 */
	public abstract  View getContent(int index);
	/**点击事件**/
	public interface OnItemClickListener
	{
		public void onItemClick(View v, int position);
	}
	/**状态变化**/
	public interface OnStatusChangedListener
	{
		public void onStatusChanged(int status);
	}
}
