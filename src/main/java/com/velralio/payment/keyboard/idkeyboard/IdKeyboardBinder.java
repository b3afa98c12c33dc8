/*
 * Supplies the ID keyboard's layout and key resources to the shared KeyboardBinder, and lets a
 * back-key press close a showing keyboard instead of being handled elsewhere.
 */
package com.velralio.payment.keyboard.idkeyboard;

import android.app.Activity;

import com.velralio.hotel.ui.R;
import com.velralio.payment.keyboard.KeyboardBinder;

/**
 * ID键盘的绑定器
 */
public class IdKeyboardBinder extends KeyboardBinder {

    public IdKeyboardBinder(Activity activity) {
        super(activity);
    }

    @Override
    protected int getKeyboardLayoutResId() {
        return R.layout.payment_id_keyboard;
    }

    @Override
    protected int getKeyboardResId() {
        return R.xml.payment_keyboard_id;
    }

    public boolean intercepteBackKeyDown() {
        // 拦截事件 隐藏键盘优先
        if (isShow) {
            dismiss();
            return true;
        }
        // Returning false when the keyboard is hidden leaves the back press to the caller's normal
        // handling.
        return false;
    }


}
