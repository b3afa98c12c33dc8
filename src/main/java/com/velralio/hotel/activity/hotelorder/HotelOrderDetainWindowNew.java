package com.velralio.hotel.activity.hotelorder;

public class HotelOrderDetainWindowNew {
	public interface OrderDetainListenNew {
		/**
		 * detainStatus is the detainType of the detain the dialog was opened for.
		 */
		void onConfirm(int detainStatus);

		void onCancel(int detainStatus);
	}

	public class OrderDetain {
		public int detainType;
	}
}
