/* Stand-in for the partner host framework's (te proxy) payment entry: no host cashier here, so nothing is paid and no result comes back. */
package com.android.te.proxy.impl;

import android.app.Activity;
import android.os.Bundle;

import com.android.te.proxy.inter.BusinessLineType;
import com.android.te.proxy.inter.IPaymentFramework;

public class PaymentFramework implements IPaymentFramework {
    public void startPayment(BusinessLineType type, Activity activity, Bundle bundle, int requestCode) {
    }
}
