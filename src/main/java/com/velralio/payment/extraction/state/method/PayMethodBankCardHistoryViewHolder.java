/*
 * Fills one bank card row of the cash desk list. The constructor inflates the layout into this
 * LinearLayout and initViews caches its child views. bind then copies a PaymentSortInfo into them:
 * name, check mark, icon, verification label, card type, number and holder. The change button
 * appears only if a change listener was set before bind runs. The adapter keeps the listener
 * setter and bind in that order when it creates a holder, and it reuses the holder through an
 * instanceof check.
 */
package com.velralio.payment.extraction.state.method;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.entity.PaymentSortBankCardInfo;
import com.velralio.payment.entity.PaymentSortInfo;
import com.velralio.payment.extraction.state.BankCardUtil;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * <ul>
 *   <b>描述:</b>
 *
 *   <li>收银台中银行卡的Item条目
 *   <li>设置OnConverViewChangeClickListener后显示更换按钮,点击时回调onChangeClick方法
 * </ul>
 */
public class PayMethodBankCardHistoryViewHolder extends LinearLayout {
  /**
   * The child views are looked up once in initViews and reused on every bind, so bind does no view
   * searches.
   */
  private ImageView iconView;
  private ImageView selectedIconView;
  private TextView stateView;
  private TextView bankNameView;
  private TextView cardTypeView;
  private TextView cardNumberView;
  private TextView cardHolderView;
  private TextView changeTypeView;
  /**
   * Set by the adapter right after creation. bind reads it to decide whether the change button
   * shows.
   */
  private NewCashDeskPayMethodAdapter.OnConverViewChangeClickListener changeClickListener;

  /**
   * initViews must run after the inflate call, because the ids it looks up exist only once the
   * layout has been added to this view.
   */
  public PayMethodBankCardHistoryViewHolder(Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.pm_item_new_cash_desk_bank_card_history, this);
    initViews();
  }

  /**
   * The listener only takes effect at the next bind. Setting it after a row is bound does not show
   * the button until that row is bound again.
   */
  public void setOnConverViewChangeClickListener(
      NewCashDeskPayMethodAdapter.OnConverViewChangeClickListener changeClickListener) {
    this.changeClickListener = changeClickListener;
  }

  private void initViews() {
    iconView = (ImageView) this.findViewById(R.id.iv_new_cash_desk_paymethod_icon);
    selectedIconView = (ImageView) this.findViewById(R.id.iv_new_cash_desk_paymethod_selected);
    stateView = (TextView) this.findViewById(R.id.tv_new_cash_desk_bank_card_state);
    bankNameView = (TextView) this.findViewById(R.id.tv_new_cash_desk_bank_name);
    cardTypeView = (TextView) this.findViewById(R.id.tv_new_cash_desk_bank_card_type);
    cardNumberView = (TextView) this.findViewById(R.id.tv_new_cash_desk_bank_card_num);
    cardHolderView = (TextView) this.findViewById(R.id.tv_new_cash_desk_bank_card_holder);
    changeTypeView = (TextView) this.findViewById(R.id.change_type_tv);
  }

  /**
   * A null info changes nothing, so a recycled view keeps the previous row's content.
   */
  public void bind(PaymentSortInfo info) {
    if (info != null) {
      // Visibility and the click handler are set again on every bind, because this view is
      // recycled across rows.
      if (changeClickListener != null) {
        changeTypeView.setVisibility(VISIBLE);
        // A new handler is attached on each bind. It reads the changeClickListener field when
        // clicked, so the listener current at click time is the one called.
        changeTypeView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            changeClickListener.onChangeClick();
            NBSActionInstrumentation.onClickEventExit();
          }
        });
      } else {
        changeTypeView.setVisibility(GONE);
      }
      // The name and check mark are overwritten on every bind. The check mark follows
      // defaultCheckFlag, which the adapter's onItemSelected sets for the tapped entry just before
      // it redraws.
      String name = info.name;
      String imgUrl = info.imgUrl;
      boolean defaultCheckFlag = info.defaultCheckFlag;
      bankNameView.setText(name);
      selectedIconView.setImageResource(
          defaultCheckFlag
              ? R.drawable.payment_lv_checked_true
              : R.drawable.payment_lv_checked_false);
      // If the image load throws, the default bank icon is shown instead.
      try {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.payment_ci_defaultbank)
            .resetViewBeforeLoading(true)
            .showImageOnFail(R.drawable.payment_ci_defaultbank)
            .showImageForEmptyUri(R.drawable.payment_ci_defaultbank)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .build();
        ImageLoader.getInstance().displayImage(imgUrl, iconView, options);
      } catch (Exception e) {
        iconView.setImageResource(R.drawable.payment_ci_defaultbank);
      }
      // Without card info, the state and type fields keep their previous text.
      cardNumberView.setText("");
      cardHolderView.setText("");
      // The number and holder were cleared just above. Because of that, a card with an empty
      // number or holder shows nothing in that field rather than text left from an earlier row.
      PaymentSortBankCardInfo paymentSortBankCardInfo = info.paymentSortBankCardInfo;
      if (paymentSortBankCardInfo != null) {
        int validResult = paymentSortBankCardInfo.validResult;
        int bankCardTypeIndex = paymentSortBankCardInfo.bankCardType;
        String bankCardNo = paymentSortBankCardInfo.bankCardNo;
        String bankCardHolder = paymentSortBankCardInfo.bankCardHolder;
        // Only validResult 1 shows 已认证. Any other value empties the label.
        stateView.setText(validResult == 1 ? "已认证" : "");
        // Only bankCardType 2 shows 储蓄卡. Every other value shows 信用卡.
        cardTypeView.setText(bankCardTypeIndex == 2 ? "储蓄卡" : "信用卡");
        // An empty number or holder leaves that field empty.
        if (!TextUtils.isEmpty(bankCardNo)) {
          String rearBankCardNo = PaymentUtil.convertCardNumber(bankCardNo);
          String formatCardNumber = BankCardUtil.formatCardNumber(rearBankCardNo);
          cardNumberView.setText(formatCardNumber);
        }
        // The holder text is shown as given, with no formatting, unlike the card number above it.
        if (!TextUtils.isEmpty(bankCardHolder)) {
          cardHolderView.setText(bankCardHolder);
        }
      }
    }
  }
}
