/*
 * Shows a payment option that carries a balance, taken from a PaymentSortInfo, as a list row. The
 * constructor inflates the layout, caches six child views and blanks the three text views.
 * bindInfo sets the name and check mark and shows the promotion only when it has text. It then
 * branches on the info's status flag. When the flag is set, it compares the balance with the total
 * price to toggle a covering view and writes a balance line. Otherwise it writes an opening
 * prompt. The icon loads asynchronously, with a default bank drawable for every failure case.
 */
package com.velralio.payment.extraction.state.method;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.utils.MathUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PayMethodTongTongBaoViewHolder extends LinearLayout
{

    private ImageView iconView;

    private TextView nameView;

    private TextView promotionView;

    private ImageView selectedView;

    private TextView promotionDesView;

    private View keepOutView;

    /**
     * Held so bindInfo can read string resources.
     */
    private Context context;

    public PayMethodTongTongBaoViewHolder(Context context)
    {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.pm_item_new_cash_desk_tong_tong_bao_pay, this);
        initViews();
        // Runs after initViews because it writes to the views that call looks up, and the texts
        // stay empty until bindInfo fills them.
        resetTexts();
    }

    private void resetTexts()
    {
        nameView.setText("");
        promotionView.setText("");
        promotionDesView.setText("");
    }

    private void initViews()
    {
        iconView = (ImageView)findViewById(R.id.iv_new_cash_desk_paymethod_icon);
        nameView = (TextView)findViewById(R.id.tv_new_cash_desk_paymethod_name);
        promotionView = (TextView)findViewById(R.id.tv_new_cash_desk_paymethod_promotion);
        selectedView = (ImageView)findViewById(R.id.iv_new_cash_desk_paymethod_selected);
        promotionDesView = (TextView)findViewById(R.id.tv_new_cash_desk_paymenthod_promotion_des);
        keepOutView = findViewById(R.id.new_cash_desk_paymethod_keep_out);
    }

    public void bindInfo(PaymentSortInfo info)
    {
        if (info != null)
        {
            String name = info.name;
            String icon = info.imgUrl;
            boolean isCheck = info.defaultCheckFlag;
            String promotion = info.promotionNotesCN;

            nameView.setText(name);
            selectedView.setImageResource(isCheck ? R.drawable.payment_lv_checked_true
                    : R.drawable.payment_lv_checked_false);

            // When PaymentUtil reports the promotion as empty, the view is set GONE so it takes no
            // space instead of showing blank text.
            if (!PaymentUtil.isEmpty((Object)promotion))
            {
                promotionView.setText(promotion);
                promotionView.setVisibility(View.VISIBLE);
            }
            else
            {
                promotionView.setVisibility(View.GONE);
            }


            // keepOutView is set only in this branch, so when status is false it keeps its current
            // visibility.
            if (info.status)
            {
                // The covering view hides once the balance reaches the total. With a total of 80,
                // a balance of 100 hides it and a balance of 60 shows it.
                if (info.getBalance() >= info.totalPrice)
                {
                    keepOutView.setVisibility(View.GONE);
                }
                else
                {
                    keepOutView.setVisibility(View.VISIBLE);
                }
                // Builds the balance label plus the formatted balance. It appends the deduction
                // label and formatted amount only when getDeductibleAmount is above zero; zero or
                // less appends an empty string.
                promotionDesView.setText(context.getResources().getString(R.string.payment_balance)
                                + MathUtils.formatAmount(info.getBalance())
                                + (info.getDeductibleAmount() > 0 ? context.getResources().getString(
                                        R.string.payment_travel_take_out)
                                        + MathUtils.formatAmount(info.getDeductibleAmount()) : ""));
            }
            else
            {
                // Without status, the row shows only the opening prompt in place of any balance
                // figures.
                promotionDesView.setText(context.getResources().getString(
                        R.string.payment_open_give_money));
            }

            try
            {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.payment_ci_defaultbank).resetViewBeforeLoading(true)
                        .showImageOnFail(R.drawable.payment_ci_defaultbank)
                        .showImageForEmptyUri(R.drawable.payment_ci_defaultbank).cacheOnDisk(true).cacheInMemory(true).build();
                ImageLoader.getInstance().displayImage(icon, iconView, options);
            }
            catch (Exception e)
            {
                // Any exception from building the options or from the loader falls back to the
                // default bank drawable.
                iconView.setImageResource(R.drawable.payment_ci_defaultbank);
            }
        }
    }
}
