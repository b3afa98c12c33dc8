package com.velralio.hotel.ui.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.hotel.entity.OperationListImagePositionFrame.ListImagePositionComponent;
import com.velralio.hotel.entity.OperationTitleElement;

import java.util.List;
import java.util.Map;

public class HotelLabelView extends LinearLayout {

    public interface LabelListener {
        void onLabelReady(boolean isBitmap);
    }

    private List<ListImagePositionComponent> components;
    private ListImagePositionComponent shown;
    private String location;
    private String labelType;
    private float[] cornerRadii;
    private float borderWidth;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private LabelListener labelListener;
    private ImageLoadingListener imageLoadingListener;

    public HotelLabelView(Context context) {
        super(context);
    }

    public HotelLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotelLabelView setCornerRadii(float[] cornerRadii) {
        this.cornerRadii = cornerRadii;
        return this;
    }

    public HotelLabelView setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public HotelLabelView setLabelListener(LabelListener labelListener) {
        this.labelListener = labelListener;
        return this;
    }

    public void setImageLoadingListener(ImageLoadingListener imageLoadingListener) {
        this.imageLoadingListener = imageLoadingListener;
    }

    public HotelLabelView setComponents(List<ListImagePositionComponent> components) {
        this.components = components;
        return this;
    }

    public HotelLabelView setLocation(String location) {
        this.location = location;
        return this;
    }

    /** The image view of an image label, null when the label shows a title or nothing. */
    public ImageView getRoundedImageView() {
        return getChildCount() > 0 && getChildAt(0) instanceof ImageView ? (ImageView) getChildAt(0) : null;
    }

    /** "IMAGE" or "TEXT" for the component shown at this location, null when none. */
    public String getLabelType() {
        return labelType;
    }

    /** The colours the shown component's style gives the element's attribute ("#a,#b" lists a gradient). */
    public int[] getColors(String element, String attribute) {
        Map<String, Map<String, String>> styles = shown == null ? null : shown.getStyles();
        Map<String, String> style = styles == null ? null : styles.get(element);
        String value = style == null ? null : style.get(attribute);
        if (TextUtils.isEmpty(value)) {
            return new int[0];
        }
        String[] parts = value.split(",");
        int[] colors = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            colors[i] = Color.parseColor(parts[i].trim());
        }
        return colors;
    }

    /** Shows the first component placed at the location, as an image when it has one, else as its title. */
    public void setLabelStyle() {
        removeAllViews();
        shown = null;
        labelType = null;
        if (components != null) {
            for (ListImagePositionComponent component : components) {
                if (component != null && location != null && location.equals(component.getLocation())) {
                    shown = component;
                    break;
                }
            }
        }
        if (shown == null) {
            if (labelListener != null) {
                labelListener.onLabelReady(false);
            }
            return;
        }
        String imageUrl = shown.getOperationImageElement() == null ? null : shown.getOperationImageElement().getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            labelType = "IMAGE";
            ImageView image = new ImageView(getContext());
            image.setScaleType(scaleType);
            image.setBackground(frame());
            addView(image);
            if (labelListener != null) {
                labelListener.onLabelReady(true);
            }
            ImageLoader.displayWithListener(imageUrl, image, imageLoadingListener);
            return;
        }
        OperationTitleElement title = shown.getOperationTitleElement();
        if (title != null && !TextUtils.isEmpty(title.getTitleName())) {
            labelType = "TEXT";
            TextView text = new TextView(getContext());
            text.setText(title.getTitleName());
            text.setBackground(frame());
            addView(text);
        }
        if (labelListener != null) {
            labelListener.onLabelReady(false);
        }
    }

    private GradientDrawable frame() {
        GradientDrawable drawable = new GradientDrawable();
        if (cornerRadii != null && cornerRadii.length == 8) {
            drawable.setCornerRadii(cornerRadii);
        }
        if (borderWidth > 0) {
            drawable.setStroke(Math.max(1, Math.round(borderWidth * getResources().getDisplayMetrics().density)), Color.TRANSPARENT);
        }
        return drawable;
    }
}
