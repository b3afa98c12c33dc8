/*
 * Horizontal layout whose two children slide sideways to reveal the second one. dispatchTouchEvent
 * sees every gesture first: it blocks ancestors from intercepting, settles the direction once the
 * finger passes touchSlop, and reports it to the OnSwipeListener. After that,
 * onInterceptTouchEvent takes the events, onTouchEvent scrolls within 0 to rightChildWidth, and on
 * release scrollToSide animates to one end through the Scroller and computeScroll.
 */
package com.melrafen.pay.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SwipeLinearLayout extends LinearLayout {
  /**
   * Movement radius in pixels before a direction is settled; it is static, so every instance
   * shares it.
   */
  static float touchSlop = 20;
  Scroller scroller;
  boolean isSwiping = false;
  /**
   * Set when the direction is settled, and makes onTouchEvent drop the next MOVE it receives.
   */
  boolean ignoreNextMove = false;
  OnSwipeListener swipeListener = null;
  int leftChildWidth = 0, rightChildWidth = 0;
  float downTouchX, downTouchY, lastTouchX, lastTouchY;
  int downScrollX;

  public SwipeLinearLayout(Context context) {
    this(context, null);
  }

  public SwipeLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SwipeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    scroller = new Scroller(context);
    setOrientation(HORIZONTAL);
  }

  /**
   * Walks up the whole parent chain, so no ancestor can take the gesture while its direction is
   * still unknown.
   */
  private void requestParentDisallowIntercept(ViewParent parent) {
    if (parent != null) {
      parent.requestDisallowInterceptTouchEvent(true);
      requestParentDisallowIntercept(parent.getParent());
    }
  }

  private void allowParentIntercept(ViewParent parent) {
    if (parent != null) {
      parent.requestDisallowInterceptTouchEvent(false);
      allowParentIntercept(parent.getParent());
    }
  }

  /**
   * Side 0 animates scrollX to rightChildWidth, showing the right child; any other value animates
   * to 0. With scrollX 50 and a width of 200, side 0 scrolls 150 px over 300 ms.
   */
  public void scrollToSide(int side) {
    int sx = getScrollX();
    if (side == 0) { // scroll to right child
      scroller.startScroll(sx, 0, rightChildWidth - sx, 0, 300);
    } else { // scroll to left child
      scroller.startScroll(sx, 0, -sx, 0, 300);
    }
    invalidate();
  }

  @Override public void computeScroll() {
    super.computeScroll();
    if (this.scroller.computeScrollOffset()) {
      this.scrollTo(scroller.getCurrX(), 0);
      invalidate();
    }
  }

  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: {
        requestParentDisallowIntercept(this.getParent());
        isSwiping = false;
        downTouchX = event.getX();
        downTouchY = event.getY();
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        float currentX = event.getX();
        float currentY = event.getY();
        if (!isSwiping) {
          float dx = currentX - downTouchX;
          float dy = currentY - downTouchY;
          // Comparing squared distances avoids a square root: dx 15 and dy 15 give 450, which is
          // above 400, so the direction is settled.
          if (dx * dx + dy * dy > touchSlop * touchSlop) {
            // A mostly vertical move lets the parents intercept again so they can scroll; a
            // horizontal one starts the drag from this point.
            if (Math.abs(dy) > Math.abs(dx)) {
              allowParentIntercept(this.getParent());
              if (swipeListener != null) {
                swipeListener.onDirectionDetected(this, false);
              }
            } else {
              if (swipeListener != null) {
                swipeListener.onDirectionDetected(this, true);
              }
              lastTouchX = currentX;
              lastTouchY = currentY;
            }
            isSwiping = true;
            ignoreNextMove = true;
          }
        }
      }
    }
    return super.dispatchTouchEvent(event);
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent event) {
    // Once a direction is settled, this layout takes the rest of the gesture from its children.
    if (isSwiping) return true;
    return super.onInterceptTouchEvent(event);
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Expects at least two children; their measured widths set the scroll range.
    View leftChild = getChildAt(0);
    View rightChild = getChildAt(1);
    leftChildWidth = leftChild.getMeasuredWidth();
    rightChildWidth = rightChild.getMeasuredWidth();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN: {
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        downScrollX = getScrollX();
        break;
      }
      case MotionEvent.ACTION_UP:
        // A release left of the down point opens the right child; any other release closes the
        // row.
        if (event.getX() < downTouchX) {
          scrollToSide(0);
        } else {
          scrollToSide(1);
        }
        break;

      case MotionEvent.ACTION_MOVE: {
        if (ignoreNextMove) {
          ignoreNextMove = false;
          break;
        }

        float currentX = event.getX();
        float dx = currentX - lastTouchX;
        lastTouchX = currentX;

        if (isSwiping) {
          // Content follows the finger: a 30 px move to the left adds 30 to scrollX, clamped
          // between 0 and rightChildWidth.
          int scaled = (int) -dx;
          int scrollX = getScrollX();
          scrollX += scaled;
          if (scrollX > rightChildWidth) {
            scrollTo(rightChildWidth, 0);
          } else if (scrollX < 0) {
            scrollTo(0, 0);
          } else {
            scrollTo(scrollX, 0);
          }
        }
      }
    }
    // Always consumes the event, so the rest of the gesture keeps arriving here.
    return true;
  }

  public void setOnSwipeListener(OnSwipeListener swipeListener) {
    this.swipeListener = swipeListener;
  }
}
