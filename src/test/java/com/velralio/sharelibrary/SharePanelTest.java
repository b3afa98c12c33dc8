package com.velralio.sharelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.idlefish.flutterboost.FlutterBoost;
import com.velralio.android.flutter.ELongBoostActivity;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.sharelibrary.dialog.SharePanelDialog;
import com.velralio.sharelibrary.ui.ElongShareUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The share panel lists the channels the caller leaves on; tapping SMS hands the message and link to the
 * SMS app, tapping QQ hands title, link and picture to QQ; on a Flutter page's news share, one-click copy puts the link
 * on the clipboard and tells the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {

    private static Intent tap(Activity activity, int index, String name) {
        ElongShareUI ui = new ElongShareUI(activity, "{\"shareMessage\":\"Lakeside Hotel from 299\",\"qqShareTitle\":"
                + "\"Lakeside Hotel\",\"shareLink\":\"https://m.example/hotel/1001\",\"shareThumbImageUrl\":\"https://img.example/1001.jpg\"}");
        ui.show();
        tapRow(activity, 4, index, name);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** In the share panel the activity shows, with that many channels, taps the channel row at the index, named so. */
    private static void tapRow(Activity activity, int channels, int index, String name) {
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
        assertEquals(channels, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, index);
        assertEquals(name, ((TextView) row.itemView.findViewById(R.id.share_list_item_textview)).getText().toString());
        row.itemView.findViewById(R.id.share_list_item_icon).performClick();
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

    @Test
    public void copyChannelOfAFlutterPagesNewsShareCopiesTheLink() {
        BaseAppInfoUtil.setGuest(false);
        Intent page = ELongBoostActivity.createIntentBuilder().url("news_detail").params(new HashMap<>())
                .build(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(ELongBoostActivity.class, page).setup().get();
        final List<Object> answers = new ArrayList<>();
        Map<String, Object> news = new HashMap<>();
        news.put("defaultTitle", "Lakeside news");
        news.put("defaultUrl", "https://m.example/news/7");
        news.put("callbackId", 7);
        assertTrue(FlutterBoost.instance().getEngine().dispatchMethodCall("com.velralio.app/share",
                new MethodCall("shareNews", news), new MethodChannel.Result() {
                    public void success(Object o) {
                        answers.add(o);
                    }

                    public void error(String code, String message, Object details) {
                        answers.add(code);
                    }

                    public void notImplemented() {
                    }
                }));
        tapRow(host, 1, 0, "一键复制");
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.example/news/7", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ((Map<?, ?>) answers.get(0)).get("platform"));
        assertEquals(7, ((Map<?, ?>) answers.get(0)).get("callbackId"));
    }

    @Test
    public void aHybridShareWeChatAnswersOkReportsSuccess() {
        com.velralio.app.lite.wxapi.WXEntryActivity entry = Robolectric.buildActivity(com.velralio.app.lite.wxapi.WXEntryActivity.class).setup().get();
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
        resp.transaction = "hybrid_needCallback";
        resp.errCode = 0;
        entry.onResp(resp);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("wxShare_hybrid_needCallback", answer.getAction());
        assertEquals(0, answer.getIntExtra("error", -1));
        assertEquals("成功", answer.getStringExtra("msg"));
    }
}
