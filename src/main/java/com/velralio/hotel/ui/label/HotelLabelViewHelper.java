package com.velralio.hotel.ui.label;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Backgrounds of the hotel pages' labels and cards, drawn as GradientDrawables: gradients with
 * per-corner radii and an optional stroke, rectangles and rounded boxes with a fill and a stroke.
 */
public class HotelLabelViewHelper {

    private java.util.List<com.velralio.hotel.entity.OperationListImagePositionFrame.ListImagePositionComponent> components;

    public void setComponents(java.util.List<com.velralio.hotel.entity.OperationListImagePositionFrame.ListImagePositionComponent> components) {
        this.components = components;
    }

    /** The first colour the style of the component placed at the position gives, 0 when there is none. */
    public int getColorByPosition(String position) {
        if (components == null) {
            return 0;
        }
        for (com.velralio.hotel.entity.OperationListImagePositionFrame.ListImagePositionComponent component : components) {
            if (component == null || !position.equals(component.getLocation()) || component.getStyles() == null) {
                continue;
            }
            for (java.util.Map<String, String> style : component.getStyles().values()) {
                for (String color : style.values()) {
                    if (color != null && color.length() > 0) {
                        return android.graphics.Color.parseColor(color.split(",")[0].trim());
                    }
                }
            }
        }
        return 0;
    }

    /**
     * A left-to-right gradient of the colours with the corner radii (8 values: top-left x/y,
     * top-right, bottom-right, bottom-left) and a stroke (no stroke for width 0).
     */
    public static void setGradientBackground(View view, int[] colors, float[] radii, int strokeWidth, int strokeColor) {
        setGradientBackground(view, colors, radii, strokeWidth, strokeColor, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    public static void setGradientBackground(View view, int[] colors, float[] radii, int strokeWidth, int strokeColor,
                                             GradientDrawable.Orientation orientation) {
        if (view == null || colors == null || colors.length == 0) {
            return;
        }
        int[] gradient = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        GradientDrawable drawable = new GradientDrawable(orientation == null ? GradientDrawable.Orientation.LEFT_RIGHT : orientation, gradient);
        if (radii != null && radii.length == 8) {
            drawable.setCornerRadii(radii);
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }

    /** A rectangle filled with the colour, with the corner radius and a stroke (no stroke for width 0). */
    public static void setRectBackground(ViewGroup view, int fillColor, int pressedColor, int radius, int strokeWidth, int strokeColor) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        view.setBackground(drawable);
    }

    /** A rounded card: fill colour, radius and a stroke of the given width and colour. */
    public static void setStrokeBackground(ViewGroup view, int fillColor, int backColor, int radius, int strokeWidth, int strokeColor) {
        setRectBackground(view, fillColor, backColor, radius, strokeWidth, strokeColor);
    }

    /** A rounded box of the colour with the radius. */
    public static void setRoundBackground(View view, int color, int radius) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    public static void setLabelBackground(View view, int color, int radius) {
        setRoundBackground(view, color, radius);
    }
}
