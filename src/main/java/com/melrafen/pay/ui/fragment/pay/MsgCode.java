/*
 * Fragment for entering an SMS code and confirming the payment. bindData starts a 60-second
 * MsgCodeTimer that keeps the resend button disabled. The confirm button sends a FAST_PAY query
 * carrying the typed code, while the resend button sends a FAST_SMS query whose answer restarts
 * the timer. The step field tells failed and showData which query answered. Three failed
 * confirmations show an extra error text and reset the timer so a new code can be requested. A
 * successful payment opens ResultActivity; any other confirm answer opens MelrafenVerifyActivity.
 */
package com.melrafen.pay.ui.fragment.pay;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.melrafen.pay.core.PayMethod;
import com.melrafen.pay.model.bean.BaseConfig;
import com.melrafen.pay.model.bean.PaymentParams;
import com.melrafen.pay.model.bean.PayResponse;
import com.melrafen.pay.model.bean.QueryResponse;
import com.melrafen.pay.model.bean.ReqBody;
import com.melrafen.pay.model.bean.ResPayInfo;
import com.melrafen.pay.ui.BaseFragment;
import com.melrafen.pay.ui.MelrafenVerifyActivity;
import com.melrafen.pay.ui.ResultActivity;
import com.melrafen.pay.ui.customview.ClearEditText;
import com.melrafen.pay.ui.customview.ClearEditTextListener;
import com.melrafen.pay.util.ResourceUtil;

/**
 * 短信验证码验证
 *
 */
public class MsgCode extends BaseFragment implements View.OnClickListener, ClearEditTextListener, PayListeners.PayCallback {

