/*
 * A popup window holding a folder list: it slides up and fades in when shown above an anchor view,
 * and slides down and fades out before closing. dismiss is overridden to only start the hide
 * animation. That animation's end listener posts dismissWindow, which performs the real
 * PopupWindow dismissal if the window is still showing. Callers plug the list adapter and item
 * click listener in through the window.
 */
package com.velralio.imageselectors.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dp.android.elong.R;
import com.velralio.imageselectors.adapter.FolderAdapter;

/**
 * 自定义的PopupWindow,支持显示和隐藏动画
 */
public class ImageFolderListPopupWindow extends PopupWindow {

	/**
	 * Root of the inflated layout; both the show and hide animations run on it.
	 */
	private View contentView;
	private View anchorView;
	private ListView folderList;
	private AnimationSet showAnimation;
	private AnimationSet hideAnimation;

	/**
	 * @param width 窗口宽度
	 * @param height 窗口高度
	 */
	public ImageFolderListPopupWindow(Context context, int width,int height, View anchor) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popupwindow_image_folder_list,null);
		folderList = (ListView) contentView.findViewById(R.id.lv_image_folder);
		// Must be assigned before initAnimations runs, since that method reads anchorView.
		anchorView = anchor;
		setContentView(contentView);

		setWidth(width);
		setHeight(height);

		// 设置弹出窗体可点击
		setFocusable(true);
		// A tap outside the window calls dismiss, which here starts the hide animation rather than
		// closing at once.
		setOutsideTouchable(true);
		//初始化动画
		initAnimations();
		
		// 刷新弹出窗体状态
		update();

		//设置背景为透明，这样可以响应用户的点击外部取消事件
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

	}

	/**
	 * 初始化显示隐藏动画
	 */
	private void initAnimations(){
		showAnimation = new AnimationSet(true);
		hideAnimation = new AnimationSet(true);

		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);

		//初始化显示和隐藏动画
		TranslateAnimation show_translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		show_translate.setDuration(300);
		showAnimation.addAnimation(show_translate);
		final AlphaAnimation alpha_show = new AlphaAnimation(0.3f, 1f);
		alpha_show.setDuration(300);
		showAnimation.addAnimation(alpha_show);
		showAnimation.setDuration(300);
		// Keeps the end state once the animation finishes, so the content does not snap back.
		showAnimation.setFillAfter(true);


		TranslateAnimation hide_translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		hide_translate.setDuration(300);
		hideAnimation.addAnimation(hide_translate);
		final AlphaAnimation alpha_hide = new AlphaAnimation(1f, 0.3f);
		alpha_hide.setDuration(300);
		hideAnimation.addAnimation(alpha_hide);
		hideAnimation.setDuration(300);
		// Keeps the content at its lowered, faded end state until the window is actually closed.
		hideAnimation.setFillAfter(true);

		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 当隐藏动画执行完毕之后，再dismiss掉当前的popupwindow
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						dismissWindow();
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}
	
	/**
	 * 隐藏弹出窗口
	 */
	public void dismissWindow() {
		// Skips the real dismissal when the window is already closed.
		if (isShowing()) {
			super.dismiss();
		}
	}

	/**
	 * 在指定视图上方显示含动画效果的弹出窗口
	 */
	public void showAtAnchor() {
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		// Places the window's top-left so that its bottom edge meets the anchor's top; an anchor
		// at y=1500 with height 600 puts the window at y=900.
		showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1]
				- getHeight());
		contentView.startAnimation(showAnimation);
	}

	/**
	 * 关闭弹出窗口
	 */
	@Override
	public void dismiss() {
		// super.dismiss is not called here; closing happens when hideAnimation ends.
		contentView.startAnimation(hideAnimation);
	}

	/**
	 * 设置适配器
	 */
	public void setAdapter(FolderAdapter adapter){
		folderList.setAdapter(adapter);
	}

	/**
	 * 设置ListView点击项
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		folderList.setOnItemClickListener(listener);
	}

	/**
	 * 空实现
	 */
	public void setHeightLimit(int percent){

	}

}
