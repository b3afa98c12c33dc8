/*
 * Keeps the submit button enabled only while the agreement checkbox is ticked and the card's
 * agreed flag is true; the isChecked value passed to the callback is not used.
 */
package com.melrafen.pay.ui.fragment.pay;

import android.widget.CompoundButton;

/**
 * 勾选状态变化时更新提交按钮
 */
class BindCardCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BindCard card;

    BindCardCheckListener(BindCard card) {
        this.card = card;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (card.agreeCheckBox.isChecked() && card.agreed) {
            card.submitButton.setEnabled(true);
        } else {
            card.submitButton.setEnabled(false);
        }
    }
}
