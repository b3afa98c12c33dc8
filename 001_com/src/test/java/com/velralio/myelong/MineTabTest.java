package com.velralio.myelong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.android.myelong.R;
import com.velralio.myelong.activity.MyCollectionActivity;
import com.velralio.myelong.activity.MyElongBrowseHistoryActivity;
import com.velralio.myelong.activity.MyElongMemberShoppingActivity;
import com.velralio.myelong.usermanager.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.ReplacementServer;

/**
 * The mine tab, logged in, against the replacement server: the user's mileage and order counts, the mileage mall
 * entry (native mall while the points are not merged), the browse history row.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private static final String MOBILE = "13800000001";
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @Before
    public void setUp() throws Exception {
        ELongOkHttp.getInstance().resumeRetries();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JSONObject u = server.store().user(MOBILE);
        JSONObject answer = new JSONObject();
        answer.put("enUid", u.getString("cardNo"));
        answer.put("name", u.getString("name"));
        answer.put("phoneNo", u.getString("mobile"));
        answer.put("sessionToken", server.store().issueSession(u.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(answer);
    }

    private static TabHomeActivity openMineTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabHomeActivity.class);
        intent.putExtra("isGotoUserCenter", true);
        TabHomeActivity home = Robolectric.buildActivity(TabHomeActivity.class, intent).setup().get();
        // A device's clock counts from its boot; the tab ignores a tap within 700 ms of its last one (none: 0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static String text(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static View findTextView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findTextView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mineTabShowsTheUsersMileageAndOrderCounts() throws Exception {
        TabHomeActivity home = openMineTab();
        TextView mileage = home.findViewById(R.id.rtv_mileage);
        waitFor("mileage", () -> mileage.getVisibility() == View.VISIBLE && mileage.getText().length() > 0);
        assertTrue(mileage.getText().toString(), mileage.getText().toString().replace(",", "").contains("1200"));
        // the seed user has one order waiting for payment and one confirmed stay ahead
        View notPay = home.findViewById(R.id.user_center_order_not_pay);
        waitFor("order counts", () -> text(notPay).contains("1"));
        TextView notPayNum = notPay.findViewById(R.id.tv_user_order_num);
        assertEquals("1", notPayNum.getText().toString());
        assertEquals(View.VISIBLE, notPayNum.getVisibility());
    }

    @Test
    public void mileageMallOpensTheNativeMallWhileThePointsAreNotMerged() throws Exception {
        TabHomeActivity home = openMineTab();
        View mall = home.findViewById(R.id.ll_mileage_mall_layout);
        waitFor("header entries", () -> text(home.findViewById(R.id.ll_mileage_mall_layout)).contains("里程"));
        mall.performClick();
        waitFor("mall", () -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && MyElongMemberShoppingActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void browseHistoryRowOpensTheHistoryPage() throws Exception {
        TabHomeActivity home = openMineTab();
        View decor = home.getWindow().getDecorView();
        waitFor("function list", () -> findTextView(decor, "浏览历史") != null);
        View row = findTextView(decor, "浏览历史");
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        assertNotNull(row);
        row.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyElongBrowseHistoryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void favouritesListTheUsersSavedHotelsWithTodaysPrice() throws Exception {
        MyCollectionActivity page = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        waitFor("favourites", () -> {
            ListView l = page.findViewById(R.id.hotel_listView);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() >= 3;
        });
        ListView list = page.findViewById(R.id.hotel_listView);
        String shown = text(list);
        // the seed user saved three hotels; the newest saved comes first, priced at its lowest rate plan today
        assertTrue(shown, shown.contains("北京国贸桔子酒店"));
        assertTrue(shown, shown.contains("¥598起"));
        assertTrue(shown.indexOf("北京国贸桔子酒店") < shown.indexOf("收藏时¥699"));
    }

    @Test
    public void mileageMallShowsThePointsAndTheGoodsTheUsersLevelAllowsCheapestFirst() throws Exception {
        MyElongMemberShoppingActivity mall = Robolectric.buildActivity(MyElongMemberShoppingActivity.class).setup().get();
        TextView points = mall.findViewById(R.id.tv_user_creditcount);
        GridView goods = mall.findViewById(R.id.gv_hot_change);
        waitFor("goods", () -> goods.getAdapter() != null && "1200".equals(points.getText().toString()));
        // the seed user (level 2) gets all five goods; the 800-mileage late check-out comes first
        assertEquals(5, goods.getAdapter().getCount());
        assertTrue(text(goods.getAdapter().getView(0, null, goods)).contains("延迟退房券"));
    }
}
