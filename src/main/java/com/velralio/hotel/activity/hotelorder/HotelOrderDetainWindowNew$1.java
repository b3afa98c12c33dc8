package com.velralio.hotel.activity.hotelorder;

import android.content.DialogInterface;

import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;

class HotelOrderDetainWindowNew$1 implements TELongDialogInterface.OnClickListener {
    HotelOrderDetainWindowNew.OrderDetainListenNew listener;
    HotelOrderDetainWindowNew.OrderDetain detain;

    @Override
    public void onButtonClick(int which) {
      	// Clicks are ignored without a listener. Only the negative and positive buttons are
      	// forwarded, and detain must be set whenever a listener is.
      	if (listener == null)
    	{
    		return;
    	}
    	else if (DialogInterface.BUTTON_NEGATIVE == which)
    	{
    		listener.onCancel(detain.detainType);
    	}
    	else if (DialogInterface.BUTTON_POSITIVE == which)
    	{
    		listener.onConfirm(detain.detainType);
    	}
    }
}
