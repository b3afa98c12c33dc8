/*
 * Shows a full-screen list of bank cards at the bottom of a parent view and keeps the highlighted
 * row in step with a BindCardListener. The adapter calls back through onSelectionChanged and
 * confirmUnbind. A confirmed unbind goes to unbindCard, which queues a request whose
 * UnbindRequestCallback later edits cards and the selection. The package-private fields listener,
 * adapter, selectedIndex and cards are shared with these helper classes.
 */
package com.melrafen.pay.ui.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melrafen.pay.core.PayMethod;
import com.melrafen.pay.model.bean.BankCard;
import com.melrafen.pay.model.bean.PaymentParams;
import com.melrafen.pay.model.bean.RequestBuilder;
import com.melrafen.pay.util.ConfirmDialog;
import com.melrafen.pay.util.DeviceUtils;
import com.melrafen.pay.util.LoadingDialogHelper;
import com.melrafen.pay.util.ResourceUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.melrafen.pay.ui.fragment.pay.PayListeners.BindCardListener;
import cardlist.BindCardAdapter;
import cardlist.BindCardListCallback;
import pay.network.PayRequestQueue;

/**
 * 已绑定银行卡列表
 */
public class BindCardPopupWindow extends PopupWindow implements BindCardListCallback {
  private Context context;
  private ListView bindCardList;
  private LinearLayout emptyView;
  BindCardListener listener;
  BindCardAdapter adapter;
  /**
   * Index of the highlighted card; set to -1 once an unbind leaves no cards.
   */
  int selectedIndex;
  List<BankCard> cards;
  private String userId;
  private String sessionToken;

  public BindCardPopupWindow(Context context, View parent, List<BankCard> cards,
                             BindCardListener listener, int selectedIndex, String userId,
                             String sessionToken) {
    this.cards = cards;
    this.listener = listener;
    this.selectedIndex = selectedIndex;
    this.userId = userId;
    this.sessionToken = sessionToken;
    // Fields are assigned first because initView builds the adapter from cards and at once reports
    // selectedIndex to listener.
    initView(context, parent);
  }

  private void initView(Context context, final View parent) {
    this.context = context;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(ResourceUtil.getLayoutId(context, "melrafen_pop_choose_bindlist"), null);
    bindCardList = (ListView) view.findViewById(ResourceUtil.getViewId(context, "listView3"));
    emptyView = (LinearLayout) view.findViewById(ResourceUtil.getViewId(context, "empty_listview"));
    bindCardList.setEmptyView(emptyView);
    ImageView exitBtn = (ImageView) view.findViewById(ResourceUtil.getViewId(context, "tv_cancel"));
    exitBtn.setOnClickListener(new CancelClickListener(this));
    // The adapter gets this popup as its callback so it can call onSelectionChanged and
    // confirmUnbind.
    adapter = new BindCardAdapter(context, cards, this);
    view.findViewById(ResourceUtil.getViewId(context, "tv_addcard")).setOnClickListener(new AddCardClickListener(this));
    bindCardList.setAdapter(adapter);
    onSelectionChanged(selectedIndex);

    // 设置Popupwindow的宽
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    // 设置popupWindow的高
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setContentView(view);
    setOutsideTouchable(true);
    setFocusable(true);
    setAnimationStyle(ResourceUtil.getStyleId(context, "Melrafen_AnimBottom"));
    setBackgroundDrawable(new ColorDrawable(0x7f000000));
    showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    // The root view fills the window, so a tap on the area around the list reaches
    // OutsideClickListener and closes the popup.
    view.setOnClickListener(new OutsideClickListener(this, view));
  }

  /**
   * Synchronized on the popup, so two calls never run at once. Stores the index, marks it in the
   * adapter, redraws the rows and then passes it to the listener; -1 is passed when no cards
   * remain.
   */
  @Override public synchronized void onSelectionChanged(int index) {
    selectedIndex = index;
    adapter.setSelectedIndex(index);
    adapter.notifyDataSetChanged();
    listener.onSelectionChanged(index);
  }

  /**
   * The tapped view is handed to ConfirmUnbindCallback, which reads the card index from its tag as
   * an Integer; answering no only closes the dialog.
   */
  @Override public void confirmUnbind(View v) {
    new ConfirmDialog(context).setMessage("是否解绑")
        .setPositiveButton("是", new ConfirmUnbindCallback(this, v))
        .setNegativeButton("否", new CancelDialogCallback(this))
        .show();
  }

  /**
   * index must be a valid position in cards, or get throws. Shows a loading dialog, then sends
   * userId in the merchant-id slot, sessionToken in the member-id slot, the card number as bind id
   * and the device signature; UnbindRequestCallback closes the dialog.
   */
  public void unbindCard(int index)
      throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    final LoadingDialogHelper loadingDialog = new LoadingDialogHelper(context);
    loadingDialog.showLoading();
    PaymentParams paymentParams = new PaymentParams();
    paymentParams.setMerchantId(userId);
    paymentParams.setMemberId(sessionToken);
    paymentParams.setBindId(cards.get(index).getCardNo());
    DeviceUtils deviceUtils = new DeviceUtils(context);
    paymentParams.setDeviceId(deviceUtils.getDeviceSignature());
    Map<String, String> params = RequestBuilder.buildBindConfirmParams(paymentParams);
    UnbindRequestCallback callback = new UnbindRequestCallback(this, loadingDialog, index);
    PayRequestQueue.getInstance().addRequest(callback, PayMethod.CANCLE_BINDCARD, params);
  }
}
