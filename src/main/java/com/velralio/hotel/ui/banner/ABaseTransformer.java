package com.velralio.hotel.ui.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Base class for a {@link ViewPager.PageTransformer}
 * to reduce the boilerplate code when implementing transforms.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * Called each {@link #transformPage(View, float)} right before {@link #transformCustom(View, float)}.
     * Resets the view to its base state. In most cases, you wouldn't need to override this.
     */
    protected void applyBaseTransform(View view, float position) {
        // Width drives the horizontal offset below.
        final float width = view.getWidth();

        // Every property is reset on each call so transformCustom starts from the same base state
        // whatever the previous frame left.
        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0);
        // When not fixed, this offsets the page by its own slide, e.g. width 1080 at position 0.5
        // gives -540.
        view.setTranslationX(isTranslationFixed() ? 0f : -width * position);
        if (isFadeEnabled()) {
            // Pages one full page away or more are fully transparent; any page in between is fully
            // opaque.
            view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        } else {
            view.setAlpha(1f);
        }
    }

    /**
     * If the ViewPager should stay fixed on one of the pages or no.
     * Default is <code>false</code> meaning to render the regular sliding animation.
     *
     * @return <code>true</code> if disabled. Default implementation returns <code>false</code>.
     */
    protected boolean isTranslationFixed() {
        return false;
    }

    /**
     * Called each {@link #transformPage(View, float)} right after {@link #applyBaseTransform(View, float)}.
     * This method has to be overriden in each inheriting class.
     */
    protected abstract void transformCustom(View view, float position);

    /**
     * Called each {@link #transformPage(View, float)} right after {@link #transformCustom(View, float)}.
     * In most cases, you wouldn't need to override this.
     */
    protected void transformExtra(View page, float position) {
    }

    /**
     * If the page is fading or not.
     *
     * @return <code>true</code> if fading, which means the page is visible and turns to completely
     * invisible and view versa. Default implementation returns <code>true</code>.
     */
    protected boolean isFadeEnabled() {
        return true;
    }

    /**
     * This is the main method which implements the transforms in the {@link ViewPager.PageTransformer}.
     * Inheriting class should not override this method but {@link #transformCustom(View, float)} instead.
     */
    @Override
    public void transformPage(View view, float position) {
        // Order matters: base reset, then subclass transform, then extra adjustments on top.
        applyBaseTransform(view, position);
        transformCustom(view, position);
        transformExtra(view, position);
    }
}
