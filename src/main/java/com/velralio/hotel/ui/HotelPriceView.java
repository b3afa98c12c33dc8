/*
 * Shows a price as three text views (currency symbol, amount and unit) inflated from
 * ih_hotel_price in every constructor. setPriceData controls visibility: a blank price hides all
 * three, the symbol shows only when non-blank, and the unit follows a flag. setPriceViewSize
 * changes each text size on its own.
 */
package com.velralio.hotel.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velralio.android.hotel.R;
import com.velralio.hotel.utils.ABTUtils;
import com.velralio.hotel.utils.HotelUtils;

/**
 * description: 酒店价格控件
 */
public class HotelPriceView extends LinearLayout {

    private Context context;
    private TextView symbolView, priceView, unitView;
    /**
     * These defaults are not applied in initViews; the views keep the layout's sizes until
     * setPriceViewSize changes them.
     */
    private int symbolSize = 14;
    private int priceSize = 22;
    private int unitSize = 12;

    /**
     * Both shorter constructors chain to the three-argument one, so each path runs initViews.
     */
    public HotelPriceView(Context context) {
        this(context, null);
    }

    public HotelPriceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelPriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Clearing children first leaves the inflated price layout as the only child; it is
        // inflated with no parent and added with default LinearLayout parameters.
        removeAllViews();

        final View priceView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_price, null);
        symbolView = (TextView) priceView.findViewById(R.id.hotel_price_symbol);
        this.priceView = (TextView) priceView.findViewById(R.id.hotel_price_price);
        unitView = (TextView) priceView.findViewById(R.id.hotel_price_qi);
        //务必要在设置文字之前设置好字体
        this.priceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The unit text is normal weight when the ABT new-filter flag is on and bold otherwise.
        if (ABTUtils.isNewFilterEnabled()) {
            unitView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            unitView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        addView(priceView);
    }

    /**
     * Gives callers the amount view for extra styling.
     */
    public TextView getPriceView() {
        return priceView;
    }

    public void setPrice(int price) {
        priceView.setText(price);
    }

    /**
     * Example: ("$", "120", true) shows all three views; ("", "120", false) shows only the amount;
     * any blank price hides everything whatever the other arguments.
     */
    public void setPriceData(String symbol, String price, boolean needUnit) {
        if (HotelUtils.isNotBlankString(price)) {
            if (HotelUtils.isNotBlankString(symbol)) {
                symbolView.setText(symbol);
                symbolView.setVisibility(VISIBLE);
            } else {
                symbolView.setVisibility(GONE);
            }
            priceView.setText(price);
            priceView.setVisibility(VISIBLE);
            if (needUnit) {
                unitView.setVisibility(VISIBLE);
            } else {
                unitView.setVisibility(GONE);
            }
        } else {
            symbolView.setVisibility(GONE);
            priceView.setVisibility(GONE);
            unitView.setVisibility(GONE);
        }
    }

    /**
     * A size is applied only when above zero, so 0 keeps the current one; for example (0, 26, 0)
     * changes only the amount. Sizes go through setTextSize, which reads them as sp.
     */
    public void setPriceViewSize(int symbolSize, int priceSize, int unitSize) {
        if (symbolSize > 0) {
            this.symbolSize = symbolSize;
            symbolView.setTextSize(this.symbolSize);
        }
        if (priceSize > 0) {
            this.priceSize = priceSize;
            priceView.setTextSize(this.priceSize);
        }
        if (unitSize > 0) {
            this.unitSize = unitSize;
            unitView.setTextSize(this.unitSize);
        }
    }
}
