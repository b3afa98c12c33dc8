/*
 * Shows one payment product from a PaymentNewProductInfo, using the add-new-bank row layout. The
 * constructor inflates that layout into this LinearLayout and caches four child views. bindInfo
 * fills them from the product's display name, icon URL, promotion text and check flag, then loads
 * the icon asynchronously.
 */
package com.velralio.payment.extraction.state.method.newpayment;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.entity.newpayment.PaymentNewProductInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewPayAddNewBankCardViewHolder extends LinearLayout
{
    private ImageView iconView;

    private TextView nameView;

    private TextView promotionView;

    private ImageView selectedView;

    public NewPayAddNewBankCardViewHolder(Context context)
    {
        super(context);
        // The layout must be inflated into this before initViews looks up its children, or every
        // field would be null.
        LayoutInflater.from(context).inflate(R.layout.pm_item_new_cash_desk_add_new_bank, this);
        initViews();
    }

    private void initViews()
    {
        iconView = (ImageView)findViewById(R.id.iv_new_cash_desk_paymethod_icon);
        nameView = (TextView)findViewById(R.id.tv_new_cash_desk_paymethod_name);
        promotionView = (TextView)findViewById(R.id.tv_new_cash_desk_paymethod_promotion);
        selectedView = (ImageView)findViewById(R.id.iv_new_cash_desk_paymethod_selected);
    }

    public void bindInfo(PaymentNewProductInfo info)
    {
        // A null info is ignored, leaving the previous binding on screen.
        if (info != null)
        {
            String name = info.getProductDisplayName();
            String icon = info.getProductDisplayIcon();
            boolean isCheck = info.isDefaultCheckFlag();
            String promotion = info.getPromotionText();

            nameView.setText(name);
            // The check mark mirrors isDefaultCheckFlag when bound. The adapter rebinds after a
            // click, and that is when a new selection becomes visible.
            selectedView.setImageResource(isCheck ? R.drawable.payment_lv_checked_true
                    : R.drawable.payment_lv_checked_false);
            // The promotion text is written as given and the view's visibility is left unchanged.
            promotionView.setText(promotion);

            try
            {
                // Loading, failure and an empty URI all map to the default bank drawable.
                // Resetting before loading clears a recycled row's old icon.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.payment_ci_defaultbank).resetViewBeforeLoading(true)
                        .showImageOnFail(R.drawable.payment_ci_defaultbank)
                        .showImageForEmptyUri(R.drawable.payment_ci_defaultbank).cacheOnDisk(true).cacheInMemory(true).build();
                ImageLoader.getInstance().displayImage(icon, iconView, options);
            }
            catch (Exception e)
            {
                // Any exception while setting up or starting the load shows the default bank
                // drawable directly.
                iconView.setImageResource(R.drawable.payment_ci_defaultbank);
            }
        }
    }
}
