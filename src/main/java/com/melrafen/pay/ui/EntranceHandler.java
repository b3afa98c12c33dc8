/*
 * Acts on EntranceActivity messages by their what code on the thread of the supplied looper. A
 * code of 0 shows the grant-failed reminder, 1 starts a bound-card list query, and any other code
 * is ignored.
 */
package com.melrafen.pay.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melrafen.pay.core.PayMethod;
import com.melrafen.pay.model.bean.PaymentParams;
import com.melrafen.pay.util.ResourceUtil;

class EntranceHandler extends Handler {
    final EntranceActivity activity;

    EntranceHandler(EntranceActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.failureRemind(this.activity.getString(ResourceUtil.getStringId(this.activity, "melrafen_grant_failed")));
                return;
            case 1:
                // Needs the activity's configBean to be loaded: getReturnCode supplies the
                // merchant id and getCardNo the member id.
                PaymentParams unbindCardParams = new PaymentParams();
                unbindCardParams.setMerchantId(this.activity.configBean.getReturnCode());
                unbindCardParams.setMemberId(this.activity.configBean.getCardNo());
                this.activity.mainPresenter.query(this.activity, unbindCardParams, PayMethod.BINDCARD_LIST);
                return;
            default:
                return;
        }
    }
}
