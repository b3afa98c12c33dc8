package com.qualerel.widget.gallery.scaleanimgallery;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 *  使用Android BaseAdapter,实现ScaleAnimGallery效果
 */
public class ScaleAnimGallery extends Gallery {

    // 翻转角度
    private int maxRotation = 0;
    // 倒影程度
    private float reflectionRatio = 0.4f;
    // 图片与倒影之间缝隙
    private int reflectionGap = 20;
    // 倒影效果开关
    private boolean reflectionEnabled = false;
    // 未选中图片透明度
    private float unselectedAlpha;

    private float unselectedScale;
    private Camera camera;
    // 比例
    private float scaleDownGravity = 0.5f;
    /**
     * MAX_VALUE is a sentinel. It means the distance is derived from the gallery and child widths.
     */
    private int actionDistance = Integer.MAX_VALUE;

    public ScaleAnimGallery(Context context) {
        super(context);
        init();
    }

    private void init(){
        camera = new Camera();
        // Zero spacing leaves items touching. Their visual separation comes only from the scale
        // and rotation.
        setSpacing(0);
    }

    public boolean isReflectionEnabled() {
        return reflectionEnabled;
    }
    /**
     * The action distance used for calculating the offset of the center of the
     * child from the center of the Coverflow. <br>
     * This parameter is used to determine the current transformation on the
     * child.
     *
     * @return The action distance to snap to center.
     */
    public int getActionDistance() {
        return actionDistance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t)
    {
        final ScaleAnimGalleryItemWrapper wrapper = (ScaleAnimGalleryItemWrapper) child;
        // On API 16 and above the wrapper is invalidated on each transformation pass so its
        // dispatchDraw() runs again.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            wrapper.invalidate();
        }
        final int coveflowWitdh = getWidth();
        final int coveflowCenter = coveflowWitdh / 2;
        final int childWidth = wrapper.getWidth();
        final int childHeight = wrapper.getHeight();
        final int childCenter = wrapper.getLeft() + (childWidth / 2);
        // For example, a 1080 px gallery with a 400 px child gives halfWidth (1080 + 400) / 2 =
        // 740.
        final int halfWidth = actionDistance == Integer.MAX_VALUE ? (int) (((coveflowWitdh + childWidth) / 2f))
                : actionDistance;
        // x is the child's offset from center, normalized and clamped to [-1, 1]. It is 0 at
        // center. A child center of 900 against 540 gives 360 / 740 ≈ 0.49.
        float x = Math.min(1, Math.max(-1, 1 / (float) halfWidth
                * (childCenter - coveflowCenter)));
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);

        // Alpha runs linearly from 1 at center to unselectedAlpha at |x| = 1. With 0.5 and x =
        // 0.49 it gives about 0.755. The field defaults to 0 until setUnselectedAlpha() is called.
        if (unselectedAlpha != 1)
            t.setAlpha(Math.abs(x)
                    * (unselectedAlpha - 1) + 1);

        float rotationAngle = maxRotation;
        final Matrix imageMatrix = t.getMatrix();
        if (rotationAngle != 0) {
            camera.save();
            // The rotation sign opposes the offset. Saving and restoring the camera keeps each
            // child's rotation independent.
            camera.rotateY((int) (-x * rotationAngle));
            camera.getMatrix(imageMatrix);
            camera.restore();
        }

        // unselectedScale defaults to 0, so edge items shrink to nothing until it is set. The
        // scale pivots at half the width and at scaleDownGravity times the height: 0.5 is the
        // center, 1 is the bottom. The translations also wrap the camera matrix, so the rotation
        // uses the same pivot here.
        if (unselectedScale != 1) {
            final float scale = Math.abs(x)
                    * (unselectedScale - 1) + 1;
            final float scaleDownYOffset = childHeight * scaleDownGravity;
            final float scaleDownXOffset = childWidth / 2f;
            imageMatrix.preTranslate(-scaleDownXOffset, -scaleDownYOffset);
            imageMatrix.postScale(scale, scale);
            imageMatrix.postTranslate(scaleDownXOffset, scaleDownYOffset);
        }

        return true;
    }

    /**
     * The maximum angle the Child ImageView will be rotated by
     *
     * @return The maximum rotation angle
     */
    public int getMaxRotation() {
        return maxRotation;
    }

    /**
     * The gap between the Child ImageView and its reflection
     *
     * @return The reflection gap
     */
    public int getReflectionGap() {
        return reflectionGap;
    }

    /**
     * The ratio of the height of the relfection to the Child ImageView it is
     * generated for.
     *
     * @return The height of the reflection as a ratio of the Views height
     */
    public float getReflectionRatio() {
        return reflectionRatio;
    }

    /**
     * The vertical anchor, as a ratio of the child height, used when scaling
     * unselected items.
     */
    public float getScaleDownGravity() {
        return scaleDownGravity;
    }

    /**
     * The alpha of the items that are not selected.
     * @return The alpha of the items that are not selected.
     */
    public float getUnselectedAlpha() {
        return unselectedAlpha;
    }

    /**
     * The scale of the items that are not selected.
     * @return The scale of the items that are not selected.
     */
    public float getUnselectedScale() {
        return unselectedScale;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // As in InfiniteGallery, a fling moves exactly one item.
        onKeyDown(isFlingForward(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }

     /**设置最大角度**/
    public void setMaxRotation(int maxRotationAngle) {
        maxRotation = maxRotationAngle;
    }

    /**设置倒影开关**/
    public void setReflectionEnabled(boolean enabled) {
        reflectionEnabled = enabled;
        // Rebinding makes getView() push the new flag into every wrapper.
        if (this.getAdapter() != null)
            ((ScaleAnimAdapter) this.getAdapter()).notifyDataSetChanged();
    }

    /**设置倒影间隙**/
    public void setReflectionGap(int gap) {
        reflectionGap = gap;
        if (this.getAdapter() != null)
            ((ScaleAnimAdapter) this.getAdapter()).notifyDataSetChanged();
    }

    /**设置倒影比例**/
    public void setReflectionRatio(float ratio) {
        // The ratio must lie in (0, 0.5].
        if (ratio <= 0 || ratio > .5f)
            throw new IllegalArgumentException(
                    "reflectionRatio may only be in the interval (0, 0.5]");
        reflectionRatio = ratio;
        if (this.getAdapter() != null)
            ((ScaleAnimAdapter) this.getAdapter()).notifyDataSetChanged();
    }

    /**
     * No rebind is needed. The value is read on the next transformation pass.
     */
    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }
    /**设置未选中条目透明度**/
    @Override
    public void setUnselectedAlpha(float unseletedAlpha) {
        // A local copy is kept because getChildStaticTransformation() reads this field.
        super.setUnselectedAlpha(unseletedAlpha);
        this.unselectedAlpha = unseletedAlpha;
    }
    /**设置未选中条目缩放比例**/
    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    /**
     * Sets the action distance to use for calculating how far a child
     * View is from the center of the {@link ScaleAnimGallery}.
     * <p>The default value is <code>Integer.MAX_VALUE</code></p>
     * @param actionDistance The maximum distance a view can be from
     *                       the center of the Coverflow.
     */
    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }
    /**
     * 方向判断
     */
    private boolean isFlingForward(MotionEvent e1, MotionEvent e2)
    {
        if(e2.getX() > e1.getX())
            return true;
        return false;
    }
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // Only ScaleAnimAdapter is accepted. A null adapter also fails instanceof and throws.
        if (!(adapter instanceof ScaleAnimAdapter)) {
            throw new ClassCastException(ScaleAnimGallery.class.getSimpleName()
                    + " only works in conjunction with a "
                    + ScaleAnimAdapter.class.getSimpleName());
        }

        super.setAdapter(adapter);
    }

    public ScaleAnimGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleAnimGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static class LayoutParams extends Gallery.LayoutParams
    {

        public LayoutParams(Context c, AttributeSet attrs)
        {
            super(c, attrs);
        }
    }
}
