/*
 * Base for adapters that show payment methods from a SparseArray, choosing between a bank card row
 * and a common row by each bean's method type. getView inflates or reuses a row and fills a
 * ViewHolder kept in the view's tag. It then hands both to the subclass's bindBankCardView or
 * bindCommonView to set the content. Subclasses also inherit the activity used for inflation and
 * an optional popup window.
 */
package com.velralio.payment.extraction.state.method;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.base.BaseActivity;
import com.velralio.payment.extraction.state.PayMethodBean;
import com.velralio.payment.extraction.state.PayMethodType;

public abstract class PayMethodBaseAdapter extends BaseAdapter {
  protected BaseActivity activity;
  /**
   * Read by position through SparseArray.get, which looks up keys, so positions line up with
   * entries only when the keys run from 0 to size minus 1.
   */
  protected SparseArray<PayMethodBean> payMethods;
  /**
   * Set through setPopupWindow and only stored here, for subclasses.
   */
  protected PopupWindow popupWindow;

  protected abstract void bindCommonView(
      View convertView, ViewHolder holder, PayMethodBean payMethod);

  protected abstract void bindBankCardView(
      View convertView, ViewHolder holder, PayMethodBean payMethod);

  /**
   * Caches child views of one row. type records which layout the row came from, so getView never
   * reuses a row of the other kind.
   */
  public class ViewHolder {
    public ViewHolderType type;
    /* 普通支付方式显示样式 需要以下信息 */
    public ImageView iconView;
    public TextView nameView;
    public TextView promotionView;
    /* 银行卡支付显示样式 需要以下信息 */
    public TextView stateView;
  }

  private enum ViewHolderType {
    BANK,
    COMMON
  }

  public PayMethodBaseAdapter(BaseActivity activity, SparseArray<PayMethodBean> payMethods) {
    this.activity = activity;
    this.payMethods = payMethods;
  }

  public void setPopupWindow(PopupWindow popupWindow) {
    this.popupWindow = popupWindow;
  }

  @Override
  public int getCount() {
    return payMethods.size();
  }

  @Override
  public Object getItem(int position) {
    return payMethods.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    PayMethodBean payMethodBean = payMethods.get(position);
    if (payMethodBean == null) return null;
    if (payMethodBean.getMethodType() == PayMethodType.BANKCARD) {
      ViewHolder holder;
      // Inflate a new row when there is nothing to recycle, when the view carries no holder, or
      // when its holder belongs to the common layout.
      if (convertView == null
          || convertView.getTag() == null
          || ((ViewHolder) convertView.getTag()).type != ViewHolderType.BANK) {
        holder = new ViewHolder();
        // With a null parent the row is not attached here; the list attaches it after getView
        // returns.
        convertView = View.inflate(activity, R.layout.pm_payment_counter_cardhistory_bankinfo_item, null);
        holder.type = ViewHolderType.BANK;

        ImageView iv_history_bankcard_icon =
            (ImageView) convertView.findViewById(R.id.iv_history_bankcard_icon);
        TextView tv_history_bankcard_name =
            (TextView) convertView.findViewById(R.id.tv_history_bankcard_name);
        TextView tv_history_bankcard_type =
            (TextView) convertView.findViewById(R.id.tv_history_bankcard_type);
        TextView bankCardNumber = (TextView) convertView.findViewById(R.id.tv_history_bankcard_number);
        TextView bankCardHolder = (TextView) convertView.findViewById(R.id.tv_history_bankcard_holdername);
        ImageView selectPic = (ImageView) convertView.findViewById(R.id.payment_paymethod_card_selected_pic);

        // Bank rows store only the state text view in the holder; bindBankCardView receives
        // convertView to find any other child itself.
        holder.stateView = (TextView) convertView.findViewById(R.id.tv_card_state_desc);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      // Runs for new and recycled rows alike, so the subclass must set every field it uses.
      bindBankCardView(convertView, holder, payMethodBean);
    } else {
      ViewHolder holder;
      // Same reuse test as the bank branch, but it requires a holder of the common type.
      if (convertView == null
          || convertView.getTag() == null
          || ((ViewHolder) convertView.getTag()).type != ViewHolderType.COMMON) {
        holder = new ViewHolder();
        holder.type = ViewHolderType.COMMON;
        convertView = View.inflate(activity, R.layout.pm_payment_counter_method_item, null);

        holder.iconView =
            (ImageView) convertView.findViewById(R.id.pay_method_icon);
        holder.nameView =
            (TextView) convertView.findViewById(R.id.pay_method_name);
        holder.promotionView =
            (TextView) convertView.findViewById(R.id.pay_method_promotion);
        ImageView selectPic =
            (ImageView) convertView.findViewById(R.id.payment_paymethod_common_selected_pic);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      // Receives the holder's icon, name and promotion views, which are filled only when the row
      // is created.
      bindCommonView(convertView, holder, payMethodBean);
    }
    return convertView;
  }

  /**
   * Does nothing here; a subclass can override it to react to a newly selected position.
   */
  public void onSelectionChanged(int position) {}
}
