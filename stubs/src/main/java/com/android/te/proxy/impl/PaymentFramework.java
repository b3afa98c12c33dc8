/* Stand-in for the partner host framework's (te proxy) payment entry: no host cashier here, so every payment answers unpaid. */
package com.android.te.proxy.impl;

import android.app.Activity;
import android.os.Bundle;

import com.android.te.proxy.inter.BusinessLineType;

public class PaymentFramework {

    /** Returns whether the host took the payment; without a host it never does. */
    public boolean startPayment(BusinessLineType type, Activity activity, Bundle bundle, int requestCode) {
        return false;
    }
}
