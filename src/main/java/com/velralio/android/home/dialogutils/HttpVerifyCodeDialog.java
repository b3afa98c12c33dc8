/*
 * Asks the user for a verification code shown as an image, then resends the pending request with
 * that code. The constructor binds confirm and refresh behaviour on the base class's contentView,
 * then stops the back key and outside touches from cancelling the dialog. On confirm, a non-empty
 * trimmed code goes into the request's HTTP headers as CheckCode, the dialog is dismissed, and the
 * request is sent again through the fragment. The image loads only once setImageUrl supplies a
 * non-empty URL.
 */
package com.velralio.android.home.dialogutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.home.BaseNetFragment;
import com.velralio.android.home.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.lib.ui.view.dialog.BaseHttpDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * <br> <b>功能：</b>验证码输入Dialog
 */
public class HttpVerifyCodeDialog extends BaseHttpDialog {

    /**
     * Starts empty, so the bind done in the constructor loads no image.
     */
    private String imageUrl = "";
    private BaseNetFragment fragment = null;

    public HttpVerifyCodeDialog(Context context, BaseNetFragment fragment) {
        super(context, false);
        bindConfirmButton();
        bindRefreshButton();
        // The fragment is assigned after binding. This is enough because the click handler reads
        // it only when the button is clicked.
        this.fragment = fragment;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 点击确认按钮
     */
    private void bindConfirmButton() {
        try {
            // If the layout has no input field, the method returns without binding the confirm
            // button. Any exception while binding is logged and not rethrown.
            final EditText input = (EditText) contentView.findViewById(R.id.verify_code_input);
            if (input == null) {
                return;
            }
            input.setText("");
            View v = contentView.findViewById(R.id.confirm_button);
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    String value = input.getText().toString().trim();
                    // An empty or whitespace-only entry shows a toast and keeps the dialog open,
                    // leaving the request unchanged.
                    if (TextUtils.isEmpty(value)) {
                        ToastUtil.showText(contentView.getContext(),
                                getContext().getString(R.string.hp_input_check_code));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The header map is modified and then set back, so a CheckCode from an earlier
                    // attempt is replaced.
                    Map<String, String> header = request.getRequestOption().getHttpHeader();

                    header.put("CheckCode", value);

                    request.getRequestOption().setHttpHeader(header);
                    dismiss();

                    // instanceof is false for null, so this check also skips the resend when no
                    // fragment was given. The resend reuses the same request options and husky
                    // value.
                    if (fragment instanceof BaseNetFragment) {
                        fragment.requestHttp(request.getRequestOption(), request.getRequestOption().getHusky(), StringResponse.class, false);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } catch (Exception e) {
            LogWriter.logException("setOKButtonOnClick", 1, e);
        }
    }

    /**
     * 点击验证码图片，重新下载验证码
     */
    private void bindRefreshButton() {
        try {
            final EditText input = (EditText) contentView.findViewById(R.id.verify_code_input);
            if (input == null) {
                return;
            }
            // Each call clears the input, focuses it and asks for the soft keyboard, so
            // setImageUrl also wipes what the user has typed.
            input.setText("");
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) input.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input, 0);

            final ImageView image = (ImageView) contentView.findViewById(R.id.verify_code_image);
            // A placeholder drawable shows while loading and for an empty URI. Memory caching is
            // off for these loads.
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.no_verify_code)
                    .showImageForEmptyUri(R.drawable.no_verify_code)
                    .cacheInMemory(false).build();

            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance().displayImage(imageUrl,
                        image, options);
            }

            image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Clearing the whole ImageLoader memory cache before reloading the same URL
                    // makes each tap fetch the image again. The click reads the imageUrl field, so
                    // it always uses the latest URL.
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().displayImage(imageUrl,
                            image, options);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });


        } catch (Exception e) {
            LogWriter.logException("setRefreshButtonOnClick", 1, e);
        }
    }

    @Override
    public void setLayoutResId() {
        layoutResId = R.layout.hp_verify_code_input_dialog;
    }

    /**
     * Runs the refresh binding again, so the new URL loads immediately and later image taps reload
     * it.
     */
    public void setImageUrl(String url) {
        imageUrl = url;
        bindRefreshButton();
    }

}
