/*
 * Row layout with four corner text views, a left and a right icon, and a background view. Getters
 * expose these children, and setters forward text, images and the background resource to them.
 * setMaxRightWidth stores the width and applies it to both right-hand text views.
 */
package com.qualerel.android.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommonItemLayout extends RelativeLayout{
	
	/** 上 左 右 */
	public enum Position{Top,TopLeftBlank,LeftBlank,SingleLine};
	
	private TextView leftTop;//上左
	private TextView leftBottom;//下左
	
	private TextView rightTop;//上右
	private TextView rightBottom;//下右
	
	private ImageView ivLeft;//左边图标
	private ImageView ivRight;//右边图标

	private View background;//背景
	
	/**
	 * Last value passed to setMaxRightWidth, in the units TextView.setMaxWidth takes; 0 until set.
	 */
	private int maxRightWidth;//右边宽度

	public ImageView getIvLeft() {
		return ivLeft;
	}

	public ImageView getIvRight() {
		return ivRight;
	}

	public int getMaxRightWidth() {
		return maxRightWidth;
	}

	public TextView getTvLeftBottom() {
		return leftBottom;
	}

	public TextView getTvLeftTop() {
		return leftTop;
	}

	public TextView getTvRightBottom() {
		return rightBottom;
	}

	public TextView getTvRightTop() {
		return rightTop;
	}
	
	public void setBgResource(int resid){
		background.setBackgroundResource(resid);
	}
	
	public void setImageLeft(int resid){
		ivLeft.setImageResource(resid);
	}
	
	public void setImageRight(int resid){
		ivRight.setImageResource(resid);
	}
	
	/**
	 * Applies the same cap to both right-hand texts and keeps it for getMaxRightWidth.
	 */
	public void setMaxRightWidth(int maxrightWidth) {
		this.maxRightWidth = maxrightWidth;
		rightTop.setMaxWidth(maxrightWidth);
		rightBottom.setMaxWidth(maxrightWidth);
	}
	
	public void setStrLeftBottom(String strleftBottom) {//下左
		leftBottom.setText(strleftBottom);
	}
	
	public void setStrLeftTop(String strLeftTop) {//上左
		leftTop.setText(strLeftTop);
	}
	
	public void setStrRightBottom(String strRightBottom) {//下右
		rightBottom.setText(strRightBottom);
	}
	
	public void setStrRightTop(String strrighTop) {//上右
		rightTop.setText(strrighTop);
	}
	
	/**
	 * Only subclasses and the package can call this constructor; it hands RelativeLayout a null
	 * context.
	 */
	protected CommonItemLayout() {
		super(null);
	}
}
