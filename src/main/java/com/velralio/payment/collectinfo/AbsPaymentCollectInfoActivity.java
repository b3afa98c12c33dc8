/*
 * Abstract base screen for collecting quick-payment info. initLocalData builds a shared CIDataBus
 * from the intent extras and the bizType the subclass sets. initContentView then builds the view
 * facade, whose init reports its views back through onDataChanged, and a sub-view controller bound
 * to the same data bus. This order is needed, because onDataChanged reads the data bus.
 * requestServerData checks the amount and callback URL before choosing the first pay state, while
 * adding a card opens AddNewBankCardActivity, and its result switches the state to NEWCARD.
 */
package com.velralio.payment.collectinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.base.BaseNetActivity;
import com.velralio.payment.collectinfo.citool.CollectInfoUtil;
import com.velralio.payment.collectinfo.citool.CreditCard;
import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;
import com.velralio.payment.entity.CIDataBus;
import com.velralio.payment.entity.CurrentPayCard;
import com.velralio.payment.extraction.state.PayMethodBean;
import com.velralio.payment.paymethod.newbankcard.AddNewBankCardActivity;
import com.velralio.payment.utils.AndroidLWavesTextView;
import com.velralio.payment.utils.MathUtils;
import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

/**
 * 描述：快捷支付基类
 */
