package com.velralio.hotel.dialogutil;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.BaseVolleyActivity;

import java.util.Map;

class HttpVerifyCodeDialog$2
        implements android.view.View.OnClickListener
{

    /**
     * Blank or whitespace-only input shows a toast and keeps the dialog open.
     */
    public void onClick(View view)
    {
        String s = codeInput.getText().toString().trim();
        if(TextUtils.isEmpty(s))
        {
            ToastUtil.showText(owner.contentView.getContext(), owner.contentView.getContext().getString(R.string.ih_input_check_code));
        } else
        {
            // The trimmed code rides on the same request options as the CheckCode header.
            Map map = owner.request.getOption().getHttpHeader();
            map.put("CheckCode", s);
            owner.request.getOption().setHttpHeader(map);
            // Cleared so a reopened dialog starts empty.
            codeInput.setText("");
            owner.dismiss();
            // The resend happens only when the context is a BaseVolleyActivity. Otherwise the
            // dialog closes and nothing is retried.
            if(owner.context instanceof BaseVolleyActivity)
            {
                ((BaseVolleyActivity)owner.context).requestHttp(owner.request.getOption(), owner.request.getOption().getHusky(), StringResponse.class, Boolean.valueOf(true));
            }
        }
    }

    HttpVerifyCodeDialog owner;
    EditText codeInput;
}
