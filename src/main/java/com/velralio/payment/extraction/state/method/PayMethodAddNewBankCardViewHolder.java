/*
 * Builds one row for adding a new bank card. The constructor inflates the row layout into this
 * LinearLayout and caches its child views. bind then copies a PaymentSortInfo's name, promotion
 * text, checked state and icon into those views.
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

/**
 *
 *
 * <ul>
 *   <b>描述:</b>
 *
 *   <li>收银台卡列表中添加新卡的视图容器
 * </ul>
 */
public class PayMethodAddNewBankCardViewHolder extends LinearLayout {
  private ImageView iconView;
  private TextView nameView;
  private TextView promotionView;
  private ImageView selectedIconView;

  public PayMethodAddNewBankCardViewHolder(Context context) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.pm_item_new_cash_desk_add_new_bank, this);
    // Must follow inflate, since the lookups search the children just added.
    initViews();
  }

  private void initViews() {
    iconView = (ImageView) this.findViewById(R.id.iv_new_cash_desk_paymethod_icon);
    nameView = (TextView) this.findViewById(R.id.tv_new_cash_desk_paymethod_name);
    promotionView = (TextView) this.findViewById(R.id.tv_new_cash_desk_paymethod_promotion);
    selectedIconView = (ImageView) this.findViewById(R.id.iv_new_cash_desk_paymethod_selected);
  }

  public void bind(PaymentSortInfo info) {
    // A null info leaves the row showing whatever it held before, which matters when the view is
    // recycled.
    if (info != null) {
      String name = info.name;
      String imgUrl = info.imgUrl;
      boolean defaultCheckFlag = info.defaultCheckFlag;
      String promotionNotesCN = info.promotionNotesCN;
      nameView.setText(name);
      // Mirrors defaultCheckFlag, so the check mark changes only when the adapter binds the row
      // again.
      selectedIconView.setImageResource(
          defaultCheckFlag
              ? R.drawable.payment_lv_checked_true
              : R.drawable.payment_lv_checked_false);
      promotionView.setText(promotionNotesCN);
      try {
        // The default bank drawable covers loading, failure and a null or empty URL.
        // resetViewBeforeLoading clears a recycled row's old icon first.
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
        // Any exception from building the options or starting the load leaves the default drawable
        // instead.
        iconView.setImageResource(R.drawable.payment_ci_defaultbank);
      }
    }
  }
}
