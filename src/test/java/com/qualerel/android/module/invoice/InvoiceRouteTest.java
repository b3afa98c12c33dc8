package com.qualerel.android.module.invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.qualerel.urlroute.URLBridge;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.myelong.usermanager.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The invoice list route of a logged-in user opens the invoice module's hybrid page for the order in the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceRouteTest {

    @Test
    public void invoiceListOpensTheOrdersInvoicePage() {
        JSONObject answer = new JSONObject();
        answer.put("enUid", "C1000001");
        answer.put("sessionToken", "s1");
        User.getInstance().updateSecurityUserInfo(answer);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle b = new Bundle();
        b.putString("orderId", "900001");
        URLBridge.createInnerRouter("orderCenter", "invoiceList").withExtras(b).start(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConstants.apiServerUrl + "hybrid/76/main.html?backToMine=1&orderid=900001#invoiceList",
                next.getStringExtra("url"));
    }
}
