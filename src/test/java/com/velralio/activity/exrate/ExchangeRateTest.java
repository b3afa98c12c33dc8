package com.velralio.activity.exrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.entity.RateDataInfo;
import com.velralio.hotel.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The exchange-rate converter: each currency field opens the currency picker, which lists the app's currencies; the
 * tapped one comes back, and the typed amount is converted from the first into the second through their rates.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRateTest {

    @Test
    public void convertsBetweenTheCurrenciesPickedFromTheList() {
        CurrencyWidgetActivity page = Robolectric.buildActivity(CurrencyWidgetActivity.class).setup().get();
        pick(page, R.id.currency_from, "人民币");
        pick(page, R.id.currency_to, "美元");
        ((EditText) page.findViewById(R.id.currency_amount)).setText("100");
        assertEquals("人民币", ((TextView) page.findViewById(R.id.currency_from)).getText().toString());
        assertEquals("美元", ((TextView) page.findViewById(R.id.currency_to)).getText().toString());
        assertEquals("14.04", ((TextView) page.findViewById(R.id.currency_result)).getText().toString());
    }

    /** Taps the field, then in the picker it opens the row of the currency; hands the picker's answer back. */
    private static void pick(CurrencyWidgetActivity page, int viewId, String name) {
        page.findViewById(viewId).performClick();
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        CountriesListActivity picker = Robolectric.buildActivity(CountriesListActivity.class, request).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_countries_list);
        int row = 0;
        while (!name.equals(((RateDataInfo) list.getAdapter().getItem(row)).getName())) {
            row++;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(page).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
