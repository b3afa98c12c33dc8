/*
 * Verification-code dialog with a lighter 0.18 dim. One listener reloads the code image from
 * imageUrl. The other adds the typed code to the request headers and resends the request through
 * the hosting activity.
 */
package com.velralio.hotel.dialogutil;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.BaseVolleyActivity;

import java.util.Map;

public class HttpVerifyCodeDialog extends BaseHttpDialog {
    /**
     * Checked on submit: the request is resent only when this is a BaseVolleyActivity.
     */
    Context context;
    String imageUrl;

    @Override
    public void getLayoutId() {
        layoutId = R.layout.ih_verify_code_input_dialog;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.18f;
        window.setAttributes(wlp);
    }

    protected HttpVerifyCodeDialog() {
        super(null);
    }

    /**
     * Reloads the code image into imageView, using the same drawable as both placeholder and error
     * image; owner and imageView must be set.
     */
    static class ReloadImageClickListener
            implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
            ImageLoader.displayWithSize(owner.imageUrl, R.drawable.ih_no_verify_code, R.drawable.ih_no_verify_code, imageView);
        }

        HttpVerifyCodeDialog owner;
        ImageView imageView;
    }

    /**
     * An empty trimmed input shows a toast and leaves the dialog open. Otherwise the code is added
     * as the CheckCode header, the input is cleared, the dialog closes, and the request is resent.
     */
    static class SubmitCodeClickListener
            implements android.view.View.OnClickListener
    {

        public void onClick(View view)
        {
            String s = codeInput.getText().toString().trim();
            if(TextUtils.isEmpty(s))
            {
                ToastUtil.showText(owner.contentView.getContext(), owner.contentView.getContext().getString(R.string.ih_input_check_code));
            } else
            {
                // The header map is fetched, changed and set back, so the resent request carries
                // the code.
                Map map = owner.request.getOption().getHttpHeader();
                map.put("CheckCode", s);
                owner.request.getOption().setHttpHeader(map);
                codeInput.setText("");
                owner.dismiss();
                // For any other context the dialog still closes, but nothing is resent.
                if(owner.context instanceof BaseVolleyActivity)
                {
                    ((BaseVolleyActivity)owner.context).requestHttp(owner.request.getOption(), owner.request.getOption().getHusky(), StringResponse.class, Boolean.valueOf(true));
                }
            }
        }

        HttpVerifyCodeDialog owner;
        EditText codeInput;
    }
}
