/*
 * Shows a previously used bank card from the card history held inside a PaymentNewProductInfo. The
 * constructor inflates the row and caches eight child views. bindInfo reads the NewCardHistoryInfo
 * and fills the issuer name, the formatted or masked card number, the holder, a card-type label
 * and a validation label, each with its own empty fallback. It also sets the check mark and starts
 * an asynchronous icon load. A change link is shown and wired only when a change listener was set
 * before binding, and a click on it is forwarded to that listener.
 */
package com.velralio.payment.extraction.state.method.newpayment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.entity.newpayment.NewCardHistoryInfo;
import com.velralio.payment.entity.newpayment.PaymentNewProductInfo;
import com.velralio.payment.extraction.state.BankCardUtil;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewPayBankCardHistoryViewHolder extends LinearLayout
{
    private ImageView iconView;

    private TextView bankNameView;

    private TextView cardTypeView;

    private TextView cardNumView;

    private TextView cardHolderView;

    private TextView stateView;

    private ImageView selectedView;

    private TextView changeTypeView;
    
    /**
     * Set by the adapter when it creates this holder, and read on every bind to decide whether the
     * change link appears.
     */
    private NewPaymentCounterAdapter.OnConverViewChangeClickListener changeListener;

    public NewPayBankCardHistoryViewHolder(Context context)
    {
        super(context);
        LayoutInflater.from(context)
                .inflate(R.layout.pm_item_new_cash_desk_bank_card_history, this);
        initViews();
    }

    /**
     * Takes effect at the next bindInfo, not on what is already displayed.
     */
    public void setOnConverViewChangeClickListener(NewPaymentCounterAdapter.OnConverViewChangeClickListener listener) {
        changeListener = listener;
    }

    private void initViews()
    {
        iconView = (ImageView)findViewById(R.id.iv_new_cash_desk_paymethod_icon);
        selectedView = (ImageView)findViewById(R.id.iv_new_cash_desk_paymethod_selected);
        stateView = (TextView)findViewById(R.id.tv_new_cash_desk_bank_card_state);
        bankNameView = (TextView)findViewById(R.id.tv_new_cash_desk_bank_name);
        cardTypeView = (TextView)findViewById(R.id.tv_new_cash_desk_bank_card_type);
        cardNumView = (TextView)findViewById(R.id.tv_new_cash_desk_bank_card_num);
        cardHolderView = (TextView)findViewById(R.id.tv_new_cash_desk_bank_card_holder);
        changeTypeView = (TextView)findViewById(R.id.change_type_tv);
    }

    public void bindInfo(PaymentNewProductInfo info)
    {
        // Stays empty unless the validation result is 1.
        String stateName = "";

        // info must be non-null here. When it carries no card history, the whole row keeps its
        // earlier content.
        NewCardHistoryInfo newCardHistoryInfo = info.getNewCardHistoryInfo();

        if (newCardHistoryInfo != null)
        {

            if (changeListener != null) {
                changeTypeView.setVisibility(View.VISIBLE);
                // Each bind installs a new click listener that replaces the previous one. The NBS
                // enter and exit calls bracket the callback for click instrumentation.
                changeTypeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        changeListener.onChangeClick();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

            }else {
                changeTypeView.setVisibility(View.GONE);
            }

            // An empty issuer name shows a masked placeholder instead.
            bankNameView
                    .setText(PaymentUtil
                            .isEmpty((Object)newCardHistoryInfo.getIssueName()) ? "****"
                            : newCardHistoryInfo.getIssueName());

            boolean isCheck = info.isDefaultCheckFlag();
            selectedView.setImageResource(isCheck ? R.drawable.payment_lv_checked_true
                    : R.drawable.payment_lv_checked_false);

            try
            {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.payment_ci_defaultbank).resetViewBeforeLoading(true)
                        .showImageOnFail(R.drawable.payment_ci_defaultbank)
                        .showImageForEmptyUri(R.drawable.payment_ci_defaultbank).cacheOnDisk(true).cacheInMemory(true).build();
                // The icon URL comes from the card history, not from the product. Failure and an
                // empty URL both show the default bank drawable.
                ImageLoader.getInstance().displayImage(newCardHistoryInfo.getIconUrl(), iconView, options);
            }
            catch (Exception e)
            {
                iconView.setImageResource(R.drawable.payment_ci_defaultbank);
            }

            // A non-empty number is passed through BankCardUtil.formatCardNo; otherwise a fixed
            // mask is shown.
            if (!TextUtils.isEmpty(newCardHistoryInfo.getCardNo()))
            {

                String tmp = BankCardUtil.formatCardNo(newCardHistoryInfo.getCardNo());
                cardNumView.setText(tmp);
            }
            else
            {
                cardNumView.setText("***************");
            }

            if (!TextUtils.isEmpty(newCardHistoryInfo.getCardHolder()))
            {
                cardHolderView.setText(newCardHistoryInfo.getCardHolder());
            }
            else
            {
                // Cleared explicitly so a reused row does not keep the previous card's holder.
                cardHolderView.setText("");
            }

            // Only three card-type codes get a label: DebitCard, CreditCard and OutCard. An empty
            // code or any other code hides the type view.
            if (!PaymentUtil.isEmpty((Object)newCardHistoryInfo.getCardType()))
            {
                if ("DebitCard".equals(newCardHistoryInfo.getCardType()))
                {
                    cardTypeView.setText("储蓄卡");
                    cardTypeView.setVisibility(View.VISIBLE);
                }
                else if ("CreditCard".equals(newCardHistoryInfo.getCardType()))
                {
                    cardTypeView.setText("信用卡");
                    cardTypeView.setVisibility(View.VISIBLE);
                }
                else if ("OutCard".equals(newCardHistoryInfo.getCardType()))
                {
                    cardTypeView.setText("外卡");
                    cardTypeView.setVisibility(View.VISIBLE);
                }
                else
                {
                    cardTypeView.setVisibility(View.GONE);
                }
            }
            else
            {
                cardTypeView.setVisibility(View.GONE);
            }

            if (!PaymentUtil.isEmpty((Object)newCardHistoryInfo.getValidResult()))
            {
                // A result of 1 shows the validated label. Any other non-empty result still makes
                // the view visible but with the empty stateName, so it shows no text.
                stateName = newCardHistoryInfo.getValidResult() == 1 ? "已认证" : stateName;
                stateView.setText(stateName);
                stateView.setVisibility(View.VISIBLE);
            }
            else
            {
                stateView.setVisibility(View.GONE);
            }
        }

    }
}
