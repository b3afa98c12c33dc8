package com.velralio.hotel.activity.hotelorder;

import com.velralio.hotel.interfaces.onCertificateWindowDismissListener;

/**
 * Runs when the certificate chooser closes, so the form matches the chosen type.
 */
class HotelOrderFillinCustomerInfoFunction$19$1 implements onCertificateWindowDismissListener {
   final HotelOrderFillinCustomerInfoFunction$19 this$1;

   HotelOrderFillinCustomerInfoFunction$19$1(HotelOrderFillinCustomerInfoFunction$19 listener) {
      this.this$1 = listener;
   }

   @Override
   public void onCertificateWindowDismiss() {
      // The label is read again from the entity's certificate types.
      this.this$1.val$layout.getCertificateTypeNameTextView().setText(this.this$1.this$0.getCertificateTypeName(this.this$1.val$entity.getCertificateTypes()));
      // The number and tip are cleared even when the type did not change.
      this.this$1.val$layout.getIdCardInput().setText("");
      this.this$1.val$layout.getIdcard_tip_txt().setText("");
      // 8 is View.GONE, so the tip takes no space.
      this.this$1.val$layout.getIdcard_tip_txt().setVisibility(8);
   }
}
