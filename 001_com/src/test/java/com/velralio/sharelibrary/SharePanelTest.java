package com.velralio.sharelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.sharelibrary.dialog.SharePanelDialog;
import com.velralio.sharelibrary.ui.ElongShareUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The share panel lists the channels the caller leaves on; tapping SMS hands the message and link to the
 * SMS app.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    @Test
    public void smsChannelSendsMessageAndLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ElongShareUI ui = new ElongShareUI(activity,
                "{\"shareMessage\":\"Lakeside Hotel from 299\",\"shareLink\":\"https://m.example/hotel/1001\"}");
        ui.show();
        shadowOf(Looper.getMainLooper()).idle();

        SharePanelDialog panel = null;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof SharePanelDialog) {
                panel = (SharePanelDialog) f;
            }
        }
        assertNotNull(panel);
        RecyclerView list = (RecyclerView) panel.getView().findViewById(R.id.popup_multicheck_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(4, adapter.getItemCount());
        RecyclerView.ViewHolder sms = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(sms, 3);
        assertEquals("短信", ((TextView) sms.itemView.findViewById(R.id.share_list_item_textview)).getText().toString());
        sms.itemView.findViewById(R.id.share_list_item_icon).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Intent.ACTION_SENDTO, next.getAction());
        assertEquals("smsto:", next.getData().toString());
        assertEquals("Lakeside Hotel from 299 https://m.example/hotel/1001", next.getStringExtra("sms_body"));
    }
}
