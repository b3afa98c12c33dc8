/*
 * Edit text with an icon in the right compound-drawable slot that reacts to taps on and around it.
 * On each touch it records the selection; on a press it checks the point against the icon
 * rectangle widened by expandAreaPadding and sets clickInIcon. performClick reads that flag, as
 * does onFocusChanged when the press also brings focus, and runs onIconAction, the icon listener
 * and onIconClick before the normal click. Subclasses decide when icon taps count and what they
 * do; debugEnabled outlines the touch area in onDraw.
 */
package com.qualerel.widget.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.qualerel.utils.LogCat;

/**
 * 具有自动通告用户输入状态功能的{@link EditText}。<br/>
 * 使用者可以通过简单的扩展此类快速实现诸如显示清除按钮、显示密码输入状态等功能。
 * 
 */
public abstract class AutoNotifyEditText extends EditText {
    private Drawable icon;
    /**
     * Set on each press by onTouchEvent and cleared by performClick, so a later click from the
     * same press does not repeat the icon action.
     */
    private boolean clickInIcon;
    private int preSelectionStart;
    private int preSelectionEnd;
    private View.OnClickListener iconClickListener;
    private Paint iconPaint;
    private Rect iconBounds;

    /**
     * 扩大触控区域的padding，单位像素（px）<br/>
     * 实现中会把原本icon区域的边界上下左右扩充该参数数量的像素，形成最终的触控区域。
     */
    private int expandAreaPadding = 20;

    private boolean debugEnabled;

    private Point touchPoint;

	public AutoNotifyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 判断是否点击在扩展区域内。此处所指扩展区域是指在icon及其周围的一个范围内。<br/>
	 * 即使用户并没有精准的按在图标上，程序也会在判定用户点击行为在此图标之后做出合理的行为响应
	 * 
	 * @param x 用户点击的横坐标位置
	 * @param y 用户点击的纵坐标位置
	 * @return 是否点击在扩展区域内
	 */
	private boolean isTouchInIcon(int x, int y) {
	    // With no icon set, no touch is in the icon.
	    if (icon == null) {
			return false;
		}
		// Recomputed on each check from the current size, padding and scroll.
		updateIconBounds();
		if (debugEnabled) {
			LogCat.d("test", "click in (" + x + "," + y + "), rect is [" + iconBounds.left + "," + iconBounds.right
					+ "] & [" + iconBounds.top + "," + iconBounds.bottom + "]");
		}
		// Both the rectangle and the given point include the scroll offset.
		return iconBounds.contains(x, y);
	}

    private void updateIconBounds() {
        if (iconBounds == null) {
            iconBounds = new Rect();
        }
        // Height between the compound paddings, used to centre the icon vertically.
        final int containerHeight = getBottom() - getTop() - getCompoundPaddingBottom() - getCompoundPaddingTop(); // 绘制区内的区域高度
        Rect iconBounds = new Rect();
        // The local Rect holds the icon's own bounds, as set in setIcon, and shadows the field
        // being filled.
        icon.copyBounds(iconBounds);
        // The icon sits flush with the right padding and vertically centred, in scrolled
        // coordinates, and each side is then widened by expandAreaPadding; e.g. width 400, right
        // padding 10, a 40x40 icon, no scroll and padding 20 give left 350 and a touch span from
        // 330 to 410.
        int left = getScrollX() + getRight() - getLeft() - getPaddingRight() - iconBounds.width();
        int top = getScrollY() + getCompoundPaddingTop() + (containerHeight - iconBounds.height()) / 2;
        this.iconBounds.left = left - expandAreaPadding;
        this.iconBounds.right = left + icon.getIntrinsicWidth() + expandAreaPadding;
        this.iconBounds.top = top - expandAreaPadding;
        this.iconBounds.bottom = top + icon.getIntrinsicHeight() + expandAreaPadding;
    }

    /**
     * 隐藏图标。
     */
    public void hideIcon() {
        Drawable[] compoundDrawables = getCompoundDrawables();
        // Index 2 is the right drawable; the other three are passed back unchanged.
        compoundDrawables[2] = null;
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }

    /**
     * 显示图标。
     */
    public void showIcon() {
        Drawable[] compoundDrawables = getCompoundDrawables();
        compoundDrawables[2] = icon;
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * 当用户操作图标后调用此方法实现具体的响应效果。比如显示清除内容或者切换用户密码显示方式等。
     */
    protected abstract void onIconAction();
    
    protected abstract boolean shouldShowIcon();
    
    /**
     * @return 取得最后一次用户编辑时选区的结束位置
     */
    protected int getPreSelectionEnd() {
        return preSelectionEnd;
    }

    /**
     * @return 取得最后一次用户编辑时选区的起始位置
     */
    protected int getPreSelectionStart() {
        return preSelectionStart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outlines the widened touch area on each draw and marks the last press point once.
        if (debugEnabled) {
            if (iconPaint == null) {
                iconPaint = new Paint();
                iconPaint.setColor(Color.GREEN);
                iconPaint.setStrokeWidth(1);
                iconPaint.setStyle(Paint.Style.STROKE);
            }

            if (touchPoint != null) {
                canvas.drawPoint(touchPoint.x, touchPoint.y, iconPaint); // 画点击点
                touchPoint = null;
            }
            
            updateIconBounds();
            
            canvas.drawRect(iconBounds, iconPaint);	// 画icon有效区域
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // 获取焦点时若按下位置在图标内，主动触发点击
        if (focused && clickInIcon) {
            // A press on the icon that also gives focus triggers the icon action here, after the
            // superclass has handled the change.
            performClick();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 记录点击用户的点击行为及其位置
        preSelectionEnd = getSelectionEnd();
        preSelectionStart = getSelectionStart();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The press counts only if the subclass currently allows icon taps; scroll is added to
            // match the icon rectangle.
            clickInIcon = shouldShowIcon() && isTouchInIcon((int) event.getX() + getScrollX(), (int) event.getY() + getScrollY());
            if (clickInIcon) {
                touchPoint = new Point();
                touchPoint.x = (int) event.getX();
                touchPoint.y = (int) event.getY() + getScrollY();
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (clickInIcon) {
            // Cleared first, so a second performClick from the same press does only the normal
            // click handling.
            clickInIcon = false;
            onIconAction(); // 动作在单击事件之前发生
            if (iconClickListener != null) {
                iconClickListener.onClick(AutoNotifyEditText.this);
            }
            onIconClick();
        }
        return super.performClick();
    }

    /**
     * 设置自定义扩展触控区域的padding，即在原先图标范围上下左右分别扩展该参数的像素值形成最终触控区域
     * 
     * @param expandAreaPadding 自定义扩展触控区域的padding
     */
    public void setExpandAreaPadding(int expandAreaPadding) {
        this.expandAreaPadding = expandAreaPadding;
    }

    public void setClickInIcon(boolean clickInIcon) {
        this.clickInIcon = clickInIcon;
    }

    public void setIcon(int drawableId) {
        setIcon(getResources().getDrawable(drawableId));
    }



    public void setIcon(Drawable icon) {
        this.icon = icon;
        // Needs a non-null icon; its bounds are set to its intrinsic size, which updateIconBounds
        // reads.
        this.icon.setBounds(0, 0, this.icon.getIntrinsicWidth(), this.icon.getIntrinsicHeight());
    }

    public void setIconClickListener(View.OnClickListener iconClickListener) {
		this.iconClickListener = iconClickListener;
	}
    
    public void onIconClick() {}

    public AutoNotifyEditText(Context context) {
        super(context);
    }

    public AutoNotifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
