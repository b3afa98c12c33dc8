/*
 * Type evaluator for the nineoldandroids animation library that moves a float from start to end
 * along an ease-out curve that overshoots the end and settles back onto it.
 */
package com.velralio.ui;

import com.nineoldandroids.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {
    private final float overshoot = 1.70158f;
    float mDuration = 0;

    public KickBackAnimator() {

    }

    // ease out + back
    public Float calculate(float t, float b, float c, float d) {
        // With s = t/d - 1 running from -1 to 0 the result runs from b to b + c; at s = -0.2 it is
        // already about 4.6% of c past the end.
        return c * ((t = t / d - 1) * t * ((overshoot + 1) * t + overshoot) + 1) + b;
    }

    @Override
    public Float evaluate(float f, Float v, Float v2) {
        // The fraction is multiplied by mDuration and calculate divides by it again, so
        // setDuration needs a non-zero value first; with 0 the result is NaN.
        return calculate(f * mDuration, v, v2 - v, mDuration);
    }

    public void setDuration(float mInteger) {
        this.mDuration = mInteger;
    }
}
