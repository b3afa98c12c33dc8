/*
 * Shows one third-party payment option from a PaymentSortInfo as a list row. The constructor
 * inflates the row layout into this LinearLayout and caches its icon, name, promotion and check
 * views. bindInfo then copies the info's fields into those views and starts an asynchronous icon
 * load.
 */
package com.velralio.payment.extraction.state.method;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.entity.PaymentSortInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PayMethodThirdViewHolder extends LinearLayout
{
    private ImageView iconView;

    private TextView nameView;

    private TextView promotionView;

    private ImageView selectedView;

    public PayMethodThirdViewHolder(Context context)
    {
        super(context);
        // Inflating with this as the root adds the layout's views as children, and initViews then
        // looks them up, so the two calls cannot swap order.
        LayoutInflater.from(context).inflate(R.layout.pm_item_new_cash_desk_third_pay, this);
        initViews();
    }

    private void initViews()
    {
        iconView = (ImageView)findViewById(R.id.iv_new_cash_desk_paymethod_icon);
        nameView = (TextView)findViewById(R.id.tv_new_cash_desk_paymethod_name);
        promotionView = (TextView)findViewById(R.id.tv_new_cash_desk_paymethod_promotion);
        selectedView = (ImageView)findViewById(R.id.iv_new_cash_desk_paymethod_selected);
    }

    public void bindInfo(PaymentSortInfo info)
    {
        // A null info changes nothing, so the row keeps whatever an earlier bind displayed.
        if (info != null)
        {
            String name = info.name;
            String icon = info.imgUrl;
            boolean isCheck = info.defaultCheckFlag;
            String promotion = info.promotionNotesCN;

            nameView.setText(name);
            // The check drawable reflects defaultCheckFlag only at bind time, so a changed flag
            // shows after the next bind.
            selectedView.setImageResource(isCheck ? R.drawable.payment_lv_checked_true
                    : R.drawable.payment_lv_checked_false);
            promotionView.setText(promotion);

            try
            {
                // Loading, failure and an empty URI all show the default bank drawable. The view
                // is reset first, so a reused row drops its old icon.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.payment_ci_defaultbank).resetViewBeforeLoading(true)
                        .showImageOnFail(R.drawable.payment_ci_defaultbank)
                        .showImageForEmptyUri(R.drawable.payment_ci_defaultbank).cacheOnDisk(true).cacheInMemory(true).build();
                ImageLoader.getInstance().displayImage(icon, iconView, options);
            }
            catch (Exception e)
            {
                // Any exception while building the options or starting the load falls back to the
                // same default drawable.
                iconView.setImageResource(R.drawable.payment_ci_defaultbank);
            }
        }
    }
}
