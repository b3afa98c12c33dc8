/*
 * Declares a callback interface that receives a detain status, and a dialog button listener that
 * forwards it: the negative button goes to onCancel and the positive button to onConfirm, each
 * given detain.detainType. A null listener or any other button is ignored.
 */
package com.velralio.hotel.activity.hotelorder;

import android.content.DialogInterface;

import com.velralio.lib.ui.view.dialog.te.TELongDialogInterface;

public class HotelOrderDetainWindowNew {
	public interface OrderDetainListenNew {
		void onConfirm(int detainStatus);

		void onCancel(int detainStatus);
	}

	public class OrderDetain {
		public int detainType;
	}

	static class DetainButtonListener implements TELongDialogInterface.OnClickListener {
	    HotelOrderDetainWindowNew.OrderDetainListenNew listener;
	    HotelOrderDetainWindowNew.OrderDetain detain;

	    @Override
	    public void onButtonClick(int which) {
	      	if (listener == null)
	    	{
	    		return;
	    	}
	    	else if (DialogInterface.BUTTON_NEGATIVE == which)
	    	{
	    		// detain must be non-null whenever listener is set, or reading detainType here
	    		// throws.
	    		listener.onCancel(detain.detainType);
	    	}
	    	else if (DialogInterface.BUTTON_POSITIVE == which)
	    	{
	    		listener.onConfirm(detain.detainType);
	    	}
	    }
	}
}
