package com.velralio.hotel.activity.hotelorder;

import com.velralio.hotel.interfaces.onCertificateTypeClickListener;
import com.velralio.hotel.tchotel.utils.TCHotelUtils;

/**
 * Opens the certificate-type chooser for one guest entry.
 */
class HotelOrderFillinCustomerInfoFunction$19 implements onCertificateTypeClickListener {
   HotelOrderFillinCustomerInfoFunction$19(HotelOrderFillinCustomerInfoFunction function, HotelCustomerNameUIEntity entity, HotelCustomerLinearLayout layout) {
      this.this$0 = function;
      this.val$entity = entity;
      this.val$layout = layout;
   }

   @Override
   public void onCertificateTypeClick() {
      // The soft keyboard is hidden before the chooser window opens.
      TCHotelUtils.hideSoftInput(this.this$0.activity);
      // The dismiss callback updates this same layout and entity.
      this.this$0.activity.showIdCardChooseWindow(this.val$entity.getCertificateTypes(), new HotelOrderFillinCustomerInfoFunction$19$1(this));
   }

   final HotelOrderFillinCustomerInfoFunction this$0;
   final HotelCustomerLinearLayout val$layout;
   final HotelCustomerNameUIEntity val$entity;
}
