/*
 * Dialog button listener whose only effect is dismissing the dialog it belongs to.
 */
package com.velralio.hotel.activity;

import android.content.DialogInterface;

class NewHotelDetailsMapActivity$5 implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
