package com.melrafen.pay.ui;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.melrafen.pay.ui.fragment.pay.BindCard;
import com.melrafen.pay.ui.fragment.pay.InputCardNumber;
import com.melrafen.pay.ui.fragment.pay.MsgCode;
import com.melrafen.pay.util.DeviceUtils;
import com.melrafen.pay.util.KeyboardCallback;
import com.melrafen.pay.util.LoadingDialogHelper;
import com.melrafen.pay.util.NumberKeyboardHelper;
import com.melrafen.pay.util.ResourceUtil;

/** A quick-pay page inside the entrance: builds its view in createView, initData, initView, bindData. */
public abstract class BaseFragment extends Fragment {

    public EntranceActivity activity;
    protected Context context;
    protected LoadingDialogHelper dialog;
    protected DeviceUtils deviceUtils;
    /** The number keyboard bound to the field being typed into. */
    public NumberKeyboardHelper navigator;
    /** The entrance's number keyboard view. */
    public KeyboardView keyboardHelper;
    /** Hidden when the keyboard's confirm key is pressed. */
    protected View progressView;

    protected abstract View createView(LayoutInflater inflater);

    protected abstract void initData();

    protected abstract void initView(View v);

    protected abstract void bindData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (EntranceActivity) getActivity();
        context = activity;
        dialog = new LoadingDialogHelper(activity);
        deviceUtils = new DeviceUtils(activity);
        keyboardHelper = (KeyboardView) activity.findViewById(ResourceUtil.getViewId(activity, "keyboard_view"));
        progressView = keyboardHelper;
        navigator = new NumberKeyboardHelper(activity, activity);
        navigator.setConfirmCallback(new ProgressHideCallback(this));
        navigator.keyboardCallback = new KeyboardCallback() {
            @Override
            public void onAction() {
            }
        };
        View v = createView(inflater);
        initData();
        initView(v);
        bindData();
        return v;
    }

    public void hideKeyboard() {
        if (keyboardHelper != null) {
            keyboardHelper.setVisibility(View.GONE);
        }
    }

    /** Once the keyboard is laid out, scrolls so that anchor stays above it. */
    public void adjustScroll(KeyboardView keyboardView, View anchor, ScrollView scrollView) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        keyboardView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(this, keyboardView, location[1] + anchor.getHeight(), scrollView));
    }

    /** The card details page for a "debit" or "credit" card; fromInput when the number was typed in. */
    protected void showCardType(String cardType, boolean fromInput) {
        Bundle arguments = new Bundle();
        arguments.putString("cardType", cardType);
        arguments.putBoolean("fromInput", fromInput);
        BindCard card = new BindCard();
        card.setArguments(arguments);
        activity.showFragment(card);
    }

    /** The SMS code page of a bound card's payment. */
    protected void goToBindVerify() {
        activity.showFragment(new MsgCode());
    }

    /** Pay with another card: the card number page. */
    protected void retryRequest() {
        activity.showFragment(new InputCardNumber());
    }
}
