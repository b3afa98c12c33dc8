package com.melrafen.pay.util;

/** A ConfirmDialog button's action. */
public interface DialogClickListener {
    void onClick(ConfirmDialog dialog);
}
