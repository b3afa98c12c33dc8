/*
 * Drives MsgCode's resend button from a CountDownTimer. Each tick writes the remaining whole
 * seconds into the countdown text, so 42500 ms left shows 42. onFinish enables the button, sets
 * the resend label and clears the code field.
 */
package com.melrafen.pay.ui.fragment.pay;

import android.os.CountDownTimer;

import com.melrafen.pay.util.ResourceUtil;

/**
 * 短信验证码重新获取倒计时
 */
class MsgCodeTimer extends CountDownTimer {
    final MsgCode msgCode;

    MsgCodeTimer(MsgCode msgCode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.msgCode = msgCode;
    }

    @Override
    public void onFinish() {
        msgCode.reObtainButton.setEnabled(true);
        msgCode.reObtainButton.setText(msgCode.activity.getString(ResourceUtil.getStringId(msgCode.activity, "melrafen_reobtain")));
        msgCode.msgCodeEdit.setText("");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // -1 is the ARGB value 0xFFFFFFFF, opaque white.
        msgCode.reObtainButton.setTextColor(-1);
        msgCode.reObtainButton.setText(msgCode.activity.getString(ResourceUtil.getStringId(msgCode.activity, "melrafen_timer_down"), millisUntilFinished / 1000L));
    }
}
