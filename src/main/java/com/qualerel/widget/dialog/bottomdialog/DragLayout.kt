/*
 * Lets the user drag the first child straight down with ViewDragHelper and reports how far it has
 * moved. A down event records its raw screen point, and a drag is captured only if that point
 * falls inside the drag area view, or inside this layout when none is set. Movement updates a 0 to
 * 1 slide offset that is passed to the slide listener. On release the child either settles back to
 * its laid-out top or goes to the layout's bottom edge, where the fully-opened listener fires.
 * Settling runs frame by frame through computeScroll.
 */
package com.qualerel.widget.dialog.bottomdialog

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import com.qualerel.utils.ui.DimenUtils
import kotlin.math.abs

/**
 * 底部弹窗拖拽
 */
class DragLayout : FrameLayout {

    /**
     * Raw screen coordinates of the last down event, compared with on-screen bounds in
     * tryCaptureView.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Laid-out position of the first child, taken in onLayout. It is the rest position and the
     * upper limit for dragging.
     */
    private var childLeft = 0
    private var childTop = 0
    private var slideOffset = 0f
    private var dragDistance = 0f //拖拽的距离

    private var capturedListener : (() -> Unit)? = null
    private var slideListener : ((Float) -> Unit)? = null
    private var fullyOpenedListener : (() -> Unit)? = null
    private var dragArea: View? = null

    /**
     * 滑动距离最小值（dp） 当超过这个值就关闭
     */
    private val minVelocity = 70f

    /**
     * 滑动速度最小值 当超过这个值就关闭
     */
    private val minDistance = 2000f

    private val dragHelper: ViewDragHelper

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    init {
        dragHelper = ViewDragHelper.create(this, DragCallback())
    }

    /**
     * While settling, each frame calls continueSettling to move the child one step, and invalidate
     * schedules the next frame until the target is reached.
     */
    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    /**
     * 拖动区域
     */
    fun getDragArea(): View? {
        return dragArea
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        // Masking drops the pointer index bits so a down is always recognized, and abort stops any
        // unfinished settle before a new gesture begins.
        if (action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_DOWN) {
            dragHelper.abort()
            downX = ev.rawX
            downY = ev.rawY
        }
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    private inner class DragCallback : ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            val rect = Rect()
            val location = intArrayOf(0, 0)
            // The bounds come from getLocationOnScreen, which matches the raw coordinates recorded
            // on down; a touch outside them starts no drag.
            val capturedView = getDragArea() ?: this@DragLayout
            capturedView.getLocationOnScreen(location)
            // Rect's set operator assigns left, top, right and bottom in screen coordinates.
            rect[location[0], location[1], location[0] + capturedView.width] =
                location[1] + capturedView.height
            Log.d("DragLayout", "mDownX:$downX mDownY:$downY $rect")
            return rect.contains(downX.toInt(), downY.toInt())
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
            //1、根据view移动的top，计算移动的offset
            Log.d("DragLayout", "onViewPositionChanged->dx=$dx,dy=$dy")
            // Example: with height 1000, childTop 400 and top 700, the distance is 300 over a
            // range of 600, giving a slide offset of 0.5. The clamp below keeps the result within
            // 0 to 1.
            dragDistance = abs(top - childTop).toFloat()
            val range = getViewVerticalDragRange(changedView).toFloat()
            slideOffset = dragDistance / range
            if (slideOffset < 0) {
                slideOffset = 0f
            } else if (slideOffset > 1) {
                slideOffset = 1f
            }
            //2、进行事件分发
            notifySlide()
            // An offset of 1 means the child's top has reached the layout's bottom edge, for
            // example after settling from a closing release.
            if (slideOffset == 1f) {
                notifyFullyOpened()
            }
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            //1、计算view移动后的top值
            var newTop = top
            Log.d("DragLayout", "clampViewPositionVertical")
            // Keeps top between childTop and height, so the child moves only down from its rest
            // position and goes at most fully below the bottom edge.
            if (top > height) {
                newTop = height
            } else if (top < childTop) {
                newTop = childTop
            }
            Log.d("DragLayout", "clampViewPositionVertical->$newTop")
            return newTop
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // Returning the fixed left locks horizontal movement.
            return childLeft
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            // Closes when the downward release speed exceeds 2000 pixels per second, the value
            // held in minDistance, or when the drag has covered at least the 70 held in
            // minVelocity after conversion from dp to pixels. Otherwise the child springs back to
            // childTop.
            Log.d("DragLayout", "onViewReleased")
            //1、判断滑动的速度或者距离是否满足条件
            val isCloseData = yvel > minDistance || dragDistance >= DimenUtils.dp2px(
                context, minVelocity
            )
            //2、满足条件就下滑至底部，不满足就上滑至顶部
            val destLeft = childLeft
            //3、滚动到相应的位置
            var destTop = childTop
            if (isCloseData) {
                destTop = height
            }
            // settleCapturedViewAt only starts the animation; invalidate triggers computeScroll,
            // which carries it on.
            dragHelper.settleCapturedViewAt(destLeft, destTop)
            invalidate()
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            super.onViewCaptured(capturedChild, activePointerId)
            //捕获view后进行事件的分发
            slideOffset = 0f
            notifyCaptured()
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return height - childTop
        }

        /**
         * A horizontal range of zero tells the helper that this child never drags sideways.
         */
        override fun getViewHorizontalDragRange(child: View): Int {
            return 0
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Requires at least one child. The top is re-read on every layout, so the rest position
        // follows layout changes.
        childLeft = getChildAt(0).left
        childTop = getChildAt(0).top
        Log.d("DragLayout", "mTop-> $childTop")
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning true keeps the rest of the gesture coming to this layout, so the helper can
        // track and drag it.
        dragHelper.processTouchEvent(ev)
        return true
    }

    fun setDragArea(dragArea: View?) {
        this.dragArea = dragArea
    }

    /**
     * 事件派发
     * 2、事件的派发
     */
    private fun notifySlide() {
        slideListener?.invoke(slideOffset)
    }

    private fun notifyCaptured() {
        capturedListener?.invoke()
    }

    fun setSlideListener(listener: (Float) -> Unit) {
        this.slideListener = listener
    }

    fun setFullyOpenedListener(listener: () -> Unit) {
        this.fullyOpenedListener = listener
    }

    private fun notifyFullyOpened() {
        fullyOpenedListener?.invoke()
    }
}