@NBSInstrumented
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AbsPaymentCollectInfoActivity extends BaseNetActivity<IResponse<?>> implements Observer {

    // Stays -1 until the subclass's setBizType assigns it, and is copied into the data bus in
    // initLocalData.
    protected int bizType = -1;
    protected TextView headTitle;
    // Created in initContentView with the shared data bus. It gets every network response and
    // every pay state switch, and is reset in releaseData.
    private CISubViewController subViewController;
    // Both footer fields are taken from the business view map in initBizView and styled as footers
    // there.
    protected TextView footView1;
    protected TextView footView2;
    // Hidden at start and made visible only after a new card result arrives.
    protected AndroidLWavesTextView confirmButton;
    private CIBusinessViewFacade businessViewFacade;
    // Holds the state shared by this screen and its controller. It is created in initLocalData,
    // and every later method that reads it depends on that having run first.
    private CIDataBus dataBus;

    /**
     * 设置业务类型
     */
    protected abstract void setBizType();

    /**
     * 根据业务设置头部标题样式
     */
    protected void setTitleStyle() {
    }

    /**
     * 描述：设置支付按钮的样式
     */
    protected void setButtonStyle() {
    }

    /**
     * 设置底部标语样式
     */
    protected void setFootViewStyle() {
    }


    /**初始化业务view
     * @param addView 业务的View
     */
    @SuppressWarnings("StatementWithEmptyBody")
    private void initBizView(Map<String, View> addView) {
        // Both a null map and an empty map stop here without any change.
        if (PaymentUtil.isEmpty(addView)) {
            return;
        } else if (addView.size() == 0) {
            return;
        }
        //初始化自定义view
        //footivew
        if (addView.containsKey("addview_flag_foot1")) {
            // These keys must match the ones CIBusinessViewFacade puts into the map, or the view
            // is never picked up.
            this.footView1 = (TextView) addView.get("addview_flag_foot1");
            CollectInfoUtil.applyFooterStyle(this, this.footView1, true);
        }
        if (addView.containsKey("addview_flag_foot2")) {
            this.footView2 = (TextView) addView.get("addview_flag_foot2");
            CollectInfoUtil.applyFooterStyle(this, this.footView2, true);
        }

        //emergency
        if (addView.containsKey("addview_flag_emergency_view")) {
            TextView emergencyView = (TextView) addView.get("addview_flag_emergency_view");
        }
        if (addView.containsKey("addview_flag_emergency_switch")) {
            ImageView emergencySwitch = (ImageView) addView.get("addview_flag_emergency_switch");
        }
        if (addView.containsKey("addview_flag_emergency_contaniner")) {
            View emergencyContainer = addView.get("addview_flag_emergency_contaniner");
        }

        //oderprice
        TextView orderTotalPrice = null;
        TextView orderTotalPriceTag = null;
        if (addView.containsKey("addview_flag_order_totalprice")) {
            orderTotalPrice = (TextView) addView.get("addview_flag_order_totalprice");
        }
        if (addView.containsKey("addview_flag_order_totalprice_tag")) {
            orderTotalPriceTag = (TextView) addView.get("addview_flag_order_totalprice_tag");
        }

    }

    /**
     * 描述：初始化支付按钮，样式会根据不同的业务设置为不同的样式
     */
    private void initConfirmButton() {
        // The layout's view must be an AndroidLWavesTextView for this cast to work. Clicks go to
        // this activity's onClick.
        this.confirmButton = (AndroidLWavesTextView) findViewById(R.id.payment_counter_next);
        this.confirmButton.setOnClickListener(this);
        this.confirmButton.setVisibility(View.GONE);
    }

    /**
     * 描述：初始化公用的标题，样式会根据不同的业务设置为不同的样式
     */
    private void initHeader() {
        headTitle = (TextView) findViewById(R.id.payment_head_title);
        // The title is optional in the layout and is set only when the view exists.
        if (headTitle != null) {
            headTitle.setText(getString(R.string.payment_order_pay));

        }
    }

    /**
     * 描述：刷新业务上的一些样式
     */
    private void refreshBusinessViewStyle() {
        // The subclass hooks run in a fixed order: title, then button, then footers. This is
        // called after the facade has run init, so the footer views are already present.
        setTitleStyle();
        setButtonStyle();
        setFootViewStyle();
    }

    /**清空所有数据
     */
    private void releaseData() {
        // Clears the data bus first, then the facade's references, then the controller's views.
        // onDestroy calls this before the base class tears down.
        dataBus.releaseData();
        businessViewFacade.release();
        subViewController.resetView();
    }

    /**
     * 描述： 设置已经存在的卡，跳转到添加卡
     */
    public void startAddNewCard(PayMethodBean methodBean) {
        // Without a method bean or its card there is nothing to open, so the call returns quietly.
        if (PaymentUtil.isEmpty(methodBean)) {
            return;
        }
        if (PaymentUtil.isEmpty(methodBean.getCiCard())) {
            return;
        }
        CollectInfoUtil.reportCardType(methodBean.getCiCard());

        Intent i = new Intent(AbsPaymentCollectInfoActivity.this, AddNewBankCardActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("new_card_veriy_from_flag", "from_flag_collectinfo");
        i.putExtra("bizType", dataBus.getBizType());
        // The bank code is sent under two extra keys.
        i.putExtra("bankCode", methodBean.getCiCard().getBankcode());
        i.putExtra("bundle_key_4_card_code", methodBean.getCiCard().getBankcode());
        // Request code 10 is the only code onActivityResult handles.
        startActivityForResult(i, 10);
    }


    @Override
    public void back() {
        // When the launching intent disallowed going back, a confirm dialog asks first. Confirming
        // logs the click, sets RESULT_CANCELED and finishes, while continuing does nothing and
        // keeps the user on the page.
        if (!dataBus.isCanBack()) {
            PaymentUtil.showConfirmDialog(this, getString(R.string.payment_pay_fillin_order_back), getString(R.string.payment_view_order),
                    getString(R.string.payment_goon_pay), new IHttpErrorConfirmListener() {
                        @Override
                        public void onHttpErrorConfirm(ElongRequest request) {
                            PaymentCountlyUtils.logSpotClick("BookingPaymenPage", "back_checkorder");
                            AbsPaymentCollectInfoActivity.this.setResult(Activity.RESULT_CANCELED, null);
                            finish();
                        }

                        @Override
                        public void onHttpContinue(ElongRequest request) {
                            //继续支付
                        }
                    });
        } else {
            super.back();
        }
    }

    @Override
    public void initContentView() {
        // The header and confirm button are looked up before the facade is built, and the
        // controller is built last because it binds the confirm button.
        setContentView(R.layout.pm_payment_collectioninfo_counter);

        initHeader();
        initConfirmButton();

        this.businessViewFacade = new CIBusinessViewFacade(this);
        this.businessViewFacade.init();
        this.businessViewFacade.setFootVisibility(true);
        refreshBusinessViewStyle();

        subViewController = new CISubViewController(this, this.dataBus);
        subViewController.bindView(confirmButton);
    }

    @Override
    public void initLocalData(Bundle savedInstanceState) {
        // setBizType must run first so that bizType is set before it is copied into the data bus.
        setBizType();
        Intent intent = getIntent();
        this.dataBus = new CIDataBus();
        this.dataBus.setBizType(bizType);
        this.dataBus.setOrderId(intent.getStringExtra("orderId"));
        this.dataBus.setProdDescription(intent.getStringExtra("prodDescription"));
        // A missing totalPrice reads as 0, which requestServerData treats as no amount and exits.
        this.dataBus.setTotalPrice(intent.getDoubleExtra("totalPrice", 0));
        this.dataBus.setNotifyUrl(intent.getStringExtra("notifyUrl"));
        this.dataBus.setSupportPayModeInfo(intent.getStringExtra("supportPayModeInfo"));
        // A missing flag allows going back normally.
        this.dataBus.setCanBack(intent.getBooleanExtra("isCanback", true));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 is handled, and the result code is not read; handleNewCardResult
        // acts whenever a data intent is present.
        switch (requestCode) {
            case 10:
                handleNewCardResult(data);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Every return path must call onClickEventExit to pair with this enter, which is why each
        // early return calls it first.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // While the window is locked, clicks are dropped.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (null == v) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared state before the base activity is destroyed.
        releaseData();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PaymentCountlyUtils.logPageOpen("BookingPaymenPage", AbsPaymentCollectInfoActivity.class.getSimpleName());
    }

    @Override
    public void onTaskPost(ElongRequest mElongRequest, IResponse<?> response) {
        //处理响应
        subViewController.onResponse(mElongRequest, response);
        super.onTaskPost(mElongRequest, response);
    }

    @Override
    public void requestServerData() {
        // Checks that the amount is exactly zero, which is also the default when the extra is
        // missing; the screen shows an error and exits.
        if (dataBus.getTotalPrice() == 0) {
            CollectInfoUtil.showErrorAndExit(this, getString(R.string.payment_booking_payamount_empty));
            return;
        }
        if (PaymentUtil.isEmpty((Object) dataBus.getNotifyUrl())) {
            CollectInfoUtil.showErrorAndExit(this, getString(R.string.payment_booking_callbackurl_empty));
            return;
        }
        // The first state shown comes from the data bus.
        subViewController.switchPayState(dataBus.getCurrentPayStateType());
    }

    /**设置支付的总额数据
     * @param price 总额的数据
     * @param priceTag 总额数据的文字
     */
    protected void setPriceData(String price, String priceTag) {
        // The facade sets only the price views it found, so either value may be dropped.
        businessViewFacade.setPriceText(price, priceTag);
    }

    /**
     * 描述：初始化总的金额
     */
    protected void setPriceInfo() {
        // Formats the data bus total with MathUtils, prefixes it with a fixed character and a
        // space, and pairs it with the total-price label.
        setPriceData("\uffe5 " + MathUtils.formatPrice(dataBus.getTotalPrice()), this.getString(R.string.payment_booking_totalprice));
    }


    /**
     * 描述：处理添加卡的结果
     */
    private void handleNewCardResult(Intent data) {
        // With no data intent, the state stays unchanged.
        if (PaymentUtil.isEmpty(data)) return;
        // The new card carries only its bank code and card number from the result intent.
        CreditCard curCard = new CreditCard();
        curCard.setBankcode(data.getStringExtra("bankCode"));
        CurrentPayCard currentPayCard = new CurrentPayCard();
        currentPayCard.setCardNumber(data.getStringExtra("bankCardNumber"));
        currentPayCard.setCreditCard(curCard);
        dataBus.setCurrentPayCard(currentPayCard);
        dataBus.setCurrentPayStateType(CIBaseViewController.PayStateType.NEWCARD);
        // Switching to the new card state hides the footers and shows the confirm button before
        // the controller redraws.
        businessViewFacade.setFootVisibility(false);
        confirmButton.setVisibility(View.VISIBLE);
        subViewController.switchPayState(dataBus.getCurrentPayStateType());
    }


    public void onDataChanged(Object data) {
        // The facade passes its HashMap here from init, and any other Map type would fail the
        // cast. The price is filled after the views are taken, since setPriceInfo writes into
        // them.
        if (data instanceof Map) {
            initBizView((HashMap<String, View>) data);
            setPriceInfo();
        }
    }
}
