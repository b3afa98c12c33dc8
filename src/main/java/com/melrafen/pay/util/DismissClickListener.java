/*
 * Dialog button handler whose click only dismisses the ConfirmDialog it belongs to, leaving the
 * activity open.
 */
package com.melrafen.pay.util;

class DismissClickListener implements DialogClickListener {
    final LoadingDialogHelper helper;

    DismissClickListener(LoadingDialogHelper loadingdialoghelper) {
        helper = loadingdialoghelper;
    }

    @Override
    public void onClick(ConfirmDialog confirmdialog) {
        confirmdialog.dismiss();
    }
}
