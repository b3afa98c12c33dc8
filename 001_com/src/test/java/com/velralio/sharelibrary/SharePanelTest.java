package com.velralio.sharelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.sharelibrary.dialog.SharePanelDialog;
import com.velralio.sharelibrary.ui.ElongShareUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The share panel lists the channels the caller leaves on; tapping SMS hands the message and link to the
 * SMS app, tapping QQ hands title, link and picture to QQ.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    private static Intent tap(Activity activity, int index, String name) {
        ElongShareUI ui = new ElongShareUI(activity, "{\"shareMessage\":\"Lakeside Hotel from 299\",\"qqShareTitle\":"
                + "\"Lakeside Hotel\",\"shareLink\":\"https://m.example/hotel/1001\",\"shareThumbImageUrl\":\"https://img.example/1001.jpg\"}");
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
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, index);
        assertEquals(name, ((TextView) row.itemView.findViewById(R.id.share_list_item_textview)).getText().toString());
        row.itemView.findViewById(R.id.share_list_item_icon).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void smsChannelSendsMessageAndLink() {
        Intent next = tap(Robolectric.buildActivity(Activity.class).setup().get(), 3, "短信");
        assertNotNull(next);
        assertEquals(Intent.ACTION_SENDTO, next.getAction());
        assertEquals("smsto:", next.getData().toString());
        assertEquals("Lakeside Hotel from 299 https://m.example/hotel/1001", next.getStringExtra("sms_body"));
    }

    @Test
    public void qqChannelHandsTheLinkToQq() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Intent next = tap(Robolectric.buildActivity(Activity.class).setup().get(), 2, "QQ");
        assertEquals("com.tencent.mobileqq", next.getPackage());
        assertEquals("Lakeside Hotel", next.getStringExtra("title"));
        assertEquals("https://m.example/hotel/1001", next.getStringExtra("targetUrl"));
        assertEquals("https://img.example/1001.jpg", next.getStringExtra("imageUrl"));
    }
}
