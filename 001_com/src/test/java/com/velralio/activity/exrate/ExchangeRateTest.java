package com.velralio.activity.exrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velralio.entity.RateDataInfo;
import com.velralio.hotel.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The exchange-rate converter takes the two currencies the picker returns and converts the typed amount from the
 * first into the second through their rates.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRateTest {

    @Test
    public void convertsBetweenThePickedCurrencies() {
        CurrencyWidgetActivity page = Robolectric.buildActivity(CurrencyWidgetActivity.class).setup().get();
        pick(page, R.id.currency_from, "人民币", 1.0);
        pick(page, R.id.currency_to, "美元", 0.1404);
        ((EditText) page.findViewById(R.id.currency_amount)).setText("100");
        assertEquals("美元", ((TextView) page.findViewById(R.id.currency_to)).getText().toString());
        assertEquals("14.04", ((TextView) page.findViewById(R.id.currency_result)).getText().toString());
    }

    private static void pick(CurrencyWidgetActivity page, int viewId, String name, double rate) {
        page.findViewById(viewId).performClick();
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CountriesListActivity.class.getName(), request.getComponent().getClassName());
        RateDataInfo info = new RateDataInfo();
        info.setName(name);
        info.setRate(rate);
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("rateDataInfo", info));
    }
}
