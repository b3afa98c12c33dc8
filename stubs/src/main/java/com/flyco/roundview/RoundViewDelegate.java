/* Stand-in for the flyco RoundView library (com.flyco.roundview): keeps a view's background colour, corner radii (in dp) and stroke, and sets them on the view as a GradientDrawable. */
package com.flyco.roundview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private final Context context;
    private int backgroundColor;
    private int cornerRadius;
    private int cornerRadiusTL;
    private int cornerRadiusTR;
    private int cornerRadiusBL;
    private int cornerRadiusBR;
    private int strokeWidth;
    private int strokeColor;
    private boolean isRadiusHalfHeight;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        readAttrs(attrs);
    }

    /** Reads the rv_* attributes that a layout may set, by name. */
    private void readAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("rv_backgroundColor".equals(name)) {
                backgroundColor = colorAttr(attrs, i);
            } else if ("rv_strokeColor".equals(name)) {
                strokeColor = colorAttr(attrs, i);
            } else if ("rv_cornerRadius".equals(name)) {
                cornerRadius = dimenAttr(attrs, i);
            } else if ("rv_cornerRadius_TL".equals(name)) {
                cornerRadiusTL = dimenAttr(attrs, i);
            } else if ("rv_cornerRadius_TR".equals(name)) {
                cornerRadiusTR = dimenAttr(attrs, i);
            } else if ("rv_cornerRadius_BL".equals(name)) {
                cornerRadiusBL = dimenAttr(attrs, i);
            } else if ("rv_cornerRadius_BR".equals(name)) {
                cornerRadiusBR = dimenAttr(attrs, i);
            } else if ("rv_strokeWidth".equals(name)) {
                strokeWidth = dimenAttr(attrs, i);
            } else if ("rv_isRadiusHalfHeight".equals(name)) {
                isRadiusHalfHeight = attrs.getAttributeBooleanValue(i, false);
            }
        }
    }

    private int colorAttr(AttributeSet attrs, int index) {
        int res = attrs.getAttributeResourceValue(index, 0);
        if (res != 0) {
            return context.getResources().getColor(res);
        }
        String value = attrs.getAttributeValue(index);
        try {
            return value == null ? Color.TRANSPARENT : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return attrs.getAttributeIntValue(index, Color.TRANSPARENT);
        }
    }

    private int dimenAttr(AttributeSet attrs, int index) {
        int res = attrs.getAttributeResourceValue(index, 0);
        if (res != 0) {
            return context.getResources().getDimensionPixelSize(res);
        }
        String value = attrs.getAttributeValue(index);
        if (value == null) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        try {
            if (value.endsWith("dip")) {
                return (int) (Float.parseFloat(value.substring(0, value.length() - 3)) * density + 0.5f);
            } else if (value.endsWith("dp")) {
                return (int) (Float.parseFloat(value.substring(0, value.length() - 2)) * density + 0.5f);
            } else if (value.endsWith("px")) {
                return (int) Float.parseFloat(value.substring(0, value.length() - 2));
            }
            return (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int dp2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    /** Radius of all four corners, in dp. */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = dp2px(cornerRadius);
        setBgSelector();
    }

    /** Radius of the bottom-left corner, in dp. */
    public void setCornerRadius_BL(int cornerRadius_BL) {
        this.cornerRadiusBL = dp2px(cornerRadius_BL);
        setBgSelector();
    }

    /** Radius of the bottom-right corner, in dp. */
    public void setCornerRadius_BR(int cornerRadius_BR) {
        this.cornerRadiusBR = dp2px(cornerRadius_BR);
        setBgSelector();
    }

    public boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    void setCornerRadiusPx(int px) {
        this.cornerRadius = px;
    }

    public void setBgSelector() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
            drawable.setCornerRadii(new float[] {cornerRadiusTL, cornerRadiusTL, cornerRadiusTR, cornerRadiusTR,
                    cornerRadiusBR, cornerRadiusBR, cornerRadiusBL, cornerRadiusBL});
        } else {
            drawable.setCornerRadius(cornerRadius);
        }
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
