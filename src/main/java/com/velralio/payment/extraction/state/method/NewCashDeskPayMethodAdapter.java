/*
 * Lists payment choices for a cash desk screen, showing a slice of a supplied list and reporting
 * which choice the user picks. setSortInfoList and setMaxCount both rebuild displayList from
 * sortInfoList, and getView picks one of four row view classes by resolveType. Selection lives in
 * the defaultCheckFlag of each PaymentSortInfo. A tap clears every flag, sets the tapped one,
 * redraws, then calls the item listener and after it the extra listener. The change listener
 * should be set before rows of type 33 are first built, since it is handed only to newly created
 * rows.
 */
package com.velralio.payment.extraction.state.method;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.payment.entity.PaymentSortInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class NewCashDeskPayMethodAdapter extends BaseAdapter {
  /**
   * Rows actually shown, rebuilt in place by filterSortInfos, so it only ever holds entries taken
   * from sortInfoList.
   */
  private List<PaymentSortInfo> displayList;
  private OnConvertViewClickListener itemClickListener;
  /**
   * Full list as passed to setSortInfoList; the adapter keeps the caller's list object and writes
   * selection flags into its entries.
   */
  private List<PaymentSortInfo> sortInfoList;
  /**
   * Cap on displayed rows; 0, the initial value, shows every entry.
   */
  private int maxCount;
  private OnConvertViewClickListener2 extraClickListener;
  private OnConverViewChangeClickListener changeClickListener;

  @Override
  public int getViewTypeCount() {
    return 4;
  }

  public NewCashDeskPayMethodAdapter(OnConvertViewClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
    displayList = new ArrayList<>();
  }

  /** 按最大数量截取展示列表,0表示全部显示 */
  private void filterSortInfos(int maxCount) {
    // Keeps the first maxCount entries. For example, maxCount 2 over five entries keeps indices 0
    // and 1, and a negative value keeps none. A null or empty sortInfoList leaves displayList
    // empty.
    displayList.clear();
    if (sortInfoList != null && sortInfoList.size() > 0) {
      if (maxCount != 0) {
        for (int i = 0; i < sortInfoList.size(); i++) {
          if (i < maxCount) {
            displayList.add(sortInfoList.get(i));
          }
        }
      } else {
        displayList.addAll(sortInfoList);
      }
    }
  }

  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
    // Updates displayList at once but does not call notifyDataSetChanged, so the caller must
    // refresh the list view.
    filterSortInfos(maxCount);
  }

  @Override
  public int getCount() {
    return displayList.size();
  }

  @Override
  public Object getItem(int position) {
    return displayList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // A null entry skips binding entirely.
    final PaymentSortInfo sortInfo = displayList.get(position);
    if (sortInfo != null) {
      int payMethodType = getPayMethodType(position);
      switch (payMethodType) {
        case 44:
          // Reuse a recycled row only when it is already this view class; otherwise build a new
          // one.
          if (convertView == null || !(convertView instanceof PayMethodTongTongBaoViewHolder)) {
            convertView = new PayMethodTongTongBaoViewHolder(parent.getContext());
          }
          PayMethodTongTongBaoViewHolder tongViewHolder =
              (PayMethodTongTongBaoViewHolder) convertView;
          tongViewHolder.bindInfo(displayList.get(position));
          // A new listener is set on every bind so the click refers to this position's sortInfo,
          // not to the entry the recycled view showed before.
          convertView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  NBSActionInstrumentation.onClickEventEnter(v, this);
                  // When status is true, a tap selects only if the balance covers totalPrice, e.g.
                  // balance 50 against totalPrice 80 is ignored; when status is false, the tap
                  // always selects.
                  if (sortInfo.status) {
                    if (sortInfo.getBalance() >= sortInfo.totalPrice) {
                      onItemSelected(sortInfo, 44);
                    }
                  } else {
                    onItemSelected(sortInfo, 44);
                  }
                  NBSActionInstrumentation.onClickEventExit();
                }
              });
          break;
        case 11:
          if (convertView == null || !(convertView instanceof PayMethodAddNewBankCardViewHolder)) {
            convertView = new PayMethodAddNewBankCardViewHolder(parent.getContext());
          }
          PayMethodAddNewBankCardViewHolder addViewHolder =
              (PayMethodAddNewBankCardViewHolder) convertView;
          addViewHolder.bind(displayList.get(position));
          convertView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  NBSActionInstrumentation.onClickEventEnter(v, this);
                  onItemSelected(sortInfo, 11);
                  NBSActionInstrumentation.onClickEventExit();
                }
              });
          break;
        case 33:
          // The change listener is attached only at creation, so recycled rows keep whatever
          // listener they were built with, and a listener set later reaches only new rows.
          if (convertView == null
              || !(convertView instanceof PayMethodBankCardHistoryViewHolder)) {
            PayMethodBankCardHistoryViewHolder holderView =
                new PayMethodBankCardHistoryViewHolder(parent.getContext());
            convertView = holderView;
            if (changeClickListener != null) {
              holderView.setOnConverViewChangeClickListener(changeClickListener);
            }
          }
          PayMethodBankCardHistoryViewHolder historyViewHolder =
              (PayMethodBankCardHistoryViewHolder) convertView;
          historyViewHolder.bind(displayList.get(position));
          convertView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  NBSActionInstrumentation.onClickEventEnter(v, this);
                  onItemSelected(sortInfo, 33);
                  NBSActionInstrumentation.onClickEventExit();
                }
              });
          break;
        case 22:
          if (convertView == null || !(convertView instanceof PayMethodThirdViewHolder)) {
            convertView = new PayMethodThirdViewHolder(parent.getContext());
          }
          PayMethodThirdViewHolder thirdViewHolder = (PayMethodThirdViewHolder) convertView;
          thirdViewHolder.bindInfo(sortInfo);
          convertView.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  NBSActionInstrumentation.onClickEventEnter(v, this);
                  onItemSelected(sortInfo, 22);
                  NBSActionInstrumentation.onClickEventExit();
                }
              });
          break;
      }
    }
    return convertView;
  }

  public void setExtraClickListener(OnConvertViewClickListener2 extraClickListener) {
    this.extraClickListener = extraClickListener;
  }

  public void setChangeClickListener(OnConverViewChangeClickListener changeClickListener) {
    this.changeClickListener = changeClickListener;
  }

  /** adapter刷新时调用,将默认选中状态去除 */
  public void refresh() {
    // Flags are cleared first so the redraw shows every row unchecked.
    clearDefaultCheckFlags();
    notifyDataSetChanged();
  }

  public void setSortInfoList(List<PaymentSortInfo> sortInfos) {
    sortInfoList = sortInfos;
    // Uses the current maxCount, so setMaxCount may be called before or after this.
    filterSortInfos(maxCount);
    if (itemClickListener != null && sortInfoList != null) {
      // Scans the full list rather than the displayed slice and reports only the first flagged
      // entry. Even for type 33 no change listener is passed, and the flags are left as they are.
      for (PaymentSortInfo info : sortInfoList) {
        if (info != null && info.defaultCheckFlag) {
          int type = resolveType(info);
          itemClickListener.onItemClick(type, info, null);
          break;
        }
      }
    }
  }

  /**
   * Every entry is cleared, including those cut off by maxCount.
   */
  private void clearDefaultCheckFlags() {
    if (sortInfoList != null && sortInfoList.size() > 0) {
      for (PaymentSortInfo newInfo : sortInfoList) {
        if (newInfo != null) {
          newInfo.defaultCheckFlag = false;
        }
      }
    }
  }

  public int getSortInfoCount() {
    // Counts the full list, including entries beyond maxCount, so it can exceed getCount; requires
    // a non-null list from setSortInfoList.
    return sortInfoList.size();
  }

  public int getPayMethodType(int position) {
    return resolveType(displayList.get(position));
  }

  /** { 历史银行卡: 33 添加新卡: 11 通通宝: 44 其他: 22 } */
  private int resolveType(PaymentSortInfo paymentSortInfo) {
    // Checks run in order, so bank card info wins over productCode: an entry with card info and
    // productCode "0" gives 33. A null entry gives 11.
    if (paymentSortInfo != null) {
      if (paymentSortInfo.paymentSortBankCardInfo != null) {
        return 33;
      } else {
        if ("0".equals(paymentSortInfo.productCode)) {
          return 11;
        } else {
          if (String.valueOf(2100).equals(paymentSortInfo.productCode)) {
            return 44;
          } else {
            return 22;
          }
        }
      }
    } else {
      return 11;
    }
  }

  private void onItemSelected(PaymentSortInfo paymentSortInfo, int payMethodType) {
    // Single selection: clearing every entry, hidden ones included, before setting this one keeps
    // at most one flag true.
    clearDefaultCheckFlags();
    paymentSortInfo.defaultCheckFlag = true;
    notifyDataSetChanged();
    // Only type 33 callbacks receive the change listener; the others get null.
    if (itemClickListener != null && payMethodType == 33) {
      itemClickListener.onItemClick(payMethodType, paymentSortInfo, changeClickListener);
    } else if (itemClickListener != null) {
      itemClickListener.onItemClick(payMethodType, paymentSortInfo, null);
    }
    // Runs after the item listener, so it sees the selection already recorded.
    if (extraClickListener != null) {
      extraClickListener.onExtraClick();
    }
  }

  public interface OnConvertViewClickListener {
    /**
     * 当Item被点击时调用
     *
     * @param type 支付方式的类型(11/22/33/44)
     */
    void onItemClick(
        int type, PaymentSortInfo paySortInfo, OnConverViewChangeClickListener changeClickListener);
  }

  public interface OnConvertViewClickListener2 {
    /** 当Item被点击时调用 */
    void onExtraClick();
  }

  public interface OnConverViewChangeClickListener {
    /** 当切换按钮被点击时调用 */
    void onChangeClick();
  }
}
