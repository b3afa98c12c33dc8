/*
 * Drives the payment-method area of a checkout activity: three method lists (recommend, middle and
 * hidden "other"), a saved-bank-card panel with SMS code, expiry and CVV inputs, and a popup for
 * switching methods. updateRoute is the main entry. It fills the shared NewPaymentBus lists from
 * the route's groups, builds the saved-card and combined lists, picks the default product, derives
 * the filtered temporary lists and builds one adapter per non-empty list. Picking an item in any
 * list writes the bus default product and resets the other adapters. A saved card, which has no
 * product code, then opens the card panel through selectCardHistory and bindCardInfo. The
 * validation methods copy the entered mobile, expiry, CVV and SMS code into the default product's
 * card info. release nulls the activity and bus, so no other method may run after it.
 */
package com.velralio.payment.extraction;

import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.payment.R;
import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.payment.AbsNewPaymentCounterActivity;
import com.velralio.payment.base.PaymentSaviorConfig;
import com.velralio.payment.customview.CreditCardTextWatcher;
import com.velralio.payment.customview.InputCustomTypeEditText;
import com.velralio.payment.customview.NoScrollListview;
import com.velralio.payment.dialogutil.BookingPaymentDetailDialog;
import com.velralio.payment.entity.newpayment.NewCardHistoryInfo;
import com.velralio.payment.entity.newpayment.NewPaymentBus;
import com.velralio.payment.entity.newpayment.PayProductInfo;
import com.velralio.payment.entity.newpayment.PaymentNewProductInfo;
import com.velralio.payment.entity.newpayment.PaymentTimeInfo;
import com.velralio.payment.extraction.state.BankCardUtil;
import com.velralio.payment.extraction.state.PayMethodUtil;
import com.velralio.payment.extraction.state.method.newpayment.NewPaymentCounterAdapter;
import com.velralio.payment.model.PaymentModel;
import com.velralio.payment.model.PaymentType;
import com.velralio.payment.utils.CustomRelativeLayout;
import com.velralio.payment.utils.PaymentAnimationUtils;
import com.velralio.payment.utils.PaymentDateUtils;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式切换页
 */
@NBSInstrumented
public class NewPaymentPayListController implements View.OnClickListener {

    /**
     * Host activity. It supplies every view lookup, messages, pay() and startFastPayBank().
     * release sets it to null.
     */
    private AbsNewPaymentCounterActivity activity;
    /**
     * State shared with the activity. It holds the raw, temporary and history product lists, the
     * mix-payment rule codes and the default product, and nearly every method reads or writes it.
     */
    private NewPaymentBus bus;
    /**
     * Shown by updateRoute only when the recommend list holds more products than the route's
     * default show count. Clicking it lifts that limit and hides it again.
     */
    private View moreRecommendTag;

    // 支付方式列表
    private LinearLayout recommendContainer;
    private LinearLayout middleContainer;
    private LinearLayout otherContainer;
    private RelativeLayout otherListVisibleLayout;
    private TextView recommendTitle;
    private TextView otherTitle;

    private ImageView otherListVisibleImage;
    private NoScrollListview recommendListView;
    private NoScrollListview middleListView;
    private NoScrollListview otherListView;

    /**
     * Starts false, matching the collapsed state set in initViews. onClick flips it only after
     * calling setOtherListExpanded, so that call always receives the new state.
     */
    private boolean expanded;// 其他支付方式列表是否展开
    /**
     * Each adapter is created by updateRoute only when its raw list is non-empty and stays null
     * otherwise. That is why every cross-adapter resetSelection and refresh call checks for null
     * first.
     */
    private NewPaymentCounterAdapter recommendAdapter;
    private NewPaymentCounterAdapter middleAdapter;
    private NewPaymentCounterAdapter hideAdapter;

    // 支付方式介绍
    private ScrollView bankCardHistoryScroll;
    private ImageView bankIcon;
    private TextView bankName;
    private TextView bankType;
    private TextView bankNumber;
    private TextView holderName;
    private TextView changePaymentView;

    // 选择支付方式的弹出框
    private PopupWindow popupWindow;
    // 电话号码container
    private LinearLayout smsCodeContainer;
    // 电话号码
    private CustomRelativeLayout phoneNumberLayout;
    // 获取验证码按钮
    private Button getMsgCodeButton;
    // 验证码的输入框
    private CustomRelativeLayout msgCodeLayout;
    // 银行卡信息历史container
    private LinearLayout cardInfoHistoryContainer;

    /**
     * 有效期选择view
     */
    protected View expireTimeSelect;
    /**
     * 有效期输入View
     */
    protected CustomRelativeLayout expireTimeLayout;
    /**
     * 有效期详情View
     */
    protected View expireDetailView;
    /**
     * 有效期显示文本
     */
    protected String expireDateText;
    /**
     * 有效期年份
     */
    protected int expireYear;
    /**
     * 有效期月份
     */
    protected int expireMonth;
    /**
     * CVV验证码
     */
    protected CustomRelativeLayout verifyCodeLayout;
    /**
     * CVV 详情View
     */
    protected View cvvDetailView;
    /**
     * Non-null only from the moment the SMS code field gains focus until endFillTimer runs. While
     * timing, currentTime holds the start in epoch millis. endFillTimer overwrites it with the
     * elapsed seconds before logging.
     */
    private PaymentTimeInfo timeInfo;

    /**
     * Called by bindCardInfo right after the expiry layout is inflated. Year and month are reset
     * to 0, so validateExpireTime rejects the input until the text watcher reports a completed
     * entry, and each report overwrites all three stored values.
     */
    protected void initExpireTimeViews(View expireTimeContainer) {
        expireYear = 0;
        expireMonth = 0;
        expireTimeSelect = expireTimeContainer.findViewById(R.id.creditcard_expiretime_select);
        expireTimeSelect.setOnClickListener(this);
        expireTimeLayout = (CustomRelativeLayout) expireTimeContainer.findViewById(R.id.common_newcreditcard_expire_time);
        expireDetailView = expireTimeContainer.findViewById(R.id.payment_iv_expire_detail);
        expireDetailView.setOnClickListener(this);
        expireTimeLayout.addTextWatcher(new CreditCardTextWatcher(expireTimeLayout.getEditText(), new CreditCardTextWatcher.OnCreditCardExpireDataFinishedListener() {

            @Override
            public void onExpireDataFinished(CreditCardTextWatcher.ExpireEntity e) {
                expireDateText = e.getExpireText();
                expireMonth = e.getMonth();
                expireYear = e.getYear();
            }

        }));
    }

