package com.melrafen.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.melrafen.pay.core.PayConfig;
import com.melrafen.pay.model.bean.BaseConfig;
import com.melrafen.pay.model.bean.PayResponse;
import com.melrafen.pay.model.bean.QueryResponse;
import com.melrafen.pay.model.bean.ReqPayInfo;
import com.melrafen.pay.model.bean.RequestBuilder;
import com.melrafen.pay.ui.fragment.pay.EntryPayInfo;
import com.melrafen.pay.ui.fragment.pay.PayListeners;
import com.melrafen.pay.ui.fragment.pay.PayPresenters;
import com.melrafen.pay.util.ConfirmDialog;
import com.melrafen.pay.util.LoadingDialogHelper;
import com.melrafen.pay.util.ResourceUtil;

import pay.network.LicenseCheckTask;
import pay.network.PayRequestQueue;

/**
 * The quick-pay entrance: takes the caller's ReqPayInfo, checks the face/ID-card licences, loads
 * the member's bound cards and shows the pay pages (fragments) in its content area.
 */
public class EntranceActivity extends FragmentActivity implements PayListeners.PayCallback {

    public PayResponse configBean;
    public PayPresenters.PayPresenter mainPresenter;
    private LoadingDialogHelper dialog;
    private TextView titleView;
    private ImageView backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "melrafen_activity_entrance"));
        titleView = (TextView) findViewById(ResourceUtil.getViewId(this, "tv_title"));
        backView = (ImageView) findViewById(ResourceUtil.getViewId(this, "iv_back"));
        ReqPayInfo req = (ReqPayInfo) getIntent().getSerializableExtra("reqPayInfo");
        PayConfig.apiUrl = req.getApi_url();
        PayConfig.merchantKey = req.getPrivatekey();
        PayConfig.publicKey = req.getPublickey();
        PayConfig.signKey = req.getApikey();
        // The pages read the order under these names.
        configBean = new PayResponse();
        configBean.setReturnCode(req.getMerchant_id());
        configBean.setBody(req.getOrder_no());
        configBean.setCardNo(req.getMember_id());
        configBean.setMemberId(req.getTitle());
        configBean.setBindId(req.getBody());
        configBean.setTransStatus(req.getSeller_email());
        configBean.setTotalFee(req.getTotal_fee());
        configBean.setBankCode(req.getNotify_url());
        mainPresenter = new PayPresenters.PayPresenter(this, this);
        dialog = new LoadingDialogHelper(this);
        initTitle(getString(ResourceUtil.getStringId(this, "melrafen_title_entry")), null, true);
        dialog.showLoading();
        new Thread(new LicenseCheckTask(this, new EntranceHandler(this, getMainLooper()))).start();
    }

    public PayResponse getConfigBean() {
        return configBean;
    }

    public void initTitle(String title, String fragmentTag, boolean showBack) {
        titleView.setText(title);
        backView.setVisibility(showBack ? View.VISIBLE : View.GONE);
        backView.setOnClickListener(new BackClickListener(this, fragmentTag));
    }

    /** Shows a page; pages after the first go on the back stack. */
    public void showFragment(Fragment fragment) {
        boolean first = getSupportFragmentManager().findFragmentById(ResourceUtil.getViewId(this, "fl_content")) == null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(ResourceUtil.getViewId(this, "fl_content"), fragment, fragment.getClass().getSimpleName());
        if (!first) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    /** Back from a page: the previous page, or from the first one the question whether to give up. */
    public void onBackForFragment(String fragmentTag) {
        View keyboard = findViewById(ResourceUtil.getViewId(this, "keyboard_view"));
        if (keyboard != null && keyboard.getVisibility() == View.VISIBLE) {
            keyboard.setVisibility(View.GONE);
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        new ConfirmDialog(this).setMessage(getString(ResourceUtil.getStringId(this, "melrafen_cancel_pay")))
                .setPositiveButton(getString(ResourceUtil.getStringId(this, "melrafen_confirm")), new ConfirmDialogListener(this))
                .setNegativeButton(getString(ResourceUtil.getStringId(this, "melrafen_cancel")), new DismissDialogListener(this))
                .show();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(ResourceUtil.getViewId(this, "fl_content"));
        onBackForFragment(current == null ? null : current.getTag());
    }

    /** Ends the payment session: pending requests are dropped and the entrance closes cancelled. */
    static void clearSession(EntranceActivity activity) {
        RequestBuilder.merchantId = "";
        PayRequestQueue.getInstance().getRequests().clear();
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    /** A failure that ends the session: its message, and on confirm the entrance closes. */
    void failureRemind(String message) {
        dialog.dismissLoading();
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCancelable(false);
        confirmDialog.setMessage(message)
                .setConfirmButton(getString(ResourceUtil.getStringId(this, "melrafen_confirm")), new ConfirmDialogListener(this))
                .show();
    }

    /** The member's bound cards: with cards the choice among them, without the card number input. */
    @Override
    public void showData(QueryResponse extra) {
        dialog.dismissLoading();
        configBean.setCardList(extra.getItems());
        Bundle arguments = new Bundle();
        arguments.putBoolean("isBind", extra.getItems() != null && !extra.getItems().isEmpty());
        EntryPayInfo entry = new EntryPayInfo();
        entry.setArguments(arguments);
        showFragment(entry);
    }

    @Override
    public void failed(Object extra) {
        failureRemind(((BaseConfig) extra).getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment current = getSupportFragmentManager().findFragmentById(ResourceUtil.getViewId(this, "fl_content"));
        if (current != null) {
            current.onActivityResult(requestCode, resultCode, data);
        }
    }
}
