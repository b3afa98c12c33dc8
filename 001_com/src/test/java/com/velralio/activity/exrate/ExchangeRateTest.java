package com.velralio.activity.exrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.ReplacementServer;

/**
 * The exchange-rate converter loads the server's currencies with their rates against CNY and converts the typed
 * amount from the first listed currency into the second.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRateTest {

    @Test
    public void convertsWithTheServersRates() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
        try {
            ELongOkHttp.getInstance().resumeRetries();
            CurrencyWidgetActivity page = Robolectric.buildActivity(CurrencyWidgetActivity.class).setup().get();
            TextView from = page.findViewById(R.id.currency_from);
            long end = System.currentTimeMillis() + 15000;
            while (from.getText().length() == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
            }
            assertEquals("server got " + server.requests(), "人民币", from.getText().toString());
            assertEquals("美元", ((TextView) page.findViewById(R.id.currency_to)).getText().toString());
            ((EditText) page.findViewById(R.id.currency_amount)).setText("100");
            assertEquals("14.04", ((TextView) page.findViewById(R.id.currency_result)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