    /**
     * Called by bindCardInfo after the CVV layout is inflated into the same container as the
     * optional expiry layout. Lookups search that whole container, and the field found here is the
     * one validateInput reads.
     */
    protected void initCvvViews(View cvvContainer) {
        verifyCodeLayout = (CustomRelativeLayout) cvvContainer.findViewById(R.id.verify_code);
        // Limits the CVV field to 4 characters.
        verifyCodeLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        cvvDetailView = cvvContainer.findViewById(R.id.payment_iv_cvv_detail);
        cvvDetailView.setOnClickListener(this);
    }

    /**
     * initViews runs at once and looks up every view through the activity. The activity's content
     * view must therefore already contain all of these ids when the controller is built.
     */
    public NewPaymentPayListController(AbsNewPaymentCounterActivity activity, NewPaymentBus bus) {
        super();
        this.activity = activity;
        this.bus = bus;

        initViews();

    }

    @Override
    public void onClick(View v) {
        // Opens the instrumentation bracket for this click. Each early return below calls
        // onClickEventExit before returning, so every enter is paired with an exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.payment_paymethod_more_recommend_tag) {
            // Replaces the route's default show count with 0, the same filter value the middle and
            // hidden lists are built with. The tag is then hidden so it cannot be pressed again.
            recommendAdapter.setFilter(0);
            recommendAdapter.notifyDataSetChanged();
            moreRecommendTag.setVisibility(View.GONE);

        } else if (id == R.id.payment_change_paymethod_mvt_new) {

            // Offers the combined list, saved cards first and then every channel except
            // "JinFu-Fast", in the filtered form stored on the bus.
            showChangePaymentDialog(bus.getTemporaryHistoryAllProductList());
            EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("ChangePayment", "100354"));
            // 获取短信验证码
        } else if (id == R.id.bt_payment_get_msgCode) {
            // Stops only when the card has no stored mobile and the phone field is also empty. One
            // of the two is enough to continue.
            if (PaymentUtil.isEmpty(bus.getDefaultProductInfo().getNewCardHistoryInfo().getMobile()) && PaymentUtil.isEmpty(phoneNumberLayout.getText())) {
                activity.showMessage("请输入手机号码");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Checks expiry and CVV according to the card's Input flags. On success those values
            // are written into the card info, and on failure validateInput has already shown its
            // own toast.
            if (!validateInput(bus.getDefaultProductInfo().getNewCardHistoryInfo().getInput())) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // A stored mobile always wins over the field. When the card has a mobile longer than 7
            // characters, the field shows a masked copy, so the masked text is never sent.
            bus.getDefaultProductInfo().getNewCardHistoryInfo().setMobile(PaymentUtil.isEmpty(bus.getDefaultProductInfo().getNewCardHistoryInfo().getMobile()) ? phoneNumberLayout.getText() : bus.getDefaultProductInfo().getNewCardHistoryInfo().getMobile());
            PaymentModel.requestSmsCode(bus.getDefaultProductInfo().getNewCardHistoryInfo(), bus, activity);
            EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("VerifyCode_get", "100355"));
        } else if (id == R.id.payment_iv_expire_detail) {
            // Detail dialog mode 0 is opened from the expiry info icon, and mode 1 from the CVV
            // info icon.
            new BookingPaymentDetailDialog(activity, 0).show();
        } else if (id == R.id.payment_iv_cvv_detail) {
            new BookingPaymentDetailDialog(activity, 1).show();
        } else if (id == R.id.other_list_visible_rel) { // 展开或收起其他支付方式列表
            // The arrow animation and the list visibility both follow the state being entered, not
            // the current one.
            if (!expanded) {
                PaymentAnimationUtils.startLinearAnimation(activity, otherListVisibleImage, R.anim.pm_state_rotate180f);
                setOtherListExpanded(true);
            } else {
                PaymentAnimationUtils.startLinearAnimation(activity, otherListVisibleImage, R.anim.pm_state_rotate180z);
                setOtherListExpanded(false);
            }
            expanded = !expanded;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 清除选择
     */
    private void clearDefaultChecks(List<PaymentNewProductInfo> list) {

        for (PaymentNewProductInfo info : list) {
            info.setDefaultCheckFlag(false);
        }

    }

    /**
     * 显示切换支付方式对话框
     */
    private void showChangePaymentDialog(List<PaymentNewProductInfo> list) {
        if (!PaymentUtil.isEmpty(bus.getDefaultProductInfo())) {
            for (PaymentNewProductInfo infos : list) {
                if (!PaymentUtil.isEmpty(bus.getDefaultProductInfo().getProductCode()) && !PaymentUtil.isEmpty(infos.getProductCode())) {
                    if (bus.getDefaultProductInfo().getProductCode().equals(infos.getProductCode())) {
                        infos.setDefaultCheckFlag(true);
                    } else {
                        infos.setDefaultCheckFlag(false);
                    }
                } else if (PaymentUtil.isEmpty(bus.getDefaultProductInfo().getProductCode()) && PaymentUtil.isEmpty(infos.getProductCode())) {
                    if (bus.getDefaultProductInfo().getNewCardHistoryInfo().equals(infos.getNewCardHistoryInfo())) {
                        infos.setDefaultCheckFlag(true);
                    } else {
                        infos.setDefaultCheckFlag(false);
                    }
                } else {
                    infos.setDefaultCheckFlag(false);
                }
            }

        }
        NewPaymentCounterAdapter adapter = new NewPaymentCounterAdapter(new NewPaymentCounterAdapter.OnConvertViewClickListener() {
            @Override
            public void onProductSelected(PaymentNewProductInfo info) {
                // The popup closes first, so even a selection rejected below dismisses it.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                if (!checkCardUsable(info)) {
                    return;
                }
                // If the activity takes over this product itself, the bus default is left
                // unchanged and nothing else happens.
                if (activity.startFastPayBank(info)) {
                    return ;
                }
                bus.setDefaultProductInfo(info);
                // A channel with a product code starts payment at once. A saved card instead opens
                // the card panel so its extra inputs can be filled first.
                if (!PaymentUtil.isEmpty(info.getProductCode())) {
                    activity.pay();
                } else {
                    selectCardHistory(bus.getDefaultProductInfo());
                }

            }
        });
        // Filter 0 with the given list. A new adapter and popup are built on every call, and
        // popupWindow always refers to the latest popup.
        adapter.setFilter(0);
        adapter.setProductList(list);
        popupWindow = PayMethodUtil.showCounterPopup(activity, "选择支付方式", adapter);
        EventRecorder.recordShow(PaymentSaviorConfig.paymentEvent("ChangePayment_show", "100359"));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Every view here comes from the activity layout. The expiry and CVV views are not looked
        // up here because bindCardInfo inflates them later.
        otherListVisibleLayout = (RelativeLayout) activity.findViewById(R.id.other_list_visible_rel);
        otherListVisibleImage = (ImageView) activity.findViewById(R.id.other_list_visible_img);
        otherListVisibleLayout.setOnClickListener(this);

        // 推荐支付方式
        recommendContainer = (LinearLayout) activity.findViewById(R.id.payment_counter_method_recommend_container);
        recommendListView = (NoScrollListview) activity.findViewById(R.id.payment_counter_method_recommend_listview);
        recommendTitle = (TextView) activity.findViewById(R.id.recommend_tv);
        // 查看更多推荐支付方式按钮
        moreRecommendTag = activity.findViewById(R.id.payment_paymethod_more_recommend_tag);
        moreRecommendTag.setOnClickListener(this);
        // 中间支付方式
        middleContainer = (LinearLayout) activity.findViewById(R.id.payment_counter_method_middle_container);
        middleListView = (NoScrollListview) activity.findViewById(R.id.payment_counter_method_middle_listview);
        // 其他支付方式
        otherContainer = (LinearLayout) activity.findViewById(R.id.payment_counter_method_other_container);
        otherListView = (NoScrollListview) activity.findViewById(R.id.payment_counter_method_other_listview);
        otherTitle = (TextView) activity.findViewById(R.id.other_tv);

        // 默认收起
        setOtherListExpanded(false);
        PaymentAnimationUtils.startLinearAnimation(activity, otherListVisibleImage, R.anim.pm_state_rotate180z);

        // 历史银行卡
        bankCardHistoryScroll = (ScrollView) activity.findViewById(R.id.payment_bankcardhistory_container);
        bankIcon = (ImageView) activity.findViewById(R.id.iv_bankcard_icon);
        bankName = (TextView) activity.findViewById(R.id.tv_bankcard_name);
        bankType = (TextView) activity.findViewById(R.id.tv_bankcard_type);
        TextView stateDesc = (TextView) activity.findViewById(R.id.tv_card_state_desc);
        bankNumber = (TextView) activity.findViewById(R.id.tv_bankcard_number);
        holderName = (TextView) activity.findViewById(R.id.tv_bankcard_holdername);
        // 更换另一张银行卡
        changePaymentView = (TextView) activity.findViewById(R.id.payment_change_paymethod_mvt_new);
        // 历史卡验证码
        // 电话号码层
        smsCodeContainer = (LinearLayout) activity.findViewById(R.id.sms_code_container);
        // 电话号码
        phoneNumberLayout = (CustomRelativeLayout) activity.findViewById(R.id.phone_number);
        // 获取验证码按钮
        getMsgCodeButton = (Button) activity.findViewById(R.id.bt_payment_get_msgCode);
        // 验证码的输入框
        msgCodeLayout = (CustomRelativeLayout) activity.findViewById(R.id.et_payment_show_msgcode);
        // Attaches the focus-timing and paste-logging listeners once, for the lifetime of the
        // controller.
        setupVerifyCodeListeners(msgCodeLayout);
        // 银行卡信息历史container
        cardInfoHistoryContainer = (LinearLayout) activity.findViewById(R.id.payment_card_info_history_container);

        // Only these two get listeners here. The expiry and CVV info icons get theirs each time
        // init*Views runs.
        getMsgCodeButton.setOnClickListener(this);
        changePaymentView.setOnClickListener(this);

    }

    /**
     * Turns the stored start millis into whole elapsed seconds with integer division. For example,
     * a start of 1000 and a current time of 4500 gives 3. It then logs the info as JSON and clears
     * it, so a second call does nothing until the next focus.
     */
    public void endFillTimer() {
        if (timeInfo != null) {
            timeInfo.setEndTime(PaymentDateUtils.getCurrentDateTime());
            timeInfo.setCurrentTime((System.currentTimeMillis() - timeInfo.getCurrentTime()) / 1000);
            EventRecorder.recordInfo(PaymentSaviorConfig.paymentEventWithValue("VerifyCode_fill_defocus", "100357", JSON.toJSONString(timeInfo)));
            timeInfo = null;
        }
    }

    /**
     * Touches only sections whose temporary list is non-empty. A section with an empty list keeps
     * whatever visibility updateRoute gave it. selectCardHistory passes false to swap the lists
     * out for the card panel.
     */
    public void setListsVisible(boolean isVisible) {
        if (isVisible) {
            if (!PaymentUtil.isEmptyList(bus.getTemporaryRecommendList())) {
                recommendContainer.setVisibility(View.VISIBLE);
            }
            if (!PaymentUtil.isEmptyList(bus.getTemporaryMiddleList())) {
                middleContainer.setVisibility(View.VISIBLE);
            }
            if (!PaymentUtil.isEmptyList(bus.getTemporaryhideList())) {
                otherContainer.setVisibility(View.VISIBLE);
            }

        } else {
            if (!PaymentUtil.isEmptyList(bus.getTemporaryRecommendList())) {
                recommendContainer.setVisibility(View.GONE);
            }

            if (!PaymentUtil.isEmptyList(bus.getTemporaryMiddleList())) {
                middleContainer.setVisibility(View.GONE);
            }
            if (!PaymentUtil.isEmptyList(bus.getTemporaryhideList())) {
                otherContainer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Gaining focus starts a new timing and replaces any earlier one that was never ended. Losing
     * focus ends and logs the current timing.
     */
    private void setupVerifyCodeListeners(CustomRelativeLayout msgCodeLayout) {
        msgCodeLayout.setFocusChangeListener(new CustomRelativeLayout.FocusChangeListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                //开始计时否则结束计时
                if (hasFocus) {
                    timeInfo = new PaymentTimeInfo();
                    timeInfo.setCurrentTime(System.currentTimeMillis());
                    timeInfo.setStartTime(PaymentDateUtils.getCurrentDateTime());
                    EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("VerifyCode_fill_focus", "100356"));

                } else {
                    endFillTimer();
                }
            }
        });
        // Only the paste menu item is logged. The text itself is not touched.
        msgCodeLayout.setTextContextMenuItemListener(new InputCustomTypeEditText.TextContextMenuItemListener() {
            @Override
            public void onMenuItemClick(int itemResId) {
                if (itemResId == android.R.id.paste) {

                    EventRecorder.recordInfo(PaymentSaviorConfig.paymentEvent("VerifyCode_fill_paste", "100358"));
                }
            }

        });
    }

    /**
     * Each entry is split at the first-level '|' separators. When the first part contains the CA
     * payment type string, the second part is kept as a product code. For example, an entry "A|B"
     * whose A contains that string adds "B". A null or empty input gives an empty list. Any
     * exception, such as an entry with no '|' so that index 1 is missing, makes the whole method
     * return null.
     */
    private List extractCaProducts(List<String> list) {
        try {
            List<String> caPayList = new ArrayList<String>();
            if (!PaymentUtil.isEmptyList(list)) {
                for (String str : list) {
                    String[] tempString = str.split("\\|");
                    if (tempString[0].contains(PaymentType.CA.getType())) {
                        caPayList.add(tempString[1]);
                    }
                }


            }
            return caPayList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 更新划转通道对象
     */
    public void updateRoute(PayProductInfo.PayRoute route) {
        bankCardHistoryScroll.setVisibility(View.GONE);
        if (route == null) {
            activity.showMessage("支付信息异常10001");
            return;
        }
        // The rule codes must be on the bus before markSupportCA runs below, because it reads them
        // to set each product's CA flag.
        bus.setMixPaymentRuleList(extractCaProducts(route.getMixpaymentRuleList()));
        List<PayProductInfo.Group> list = route.getGroupList();
        if (list != null) {
            // Groups are sorted by category code, and unknown codes are ignored. A later group
            // with the same code overwrites the earlier list. Only the recommend and hide-channel
            // groups also set a section title.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCategoryCode()
                        .equals("recommend")) {
                    bus.setRecommendList(list.get(i).getProductList());
                    recommendTitle.setText(list.get(i).getCategoryDisplayName());
                } else if (list.get(i).getCategoryCode()
                        .equals("other")) {
                    bus.setMiddleList(list.get(i).getProductList());
                } else if (list.get(i).getCategoryCode()
                        .equals("hide-channel")) {
                    bus.setHideList(list.get(i).getProductList());

                    otherTitle.setText(list.get(i).getCategoryDisplayName());
                }

            }
            // 已经绑过的银行卡
            if (PaymentUtil.isEmptyList(bus.getHistoryBankProductList())) {
                for (PaymentNewProductInfo historyInfo : bus.getRecommendList()) {
                    if (!PaymentUtil.isEmpty(historyInfo.getProductCode())) {
                        if ("JinFu-Fast".equals(historyInfo.getProductCode())) {
                            bus.getHistoryBankProductList().add(historyInfo);
                        }
                    }
                }
                if (PaymentUtil.isEmptyList(bus.getHistoryBankProductList())) {
                    for (PaymentNewProductInfo historyInfo : bus.getMiddleList()) {
                        if (!PaymentUtil.isEmpty(historyInfo.getProductCode())) {
                            if ("JinFu-Fast".equals(historyInfo.getProductCode())) {
                                bus.getHistoryBankProductList().add(historyInfo);
                            }
                        }
                    }
                }
                if (PaymentUtil.isEmptyList(bus.getHistoryBankProductList())) {
                    for (PaymentNewProductInfo historyInfo : bus.getHideList()) {
                        if (!PaymentUtil.isEmpty(historyInfo.getProductCode())) {
                            if ("JinFu-Fast".equals(historyInfo.getProductCode())) {
                                bus.getHistoryBankProductList().add(historyInfo);
                            }
                        }
                    }
                }


                if (!PaymentUtil.isEmptyList(route.getCardHistoryList())) {
                    for (int k = 0; k < route.getCardHistoryList().size(); k++) {
                        // Each saved card is wrapped in a product that carries only card info,
                        // with no product code set here. The rest of this code treats an empty
                        // product code as meaning a saved card.
                        PaymentNewProductInfo historyCard = new PaymentNewProductInfo();
                        historyCard.setNewCardHistoryInfo((route.getCardHistoryList().get(k)));
                        bus.getHistoryBankProductList().add(historyCard);
                    }
                }
            }
            //合并卡列表和支付通道
            if (PaymentUtil.isEmptyList(bus.getHistoryAllProductList())) {
                if (!PaymentUtil.isEmptyList(bus.getHistoryBankProductList())) {
                    bus.getHistoryAllProductList().addAll(bus.getHistoryBankProductList());
                }
                if (!PaymentUtil.isEmptyList(bus.getRecommendList())) {
                    for (PaymentNewProductInfo historyInfo : bus.getRecommendList()) {
                        if (!PaymentUtil.isEmpty(historyInfo.getProductCode()) && !historyInfo.getProductCode().equals("JinFu-Fast")) {
                            bus.getHistoryAllProductList().add(historyInfo);
                        }
                    }
                }
                if (!PaymentUtil.isEmptyList(bus.getMiddleList())) {
                    for (PaymentNewProductInfo historyInfo : bus.getMiddleList()) {
                        if (!PaymentUtil.isEmpty(historyInfo.getProductCode()) && !historyInfo.getProductCode().equals("JinFu-Fast")) {
                            bus.getHistoryAllProductList().add(historyInfo);
                        }
                    }
                }
                if (!PaymentUtil.isEmptyList(bus.getHideList())) {
                    for (PaymentNewProductInfo historyInfo : bus.getHideList()) {
                        if (!PaymentUtil.isEmpty(historyInfo.getProductCode()) && !historyInfo.getProductCode().equals("JinFu-Fast")) {
                            bus.getHistoryAllProductList().add(historyInfo);
                        }
                    }
                }
            }
            //找有效卡作为快捷卡
            if (!PaymentUtil.isEmptyList(route.getCardHistoryList())) {
                // The first card whose isValid is 1 replaces exactly one "JinFu-Fast" entry, the
                // first found when searching recommend, then middle, then hide. The card thus
                // takes over that entry's position in the list order.
                PaymentNewProductInfo validCard = null;
                for (NewCardHistoryInfo card : route.getCardHistoryList()) {
                    if (card.getIsValid() == 1) {
                        validCard = new PaymentNewProductInfo();
                        validCard.setNewCardHistoryInfo(card);
                        break;
                    }
                }
                if (validCard != null) {
                    //替换原有快捷参与推荐排序
                    boolean isReplacInRecommend = false;
                    for (int i = 0; i < bus.getRecommendList().size(); i++) {
                        if (bus.getRecommendList().get(i).getProductCode().equals("JinFu-Fast")) {
                            isReplacInRecommend = true;
                            bus.getRecommendList().set(i, validCard);
                            break;
                        }
                    }
                    boolean isReplacInMiddle = false;
                    if (!isReplacInRecommend) {
                        for (int i = 0; i < bus.getMiddleList().size(); i++) {
                            if (bus.getMiddleList().get(i).getProductCode().equals("JinFu-Fast")) {
                                isReplacInMiddle = true;
                                bus.getMiddleList().set(i, validCard);
                                break;
                            }
                        }
                    }
                    if (!isReplacInRecommend && !isReplacInMiddle) {
                        for (int i = 0; i < bus.getHideList().size(); i++) {
                            if (bus.getHideList().get(i).getProductCode().equals("JinFu-Fast")) {
                                bus.getHideList().set(i, validCard);
                                break;

                            }
                        }
                    }

                }

            }
            // An existing default is re-matched by its product code, and otherwise the route's
            // default product code is used. Once hasSelected is true, the || operator skips
            // further calls, so only the first match is flagged and stored. Later lists are
            // scanned only while nothing has matched. A default with an empty code, such as a
            // saved card, matches nothing and stays as it is.
            if (bus.getDefaultProductInfo() != null) {
                boolean hasSelected = false;
                // 设置默认支付方式
                if (!PaymentUtil.isEmptyList(bus.getRecommendList())) {
                    for (int i = 0; i < bus.getRecommendList().size(); i++) {

                        hasSelected = hasSelected || matchDefaultProduct(bus.getRecommendList().get(i),
                                bus.getDefaultProductInfo().getProductCode());
                    }
                }
                if (!PaymentUtil.isEmptyList(bus.getMiddleList()) && !hasSelected) {
                    for (int i = 0; i < bus.getMiddleList().size(); i++) {
                        hasSelected = hasSelected || matchDefaultProduct(bus.getMiddleList().get(i),
                                bus.getDefaultProductInfo().getProductCode());
                    }
                }
                if (!PaymentUtil.isEmptyList(bus.getHideList()) && !hasSelected) {
                    for (int i = 0; i < bus.getHideList().size(); i++) {
                        hasSelected = hasSelected || matchDefaultProduct(bus.getHideList().get(i),
                                bus.getDefaultProductInfo().getProductCode());
                    }
                }
            } else if (!PaymentUtil.isEmpty(route.getDefaultProduct())) {
                boolean hasSelected = false;
                // 设置默认支付方式
                if (!PaymentUtil.isEmptyList(bus.getRecommendList())) {
                    for (PaymentNewProductInfo info : bus.getRecommendList()) {
                        hasSelected = hasSelected || matchDefaultProduct(info, route.getDefaultProduct());

                    }
                }

                if (!PaymentUtil.isEmptyList(bus.getMiddleList()) && !hasSelected) {
                    for (PaymentNewProductInfo info : bus.getMiddleList()) {
                        hasSelected = hasSelected || matchDefaultProduct(info, route.getDefaultProduct());

                    }
                }
                if (!PaymentUtil.isEmptyList(bus.getHideList()) && !hasSelected) {
                    for (PaymentNewProductInfo info : bus.getHideList()) {
                        hasSelected = hasSelected || matchDefaultProduct(info, route.getDefaultProduct());

                    }
                }

            }

            //更新临时列表
            bus.setTemporaryRecommendList(filterList(false, this.markSupportCA(bus.getRecommendList())));
            bus.setTemporaryhideList(filterList(false, this.markSupportCA(bus.getHideList())));
            bus.setTemporaryMiddleList(filterList(false, this.markSupportCA(bus.getMiddleList())));
            bus.setTemporaryHistoryAllProductList(filterList(false, this.markSupportCA(bus.getHistoryAllProductList())));
            bus.setTemporaryHistoryBankProductList(filterList(false, this.markSupportCA(bus.getHistoryBankProductList())));

            // 初始化推荐支付方式
            if (!PaymentUtil.isEmptyList(bus.getRecommendList())) {
                recommendContainer.setVisibility(View.VISIBLE);
                // All three list callbacks follow the same order: reject an unusable card, store
                // the default, reset the other two adapters' selections, then open the card panel
                // if a saved card was picked.
                recommendAdapter = new NewPaymentCounterAdapter(
                        new NewPaymentCounterAdapter.OnConvertViewClickListener() {
                            @Override
                            public void onProductSelected(PaymentNewProductInfo info) {
                                if (!checkCardUsable(info)) {
                                    return;
                                }
                                bus.setDefaultProductInfo(info);
                                if (middleAdapter != null) {
                                    middleAdapter.resetSelection();
                                }
                                if (hideAdapter != null) {
                                    hideAdapter.resetSelection();
                                }
                                selectCardHistory(bus.getDefaultProductInfo());

                                EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("Recommend_use", "100352"));
                            }
                        }
                );
                recommendAdapter
                        .setChangeListener(new NewPaymentCounterAdapter.OnConverViewChangeClickListener() {
                            @Override
                            public void onChangeClick() {
                                // The change button in any list offers only the saved-bank list,
                                // while the top-level change view offers the combined list.
                                showChangePaymentDialog(bus.getTemporaryHistoryBankProductList());
                                EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("Recommend_change", "100353"));
                            }

                        });

                // The route's default show count limits the visible rows. The tag appears only
                // when that count is above 0 and the list is longer. For example, a count of 3
                // with 5 products shows the tag, while 3 products hide it.
                recommendAdapter.setFilter(route
                        .getDefaultShowCount());
                recommendAdapter.setProductList(bus.getTemporaryRecommendList());
                recommendListView.setAdapter(recommendAdapter);
                if (route.getDefaultShowCount() > 0) {
                    if (recommendAdapter
                            .getProductCount() <= route
                            .getDefaultShowCount()) {
                        moreRecommendTag.setVisibility(View.GONE);
                    } else {
                        moreRecommendTag.setVisibility(View.VISIBLE);
                    }
                } else {
                    moreRecommendTag.setVisibility(View.GONE);
                }

            } else {
                recommendContainer.setVisibility(View.GONE);
            }

            // 初始化中间支付方式
            if (!PaymentUtil.isEmptyList(bus.getMiddleList())) {
                middleAdapter = new NewPaymentCounterAdapter(
                        new NewPaymentCounterAdapter.OnConvertViewClickListener() {
                            @Override
                            public void onProductSelected(PaymentNewProductInfo info) {
                                if (!checkCardUsable(info)) {
                                    return;
                                }
                                bus.setDefaultProductInfo(info);
                                if (recommendAdapter != null) {
                                    recommendAdapter.resetSelection();
                                }
                                if (hideAdapter != null) {
                                    hideAdapter.resetSelection();
                                }
                                selectCardHistory(bus.getDefaultProductInfo());

                            }
                        }
                );
                middleAdapter
                        .setChangeListener(new NewPaymentCounterAdapter.OnConverViewChangeClickListener() {
                            @Override
                            public void onChangeClick() {
                                showChangePaymentDialog(bus.getTemporaryHistoryBankProductList());
                            }

                        });
                // The middle and hidden lists always use filter 0. They have no show-more tag.
                middleAdapter.setFilter(0);
                middleAdapter.setProductList(bus.getTemporaryMiddleList());
                middleListView.setAdapter(middleAdapter);

                middleContainer.setVisibility(View.VISIBLE);
            } else {
                middleContainer.setVisibility(View.GONE);
            }

            // 初始化隐藏支付方式
            if (!PaymentUtil.isEmptyList(bus.getHideList())) {
                hideAdapter = new NewPaymentCounterAdapter(new NewPaymentCounterAdapter.OnConvertViewClickListener() {

                    @Override
                    public void onProductSelected(PaymentNewProductInfo info) {
                        if (!checkCardUsable(info)) {
                            return;
                        }
                        bus.setDefaultProductInfo(info);
                        if (recommendAdapter != null) {
                            recommendAdapter.resetSelection();
                        }
                        if (middleAdapter != null) {
                            middleAdapter.resetSelection();
                        }
                        selectCardHistory(bus.getDefaultProductInfo());

                    }
                });
                hideAdapter.setChangeListener(new NewPaymentCounterAdapter.OnConverViewChangeClickListener() {
                    @Override
                    public void onChangeClick() {
                        showChangePaymentDialog(bus.getTemporaryHistoryBankProductList());
                    }

                });
                hideAdapter.setFilter(0);
                hideAdapter.setProductList(bus.getTemporaryhideList());
                otherListView.setAdapter(hideAdapter);
                otherContainer.setVisibility(View.VISIBLE);
            } else {
                otherContainer.setVisibility(View.GONE);
            }
        } else {
            // With no groups at all, only the recommend list view is hidden. The containers and
            // adapters keep their earlier state.
            recommendListView.setVisibility(View.GONE);
        }

    }

    /**
     * Left, top and right margins are always 12dp converted to pixels. The bottom margin is 0 when
     * expanded, so the header sits flush on the list, and 12dp when collapsed.
     */
    private void setOtherListExpanded(boolean expanded) {
        if (expanded) {
            PaymentAnimationUtils.startLinearAnimation(activity, otherListVisibleImage, R.anim.pm_state_rotate180f);
            otherListView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(PaymentUtil.dip2px(activity, 12f),
                    PaymentUtil.dip2px(activity, 12f),
                    PaymentUtil.dip2px(activity, 12f),
                    0);
            otherListVisibleLayout.setLayoutParams(params);
        } else {
            PaymentAnimationUtils.startLinearAnimation(activity, otherListVisibleImage, R.anim.pm_state_rotate180z);
            otherListView.setVisibility(View.GONE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(PaymentUtil.dip2px(activity, 12f),
                    PaymentUtil.dip2px(activity, 12f),
                    PaymentUtil.dip2px(activity, 12f),
                    PaymentUtil.dip2px(activity, 12f));
            otherListVisibleLayout.setLayoutParams(params);

        }

    }

    /**
     * Shows a toast and returns false on empty or wrongly sized input. On success the value is
     * written into the bus default product's card info, so a default product must already be set.
     */
    protected boolean validateCvv(String cvv) {
        if (PaymentUtil.isEmpty(cvv)) {
            String strId = activity.getString(R.string.payment_pls_input_idcode);
            PaymentUtil.showToast(activity, strId);
            return false;
        }
        // Lengths 3 and 4 pass, matching the at most 4 characters that the input filter set in
        // initCvvViews lets the field hold. The stored value is the field text, which is also what
        // validateInput passes in.
        if (cvv.length() >= 3 && cvv.length() <= 4) {
            bus.getDefaultProductInfo().getNewCardHistoryInfo().setCvv(verifyCodeLayout.getText());
            return true;
        }

        String strId = activity.getString(R.string.payment_identifying_code_liiegal);
        PaymentUtil.showToast(activity, strId);
        return false;
    }

    /**
     * After this call every method that touches the bus or the activity would fail, so it must be
     * the last call made on the controller.
     */
    public void release() {
        bus = null;
        this.activity = null;
    }

    /**
     * Only saved cards, marked by an empty product code, are checked, and an isValid of 0 is
     * rejected with a message. Any other isValid value passes, and channels always pass.
     */
    private boolean checkCardUsable(PaymentNewProductInfo info) {
        if (PaymentUtil.isEmpty(info.getProductCode())) {
            if (info.getNewCardHistoryInfo().getIsValid() == 0) {
                activity.showMessage("该银行卡不能使用，请检查银行卡信息或更换其他银行卡");
                return false;
            }
        }
        return true;
    }

    public void resetMsgCodeButton() {
        PaymentUtil.resetCodeButton(getMsgCodeButton, activity);
    }

    /**
     * Changes flags on the given items in place and returns the same list. The inner loop sets
     * true on each rule code that differs and stops at a match after setting false. For example,
     * with rules [A, B], product A ends false, product C ends true, and a product with no code is
     * untouched. With no rules, nothing changes.
     */
    public List<PaymentNewProductInfo> markSupportCA(List<PaymentNewProductInfo> oxiginalList) {
        if (!PaymentUtil.isEmptyList(bus.getMixPaymentRuleList())) {
            for (PaymentNewProductInfo paymentNewProductInfo : oxiginalList) {
                if (!PaymentUtil.isEmpty(paymentNewProductInfo.getProductCode())) {
                    for (String productCode : bus.getMixPaymentRuleList()) {
                        if (productCode.equals(paymentNewProductInfo.getProductCode())) {
                            paymentNewProductInfo.setSupportCA(false);
                            break;
                        } else {
                            paymentNewProductInfo.setSupportCA(true);
                        }

                    }
                }
            }
        }
        return oxiginalList;

    }

    /**
     * Does nothing when there are no rule codes. With isNotSupport true, channels whose CA flag is
     * false are dropped and cards are kept. The CA flags come from markSupportCA in updateRoute,
     * so updateRoute must run first.
     */
    public void refreshTemporaryLists(boolean isNotSupport) {
        if (PaymentUtil.isEmptyList(bus.getMixPaymentRuleList())) {
            return;
        }
        bus.setTemporaryRecommendList(filterList(isNotSupport, bus.getRecommendList()));
        bus.setTemporaryhideList(filterList(isNotSupport, bus.getHideList()));
        bus.setTemporaryMiddleList(filterList(isNotSupport, bus.getMiddleList()));
        bus.setTemporaryHistoryAllProductList(filterList(isNotSupport, bus.getHistoryAllProductList()));
        bus.setTemporaryHistoryBankProductList(filterList(isNotSupport, bus.getHistoryBankProductList()));
        // Whatever isNotSupport is, a default channel whose code appears in the rule list is
        // dropped, and every check flag is cleared.
        if (bus.getDefaultProductInfo() != null && !PaymentUtil.isEmpty(bus.getDefaultProductInfo().getProductCode())) {
            for (String pro : bus.getMixPaymentRuleList()) {
                if (bus.getDefaultProductInfo().getProductCode().equals(pro)) {
                    bus.setDefaultProductInfo(null);
                    clearDefaultChecks(bus.getRecommendList());
                    clearDefaultChecks(bus.getHideList());
                    clearDefaultChecks(bus.getMiddleList());
                    clearDefaultChecks(bus.getHistoryBankProductList());
                    clearDefaultChecks(bus.getHistoryAllProductList());

                }
            }
        }
        // Adapters are re-pointed at the new temporary lists, because these are new list objects
        // and not the ones the adapters held before.
        if (recommendAdapter != null) {
            recommendAdapter.setProductList(bus.getTemporaryRecommendList());
            recommendAdapter.notifyDataSetChanged();
        }

        if (middleAdapter != null) {
            middleAdapter.setProductList(bus.getTemporaryMiddleList());
            middleAdapter.notifyDataSetChanged();
        }
        if (hideAdapter != null) {
            hideAdapter.setProductList(bus.getTemporaryhideList());
            hideAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list and leaves the input list unchanged, though the items are shared. Items
     * without a product code are always kept. When isNotSupport is true, coded items are kept only
     * if their CA flag is true. For example, [card, A(true), B(false)] gives [card, A].
     */
    public List<PaymentNewProductInfo> filterList(boolean isNotSupport, List<PaymentNewProductInfo> oxiginalList) {
        List<PaymentNewProductInfo> temporaryList = new ArrayList<PaymentNewProductInfo>();
        for (PaymentNewProductInfo paymentNewProductInfo : oxiginalList) {
            if (!PaymentUtil.isEmpty(paymentNewProductInfo.getProductCode())) {
                if (isNotSupport) {
                    if (paymentNewProductInfo.isSupportCA()) {
                        temporaryList.add(paymentNewProductInfo);
                    }
                } else {
                    temporaryList.add(paymentNewProductInfo);
                }
            } else {
                temporaryList.add(paymentNewProductInfo);
            }
        }

        return temporaryList;
    }

    /**
     * Matching has side effects: it stores the product as the bus default and sets its check flag.
     * A product with no code never matches, and a null productCode never matches because equals
     * returns false.
     */
    public boolean matchDefaultProduct(PaymentNewProductInfo product, String productCode) {


        if (!PaymentUtil.isEmpty(product.getProductCode())) {

            if (product.getProductCode().equals(productCode)) {
                bus.setDefaultProductInfo(product);
                product.setDefaultCheckFlag(true);
                return true;
            }
        }
        return false;

    }

    /**
     * Acts only on saved cards, meaning an empty product code, and does nothing for channels. The
     * card panel replaces the method lists and the usable-asset row.
     */
    public void selectCardHistory(PaymentNewProductInfo product) {
        if (PaymentUtil.isEmpty(product.getProductCode())) {// 银行卡
            bindCardInfo(product.getNewCardHistoryInfo());
            bankCardHistoryScroll.setVisibility(View.VISIBLE);
            this.setListsVisible(false);
            activity.findViewById(R.id.usable_asset_rel).setVisibility(View.GONE);
        }
    }

    /**
     * 检查短信验证码
     */
    public boolean checkSmsCode() {
        // Blank input returns false without any message, leaving feedback to the caller. Otherwise
        // the text is stored on the default product's card info.
        if (!PaymentUtil.isBlank(msgCodeLayout.getText())) {// 短信验证码不为空
            bus.getDefaultProductInfo().getNewCardHistoryInfo().setSmsCode(msgCodeLayout.getText());
            return true;
        }

        return false;
    }

    /**
     * 检查输入
     *
     * @param input
     * @return 检查结果
     */
    public boolean validateInput(NewCardHistoryInfo.Input input) {
        // A flag of exactly 1 turns a check on, and any other value skips it. Expiry is checked
        // before CVV and the first failure stops, so the CVV is not stored when the expiry fails.
        // The fields read here are the ones bindCardInfo inflated for the current card.
        if (input.getIsExpireTime() == 1) {
            if (!validateExpireTime(expireTimeLayout.getText())) {
                return false;
            }
        }

        if (input.getIsCvv2() == 1) {
            if (!validateCvv(verifyCodeLayout.getText())) {
                return false;
            }
        }

        return true;
    }

    protected boolean validateExpireTime(String expireTimeText) {
        // expireMonth stays 0 until the text watcher reports, so typed text that has not produced
        // a report still fails here.
        if (PaymentUtil.isEmpty(expireTimeText) || expireMonth == 0) {
            String strId = activity.getString(R.string.payment_choose_validity);
            PaymentUtil.showToast(activity, strId);
            return false;
        }
        // Fails on empty text or no month reported. The stored date comes from the year and month
        // that the text watcher last reported. Months below 10 get a leading zero (3 becomes "03",
        // 11 stays "11"), and the day is always "01".
        bus.getDefaultProductInfo().getNewCardHistoryInfo().setExpireTime(expireYear + "-" + (expireMonth < 10 ? "0" : "") + expireMonth + "-" + "01");
        return true;
    }

    /**
     * 绑定银行卡信息
     *
     * @param bankCard
     */
    private void bindCardInfo(NewCardHistoryInfo bankCard) {
        // A null card only shows a message and leaves the panel's previous contents in place.
        if (bankCard == null) {
            activity.showMessage("银行卡信息异常1003");
            return;
        }
        try {
            // The default bank drawable covers loading, failure and an empty URL. Both cache
            // layers are on. If the loader call throws, the drawable is set directly instead.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.payment_ci_defaultbank)
                    .resetViewBeforeLoading(true)
                    .showImageOnFail(R.drawable.payment_ci_defaultbank)
                    .showImageForEmptyUri(R.drawable.payment_ci_defaultbank)
                    .cacheOnDisk(true).cacheInMemory(true).build();
            ImageLoader.getInstance().displayImage(bankCard.getIconUrl(), bankIcon, options);
        } catch (Exception e) {
            bankIcon.setImageResource(R.drawable.payment_ci_defaultbank);
        }
        // An empty issuer name is shown as "****".
        bankName.setText(PaymentUtil.isEmpty(bankCard.getIssueName()) ? "****"
                : bankCard.getIssueName());
        // Only the types "DebitCard", "CreditCard" and "OutCard" get a label. Any other type hides
        // the label.
        if ("DebitCard".equals(bankCard
                .getCardType())) {
            bankType.setText("储蓄卡");
            bankType.setVisibility(View.VISIBLE);
        } else if ("CreditCard".equals(bankCard
                .getCardType())) {
            bankType.setText("信用卡");
            bankType.setVisibility(View.VISIBLE);
        } else if ("OutCard".equals(bankCard
                .getCardType())) {
            bankType.setText("外卡");
            bankType.setVisibility(View.VISIBLE);
        } else {
            bankType.setVisibility(View.GONE);
        }
        bankNumber.setText(BankCardUtil.formatCardNumber(bankCard.getCardNo()));
        NewCardHistoryInfo bank = bankCard;
        holderName.setText(PaymentUtil
                .isEmpty(bank.getCardHolder()) ? ""
                : bank.getCardHolder());
        // The SMS section appears only when isSmsCode is exactly 1.
        if (bankCard.getInput().getIsSmsCode() == 1) {
            String mobile = bankCard.getMobile();
            // A mobile longer than 7 characters is shown with indices 3 to 6 starred, for example
            // "12345678901" becomes "123****8901", and the field is locked. A shorter or empty
            // mobile gives an empty, editable field limited to 11 characters.
            if (!PaymentUtil.isEmpty(mobile) && mobile.length() > 7) {
                // 隐藏手机号第4到7位
                StringBuilder phoneBuilder = new StringBuilder();
                char[] originalPhone = mobile.toCharArray();
                for (int i = 0; i < originalPhone.length; i++) {
                    if (i > 2 && i < 7) {
                        phoneBuilder.append('*');

                    } else {
                        phoneBuilder.append(originalPhone[i]);
                    }

                }
                phoneNumberLayout.setText(phoneBuilder
                        .toString());

                phoneNumberLayout.setFocusableState(false);
            } else {
                phoneNumberLayout.setFocusableState(true);
                phoneNumberLayout.setHint("输入手机号码");
                phoneNumberLayout.setText("");
                phoneNumberLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
            smsCodeContainer.setVisibility(View.VISIBLE);
        } else {
            smsCodeContainer.setVisibility(View.GONE);
        }

        // Clears the previous card's inputs before inflating fresh ones. The init*Views calls then
        // point the fields and validators at the new views.
        cardInfoHistoryContainer.removeAllViews();

        if (bankCard.getInput().getIsExpireTime() == 1) {
            View.inflate(activity, R.layout.pm_new_counter_newcard_expiretime_container, cardInfoHistoryContainer);
            initExpireTimeViews(cardInfoHistoryContainer);
        }

        if (bankCard.getInput().getIsCvv2() == 1) {
            View.inflate(activity,
                    R.layout.pm_new_counter_newcard_cvv_container, cardInfoHistoryContainer);
            initCvvViews(cardInfoHistoryContainer);
        }


    }
}
