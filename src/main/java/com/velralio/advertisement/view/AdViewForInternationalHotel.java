package com.velralio.advertisement.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.advertisement.entity.AdEntity;
import com.velralio.advertisement.interfaces.IAdInnerListener;
import com.velralio.advertisement.interfaces.IAdListener;
import com.velralio.advertisement.interfaces.IAdView;

import java.util.List;

/**
 * 国际酒店文字链广告View: a one-line text link (left logo, the first ad's description, right
 * arrow); a tap reports the ad as clicked.
 */
public class AdViewForInternationalHotel extends IAdView {

    private final ImageView leftLogo;
    private final TextView content;
    private final ImageView rightArrow;
    private List<AdEntity> adEntities;
    private IAdListener adListener;
    private AdEntity currentAd;

    public AdViewForInternationalHotel(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        leftLogo = new ImageView(context);
        content = new TextView(context);
        content.setSingleLine(true);
        rightArrow = new ImageView(context);
        row.addView(leftLogo);
        row.addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(rightArrow);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentAd == null) {
                    return;
                }
                if (adListener != null) {
                    adListener.onClick(currentAd);
                }
                if (innerListener != null) {
                    innerListener.onClick(currentAd, "TEXTLINK");
                }
            }
        });
    }

    @Override
    public View getShowView() {
        return this;
    }

    @Override
    public void setAdInnerListener(IAdInnerListener innerListener) {
        this.innerListener = innerListener;
    }

    @Override
    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdEntities(List<AdEntity> entities) {
        this.adEntities = entities;
    }

    public void setLeftLogoBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            leftLogo.setImageBitmap(bitmap);
        }
    }

    public void setLeftLogoRes(int resId) {
        if (resId != 0) {
            leftLogo.setImageResource(resId);
        }
    }

    public void setRightArrowBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            rightArrow.setImageBitmap(bitmap);
        }
    }

    public void setRightArrowRes(int resId) {
        if (resId != 0) {
            rightArrow.setImageResource(resId);
        }
    }

    public void setContentTextColor(int color) {
        if (color != 0) {
            content.setTextColor(color);
        }
    }

    public void setContentTextSize(int sp) {
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setLeftLogoShow(boolean show) {
        leftLogo.setVisibility(show ? VISIBLE : GONE);
    }

    public void setArrowShow(boolean show) {
        rightArrow.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows the first ad; without ads the listener is told of the error. */
    @Override
    public void show() {
        if (adEntities == null || adEntities.isEmpty() || adEntities.get(0) == null) {
            if (adListener != null) {
                adListener.onError();
            }
            return;
        }
        currentAd = adEntities.get(0);
        content.setText(currentAd.desc);
        if (adListener != null) {
            adListener.onShow(currentAd);
        }
        if (innerListener != null) {
            innerListener.onAction(currentAd, "TEXTLINK");
        }
    }
}