    Button nextButton;
    Button reObtainButton;
    ClearEditText msgCodeEdit;
    private TextView tipView;
    private PayResponse configBean;
    private int step;
    private PayPresenters.PayPresenter payPresenter;
    private String userId;
    private String msgCode;
    private CountDownTimer countDownTimer;
    /**
     * Stops a repeated bindData from starting a second countdown; it is never cleared, so later
     * timers start only from a resend answer.
     */
    private boolean timerStarted;
    /**
     * Confirm failures since the last reset; reaching 3 triggers resetTimer, which sets it back to
     * 0.
     */
    private int failCount;
    /**
     * The two values step takes: 0 while a resend is in flight, 1 while a confirmation is in
     * flight.
     */
    private int stepObtain = 0, stepConfirm = 1;

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(ResourceUtil.getLayoutId(activity, "melrafen_fragment_msgcode"), null);
    }

    @Override
    protected void initData() {
        configBean = activity.getConfigBean();
        activity.initTitle(activity.getString(ResourceUtil.getStringId(activity, "melrafen_title_msgcode")), MsgCode.class.getSimpleName(), true);

    }

    @Override
    protected void initView(View v) {
        nextButton = (Button) v.findViewById(ResourceUtil.getViewId(activity, "btn_next_step"));
        nextButton.setEnabled(false);
        nextButton.setText(activity.getString(ResourceUtil.getStringId(activity, "melrafen_payconfirm")));
        nextButton.setOnClickListener(this);
        tipView = (TextView) v.findViewById(ResourceUtil.getViewId(activity, "tv_msgtip"));
        ScrollView scrollView = (ScrollView) v.findViewById(ResourceUtil.getViewId(activity, "scrollView_content"));
        LinearLayout linearLayout = (LinearLayout) v.findViewById(ResourceUtil.getViewId(activity, "ll_input_msgcode"));
        msgCodeEdit = (ClearEditText) v.findViewById(ResourceUtil.getViewId(activity, "et_msgcode"));
        msgCodeEdit.setMaxLength(6);
        msgCodeEdit.setOnClickListener(new MsgCodeClickListener(this, scrollView));
        msgCodeEdit.setOnTextLengthListener(this);
        reObtainButton = (Button) v.findViewById(ResourceUtil.getViewId(activity, "btn_reObtain"));
        // The enabled and disabled states get separate drawables from createStateDrawable.
        reObtainButton.setBackgroundDrawable(createStateDrawable(ResourceUtil.getResId(activity, "melrafen_common_button_color"), ResourceUtil.getResId(activity, "melrafen_btn_msg_unclick")));
        reObtainButton.setOnClickListener(this);
        // Starts disabled; MsgCodeTimer.onFinish or resetTimer enables it again.
        reObtainButton.setEnabled(false);
    }

    @Override
    protected void bindData() {
        payPresenter = new PayPresenters.PayPresenter(this, context);
        String title = configBean.getTitle();
        // A non-null title is shown as is. Otherwise the notify URL field is masked by replacing
        // characters 3 to 6 with four asterisks, so "12345678901" becomes "123****8901".
        if (title != null) {
            SpannableString spanString = createTipText(title);
            tipView.setText(spanString);
        } else {
            StringBuffer buffer = new StringBuffer(configBean.getNotifyUrl());
            buffer.replace(3, 7, "****");
            SpannableString spanString = createTipText(buffer.toString());
            tipView.setText(spanString);
        }
        failCount = 0;
        if (!timerStarted) {
            startTimer();
            timerStarted = true;
        }
        // Device id sent with the confirm request.
        userId = deviceUtils.getDeviceId2();
    }

    /*
    * 创建默认提示语句
    * */
    private SpannableString createTipText(String title) {
        SpannableString spanString = new SpannableString(activity.getString(ResourceUtil.getStringId(activity, "melrafen_msgcode_tip"), title));
        // One appearance span and one normal-style span cover the whole formatted tip.
        int end = spanString.length();
        TextAppearanceSpan textSpan = new TextAppearanceSpan(activity, ResourceUtil.getStyleId(activity, "melrafen_msgcode_tip"));
        spanString.setSpan(textSpan, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(ResourceUtil.getResId(activity, "melrafen_common_theme")));
        // Only the last 11 characters get the theme colour; for a 30-character tip that is
        // characters 19 to 29.
        spanString.setSpan(foregroundSpan, end - 11, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
        spanString.setSpan(styleSpan, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * 创建按钮颜色
     */
    private StateListDrawable createStateDrawable(int drawableId, int disabldDrawableId) {
        StateListDrawable stateDrawable = new StateListDrawable();
        // An id of -1 yields a null drawable for that state.
        Drawable drawable = ((drawableId == -1 ? null : activity.getResources().getDrawable(drawableId)));
        Drawable disableDrawable = ((disabldDrawableId == -1 ? null : activity.getResources().getDrawable(disabldDrawableId)));
        // StateListDrawable uses the first matching state set, and the empty set matches every
        // state, so the enabled entry has to come first.
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, drawable);
        stateDrawable.addState(new int[]{}, disableDrawable);
        return stateDrawable;
    }

    private void startTimer() {
        reObtainButton.setEnabled(false);
        // 60000 ms in steps of 1000 ms gives about 60 countdown updates before onFinish enables
        // the button.
        countDownTimer = new MsgCodeTimer(this, 60000L, 1000L);
        countDownTimer.start();
    }

    /**
     * 构造查询请求对象
     */
    private PaymentParams buildPayRequest() {
        PaymentParams request = new PaymentParams();
        request.setMerchantId(configBean.getReturnCode());
        request.setOrderNo(configBean.getBody());
        // Both requests carry the merchant id and order number; only a confirmation adds the
        // device id and the typed code.
        if (step == stepConfirm) {
            request.setDeviceId(userId);
            request.setCheckCode(msgCode);
        }
        return request;
    }

    @Override
    public void enableSubmit() {
        nextButton.setEnabled(true);
    }

    @Override
    public void disableSubmit() {
        nextButton.setEnabled(false);
    }

    /**
     * 失败回调
     */
    @Override
    public void failed(Object result) {
        dialog.dismissLoading();
        if (step == stepConfirm) {
            failCount++;
            // The first two failures show only the server message; the third appends the
            // code-error text and resets, so counting restarts from zero.
            if (failCount != 3) {
                dialog.showMessage(((BaseConfig) result).getMessage());
            } else if (failCount == 3) {
                dialog.showMessage(((BaseConfig) result).getMessage() + activity.getString(ResourceUtil.getStringId(activity, "melrafen_msgcode_error")));
                resetTimer();
            }
        } else {
            // Resend failures do not count toward the limit and do not restart the timer.
            dialog.showMessage(((BaseConfig) result).getMessage());
        }
    }

    /**
     * 重置计时器
     */
    private void resetTimer() {
        countDownTimer.cancel();
        reObtainButton.setEnabled(true);
        reObtainButton.setText(activity.getString(ResourceUtil.getStringId(activity, "melrafen_reobtain")));
        msgCodeEdit.setText("");
        failCount = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent != null) {
            activity.setResult(resultCode, intent);
            activity.finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == ResourceUtil.getViewId(activity, "btn_next_step")) {
            msgCode = msgCodeEdit.getText().toString().trim();
            hideKeyboard();
            dialog.showLoading();
            // step is set before buildPayRequest, which adds the code only for stepConfirm.
            step = stepConfirm;
            payPresenter.query(activity, buildPayRequest(), PayMethod.FAST_PAY);
        } else if (v.getId() == ResourceUtil.getViewId(activity, "btn_reObtain")) {
            // No loading dialog is shown for a resend, and the button is disabled again only when
            // the FAST_SMS answer restarts the timer.
            step = stepObtain;
            payPresenter.query(activity, buildPayRequest(), PayMethod.FAST_SMS);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button after the fragment is gone.
        countDownTimer.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen ends the countdown, so on return the resend button is enabled, the
        // code field is empty and failCount is 0.
        resetTimer();
    }

    @Override
    public void showData(QueryResponse extra) {
        if (step == stepObtain) {
            // A resend answer restarts the 60-second countdown; no dialog needs closing because
            // none was shown.
            startTimer();
        }
        if (step == stepConfirm) {
            dialog.dismissLoading();
            // On success ResultActivity is started from the fragment, so its result comes back to
            // onActivityResult here; otherwise verification is started from the activity with the
            // same request code 101.
            if (extra.isSuccess()) {
                Intent intent = new Intent(activity, ResultActivity.class).putExtra("resPayInfo", buildResPayInfo());
                intent.putExtra("merchantId", configBean.getReturnCode());
                // The response's currency field is passed as the status extra.
                intent.putExtra("status", extra.getCurrency());
                startActivityForResult(intent, 101);
            } else {
                String userId = deviceUtils.getDeviceId2();
                ReqBody body = new ReqBody(configBean.getReturnCode(), configBean.getBody(), configBean.getCardNo(), userId);
                Intent intent = new Intent(activity, MelrafenVerifyActivity.class);
                intent.putExtra("reqBody", body);
                intent.putExtra("title", configBean.getMemberId());
                intent.putExtra("body", configBean.getBindId());
                activity.startActivityForResult(intent, 101);
            }
        }
    }

    /**
     * Builds the result summary from config bean fields: body as order number, member id as title
     * and bind id as body, the same title and body given to verification.
     */
    private ResPayInfo buildResPayInfo() {
        ResPayInfo res = new ResPayInfo();
        res.setOrderNo(configBean.getBody());
        res.setTitle(configBean.getMemberId());
        res.setBody(configBean.getBindId());
        return res;
    }
}
