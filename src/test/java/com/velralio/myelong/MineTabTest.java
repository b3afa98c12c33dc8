package com.velralio.myelong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.velralio.activity.myelong.OrderHotelListByTypeActivity;
import com.velralio.activity.others.TabHomeActivity;
import com.dp.android.elong.RouteConfig;
import com.velralio.common.route.RouteCenter;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.imageselectors.MultiImageSelectorActivity;
import com.velralio.android.myelong.R;
import com.velralio.myelong.activity.AppCommentDialogActivity;
import com.velralio.myelong.activity.IElongChooseCountryActivity;
import com.velralio.myelong.activity.MyCollectionActivity;
import com.velralio.myelong.activity.MyElongBrowseHistoryActivity;
import com.velralio.myelong.activity.MyElongMemberShoppingActivity;
import com.velralio.myelong.activity.MyElongRefundAndTransferActivity;
import com.velralio.myelong.activity.UploadImagesActivity;
import com.velralio.myelong.activity.invoice.HotelOrderInvoiceActivity;
import com.velralio.myelong.activity.invoice.MyElongAddressMapLocationActivity;
import com.velralio.myelong.activity.preference.MyElongHomePreferenceActivity;
import com.velralio.myelong.activity.membercenter.CheckStationActivity;
import com.velralio.myelong.activity.order.IndemnityDetailActivity;
import com.velralio.myelong.activity.membercenter.InfoWriteActivity;
import com.velralio.myelong.activity.membercenter.MemberCenterDetailActivity;
import com.velralio.myelong.adapter.IElongChooseCountryAdapter;
import com.velralio.myelong.adapter.MyElongHotelCommentAdapter;
import com.velralio.myelong.adapter.MyElongSelectProvinceAdapter;
import com.velralio.myelong.entity.AddressProvince;
import com.velralio.myelong.entity.CommentHotelInfo;
import com.velralio.myelong.adapter.MyElongHomeOrderPagerAdapter;
import com.velralio.myelong.entity.RecentOrderInfo;
import com.velralio.myelong.entity.IElongCountryInfo;
import com.velralio.myelong.entity.MyElongAddressEntity;
import com.velralio.myelong.usermanager.User;
import com.velralio.myelong.utils.ABTestSwitch;
import com.velralio.myelong.utils.ScanHistroyUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ReplacementServer;

/**
 * The mine tab, logged in, against the replacement server: the user's mileage and order counts, the mileage mall
 * entry (native mall while the points are not merged), the browse history row; and the native screens it opens.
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
        answer.put("nickName", "");
        answer.put("sessionToken", server.store().issueSession(u.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(answer);
        // each test's app has just started (the session's start time is wall-clock time, kept for the whole run)
        Field started = Savior.class.getDeclaredField("thisTime");
        started.setAccessible(true);
        started.setLong(Savior.getInstance(), System.currentTimeMillis());
    }

    @After
    public void end() throws Exception {
        settle();
    }

    /** Waits for what a test's last steps started (requests, a local broadcast): it ends there, not in the next test's windows. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (ThreadUtil.getActiveCount2() > 0 && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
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
            // the clock moves as the real time does, so that the next frame lays out what the answers changed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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
        notPay.performClick();
        assertEquals("myelong_orderlist", flutterPage(home));
    }

    @Test
    public void mineTabShowsNameMileageOrderCountsAndFunctionRowsEachVisibleWithASize() throws Exception {
        // the login answer's nickname (the server answers the user's name when none is set)
        String userName = server.store().user(MOBILE).getString("name");
        User.getInstance().setNickName(userName);
        TabHomeActivity home = openMineTab();
        TextView name = home.findViewById(R.id.tv_mine_user_name);
        TextView mileage = home.findViewById(R.id.rtv_mileage);
        View notPay = home.findViewById(R.id.user_center_order_not_pay);
        waitFor("the user's data", () -> home.findViewById(R.id.rtv_vip_info).isShown() && mileage.isShown()
                && text(notPay).contains("1") && findTextView(home.getWindow().getDecorView(), "浏览历史") != null);
        assertEquals(userName, shownWithASize(name).getText().toString());
        assertTrue(shownWithASize(mileage).getText().toString().replace(",", "").contains("1200"));
        assertEquals("1", shownWithASize((TextView) notPay.findViewById(R.id.tv_user_order_num)).getText().toString());
        assertEquals("待付款", shownWithASize((TextView) notPay.findViewById(R.id.tv_user_order_content)).getText().toString());
        shownWithASize(notPay);
        shownWithASize(home.findViewById(R.id.user_center_order_refund_transfer));
        shownWithASize(findTextView(home.getWindow().getDecorView(), "领券中心"));
    }

    /** The view, shown on the phone's screen with a width and a height. */
    private static <T extends View> T shownWithASize(T v) {
        assertNotNull(v);
        assertTrue(v + " not shown with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0
                && v.getGlobalVisibleRect(new android.graphics.Rect()));
        return v;
    }

    @Test
    public void recentOrdersCardShowsTheUsersOrdersAheadAndOffersPayForTheUnpaidOne() throws Exception {
        TabHomeActivity home = openMineTab();
        View card = home.findViewById(R.id.frag_home_order_fl);
        // the confirmed stay in two days and the order waiting for payment, with its 30 minutes to pay
        waitFor("orders", () -> text(card).contains("北京国贸桔子酒店") && text(card).contains("上海外滩江景酒店"));
        assertTrue(text(card), text(card).matches("(?s).*订单待支付  剩余[12]?[0-9]分钟.*"));
        View unpaid = findTextView(card, "北京国贸桔子酒店");
        View paid = findTextView(card, "上海外滩江景酒店");
        assertEquals(View.VISIBLE, findTextView((View) unpaid.getParent(), "去支付").getVisibility());
        assertEquals(View.GONE, findTextView((View) paid.getParent(), "去支付").getVisibility());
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
    public void browseHistoryPageShowsTheHotelsTheMineTabUploadedNewestFirst() throws Exception {
        // as the hotel details page keeps them: hotelId/time/owner (0: not yet uploaded)/device/city/lng/lat
        long now = System.currentTimeMillis();
        RuntimeEnvironment.getApplication().getSharedPreferences("ScanHistory", Context.MODE_PRIVATE).edit()
                .putString("HistoryHotelIds", "10201001/" + (now - 60000) + "/0/d/0201/121.4/31.2,10101002/" + now
                        + "/0/d/0101/116.3/39.8").commit();
        openMineTab();
        waitFor("upload", () -> ScanHistroyUtils.getHistoryByKey("0").isEmpty());
        MyElongBrowseHistoryActivity page = Robolectric.buildActivity(MyElongBrowseHistoryActivity.class).setup().get();
        ListView list = page.findViewById(R.id.myelong_browse_history_list);
        StringBuilder rows = new StringBuilder();
        waitFor("history", () -> {
            rows.setLength(0);
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                rows.append(text(list.getAdapter().getView(i, null, list)));
            }
            return rows.indexOf("上海外滩江景酒店") >= 0;
        });
        assertTrue(rows.toString(), rows.indexOf("北京前门四合院宾馆") < rows.indexOf("上海外滩江景酒店"));
    }

    @Test
    public void invoicePageFillsTheUsersCompanyTitleAndMailingAddressAndSwitchesToThePersonalTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelOrderInvoiceActivity.class)
                .putExtra("ReissueInvoicesParams", "{\"reissueInvoiceEntities\":[{\"hotelName\":\"北京国贸桔子酒店\","
                        + "\"checkInDate\":\"2026-12-20\",\"checkOutDate\":\"2026-12-21\",\"roomNum\":1}]}");
        HotelOrderInvoiceActivity page = Robolectric.buildActivity(HotelOrderInvoiceActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.ll_invoice_title_content);
        waitFor("titles", () -> "北京示例科技有限公司".equals(title.getText().toString())
                && "李雷".equals(((TextView) page.findViewById(R.id.tv_invoice_mail_addressee)).getText().toString()));
        assertEquals("91110105MA01ABCD2X", ((TextView) page.findViewById(R.id.tv_invoice_taxpayer_num)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.ctv_title_type_individual).performClick();
        waitFor("personal title", () -> "李雷".equals(title.getText().toString()));
    }

    @Test
    public void ratingDialogOpensOnceWhenTheServersAbAnswerInvitesAndTheSessionIsFiveMinutesOld() throws Exception {
        waitFor("a/b answer", ABTestSwitch::isDianpingInviteEnabled);
        TabHomeActivity home = openMineTab();
        assertNull(shadowOf(home).getNextStartedActivity());
        // the app was started five minutes ago (the session's start time is wall-clock time)
        Field started = Savior.class.getDeclaredField("thisTime");
        started.setAccessible(true);
        started.setLong(Savior.getInstance(), System.currentTimeMillis() - 5 * 60 * 1000);
        home = openMineTab();
        assertEquals(AppCommentDialogActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(openMineTab()).getNextStartedActivity());
    }

    @Test
    public void leisurePreferencesPostTheChosenBrandAndClose() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyElongHomePreferenceActivity.class).putExtra("TraveTypeId", 1);
        MyElongHomePreferenceActivity page = Robolectric.buildActivity(MyElongHomePreferenceActivity.class, intent).setup().get();
        ListView groups = page.findViewById(R.id.lv_stay_setting);
        waitFor("filter groups", () -> text(groups.getAdapter().getView(1, null, groups)).contains("品牌"));
        GridView brands = groups.getAdapter().getView(1, null, groups).findViewById(R.id.gv_item_stay_type);
        brands.getAdapter().getView(0, null, brands).findViewById(R.id.tv_stay_setting_item).performClick();
        page.findViewById(R.id.tv_home_preference_bottom_title).performClick();
        waitFor("post", page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        JSONObject saved = (JSONObject) server.store().state("mine:preferences").get(server.store().user(MOBILE).getString("cardNo"));
        assertEquals(301, saved.getJSONArray("hotelFilterInfo").getJSONObject(0).getIntValue("typeId"));
    }

    @Test
    public void addressMapListsThePlacesNearTheFixAndAKeywordsPlacesAndReturnsThePickedOne() throws Exception {
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(39.9087);
        fix.setLongitude(116.4605);
        fix.setAddr(new Address.Builder().city("北京市").build());
        LocationClient.setTestLocation(fix);
        // the address pages open the map as the Flutter plugin does, by its route
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouteCenter.routeWithCode(host, RouteConfig.MyElongAddressMapLocationActivity.getRoutePath(), new Bundle(), 1700);
        shadowOf(Looper.getMainLooper()).idle();
        MyElongAddressMapLocationActivity page = Robolectric.buildActivity(MyElongAddressMapLocationActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = page.findViewById(R.id.lv_location_list);
        // the server's places within 1 km of the fix, nearest first
        waitFor("nearby", () -> list.getAdapter().getCount() > 0);
        String nearest = text(list.getAdapter().getView(0, null, list));
        assertTrue(nearest, nearest.contains("北京国贸桔子酒店 建国门外大街12号"));
        TextView search = page.findViewById(R.id.et_input_search);
        search.performClick();
        search.setText("国贸大厦");
        TextView none = page.findViewById(R.id.tv_no_result_desc);
        waitFor("no result", () -> none.getVisibility() == View.VISIBLE);
        assertEquals("对不起，未能找到“国贸大厦”", none.getText().toString());
        search.setText("四合院");
        waitFor("found", () -> list.getAdapter().getCount() == 1
                && text(list.getAdapter().getView(0, null, list)).contains("北京前门四合院宾馆 前门东大街8号"));
        list.performItemClick(null, 0, 0);
        MyElongAddressEntity picked = (MyElongAddressEntity) shadowOf(page).getResultIntent().getSerializableExtra("location_address_entity");
        assertEquals("北京市 东城区 北京前门四合院宾馆", picked.addressCity + " " + picked.addressDistrict + " " + picked.addressName);
        LocationClient.setTestLocation(null);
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

    @Test
    public void refundTabListsTheUsersCancelledOrderAsRefunded() throws Exception {
        MyElongRefundAndTransferActivity page = Robolectric.buildActivity(MyElongRefundAndTransferActivity.class).setup().get();
        View list = page.findViewById(R.id.sv_all_refund_orders);
        waitFor("refunds", () -> text(list).contains("杭州西湖湖畔客栈"));
        // of the seed user's five orders only the cancelled one was refunded
        assertTrue(text(list), text(list).contains("退款成功"));
        assertTrue(text(list), !text(list).contains("北京国贸桔子酒店"));
    }

    @Test
    public void olderUnpaidOrderListShowsOnlyTheOrderWaitingForPayment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderHotelListByTypeActivity.class)
                .putExtra("HotelOrderListByType", OrderHotelListByTypeActivity.HOTELORDERLISTBYTYPE_REQUIREPAY);
        OrderHotelListByTypeActivity page = Robolectric.buildActivity(OrderHotelListByTypeActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.hotel_order_list_bytype_myelong);
        waitFor("unpaid orders", () -> text(list).contains("北京国贸桔子酒店"));
        assertTrue(text(list), !text(list).contains("上海外滩江景酒店"));
        assertTrue(text(page.getWindow().getDecorView()).contains("待支付订单"));
    }

    @Test
    public void indemnityTabListsTheUsersClaimsAndAsksForTheMissingVoucher() throws Exception {
        ActivityController<MyElongRefundAndTransferActivity> controller =
                Robolectric.buildActivity(MyElongRefundAndTransferActivity.class).setup();
        MyElongRefundAndTransferActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.myelong_indemnity_tv).performClick();
        ListView[] list = new ListView[1];
        waitFor("claims", () -> (list[0] = page.findViewById(R.id.slv_indemnity_record)) != null
                && text(list[0]).contains("上海外滩江景酒店"));
        // the claim that waits for a voucher offers the upload, the paid one does not
        View waiting = findTextView(list[0], "请上传入住凭证");
        while (waiting.findViewById(R.id.tv_indemnity_item_btn) == null) {
            waiting = (View) waiting.getParent();
        }
        assertEquals(View.GONE, ((View) findTextView(list[0], "赔付已到账").getParent()).findViewById(R.id.tv_indemnity_item_btn)
                .getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waiting.findViewById(R.id.tv_indemnity_item_btn).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UploadImagesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PR1001", next.getStringExtra("indemnityId"));
        // closed, so that its claim list stops listening for uploads (a later test's would reload it into a dead window)
        controller.destroy();
    }

    @Test
    public void voucherUploadSendsThePickedPhotoAndPutsTheClaimUnderReview() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voucher.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadImagesActivity.class).putExtra("indemnityId", "PR1001");
        UploadImagesActivity page = Robolectric.buildActivity(UploadImagesActivity.class, intent).setup().get();
        // the user agreed to the privacy terms and lets the app read the photos
        BaseAppInfoUtil.setGuest(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        GridView grid = page.findViewById(R.id.gv_photo);
        // the last cell adds photos
        grid.performItemClick(null, grid.getCount() - 1, 0);
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.tv_upload_btn).performClick();
        waitFor("submit", page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        JSONObject claim = (JSONObject) ((List<?>) server.store().state("mine:indemnities")
                .get(server.store().user(MOBILE).getString("cardNo"))).get(0);
        assertEquals("凭证审核中", claim.getString("currentStatus"));
        assertEquals(1, claim.getJSONArray("images").size());
    }

    @Test
    public void indemnityDetailShowsTheClaimsStatusAndTip() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndemnityDetailActivity.class)
                .putExtra("indemnityId", "PR1002").putExtra("orderNo", "1000000002");
        IndemnityDetailActivity page = Robolectric.buildActivity(IndemnityDetailActivity.class, intent).setup().get();
        TextView status = page.findViewById(R.id.tv_current_status);
        waitFor("detail", () -> "已赔付".equals(status.getText().toString()));
        assertEquals("赔付已到账", ((TextView) page.findViewById(R.id.tv_current_status_tip)).getText().toString());
    }

    @Test
    public void vipLoungePickerReturnsTheChosenWaitingRoom() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckStationActivity.class).putExtra("isShowSelect", true);
        CheckStationActivity page = Robolectric.buildActivity(CheckStationActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.lv_check_station);
        waitFor("stations", () -> list.getAdapter() != null && list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getStringExtra("CHECK_STATION").contains("SHHQ-1"));
    }

    @Test
    public void vipLoungePickerListsTheRoomsBesideAStationWithoutRooms() throws Exception {
        JSONArray stations = server.store().object("mine").getJSONArray("stations");
        stations.add(JSONObject.parseObject("{\"pinyin\": \"tianjin\", \"stationName\": \"天津站\"}"));
        try {
            CheckStationActivity page = Robolectric.buildActivity(CheckStationActivity.class).setup().get();
            ListView list = page.findViewById(R.id.lv_check_station);
            waitFor("stations", () -> list.getAdapter() != null && list.getChildCount() == 2);
        } finally {
            stations.remove(stations.size() - 1);
        }
    }

    @Test
    public void vipLoungeFormBooksThePickedWaitingRoomWithTheSmsCode() throws Exception {
        InfoWriteActivity form = Robolectric.buildActivity(InfoWriteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        form.findViewById(R.id.tv_address).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        CheckStationActivity picker = Robolectric.buildActivity(CheckStationActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.lv_check_station);
        waitFor("stations", () -> list.getAdapter() != null && list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((TextView) form.findViewById(R.id.et_name)).setText("李雷");
        ((TextView) form.findViewById(R.id.et_phone)).setText(MOBILE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        form.findViewById(R.id.rtv_receive_sms).performClick();
        waitFor("sms code", () -> server.store().state("smsCodes").get("login:" + MOBILE) != null);
        ((TextView) form.findViewById(R.id.et_sms_verfication)).setText((String) server.store().state("smsCodes").get("login:" + MOBILE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        form.findViewById(R.id.tv_booking).performClick();
        String card = server.store().user(MOBILE).getString("cardNo");
        waitFor("booking", () -> server.store().state("mine:lounges").containsKey(card + ":SHHQ-1"));
        // the booking's loading dialog has a positive button too: wait for the one that tells of the booking
        waitFor("success dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button) != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("预定成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void countryPickerSortsTheCountriesByPinyinAndReturnsTheChosenOne() throws Exception {
        IElongChooseCountryActivity page = Robolectric.buildActivity(IElongChooseCountryActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_country_list);
        waitFor("countries", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("美国", ((IElongCountryInfo) shadowOf(page).getResultIntent().getSerializableExtra("country")).countryName);
    }

    @Test
    public void countryPickerLetterBarScrollsToThatLettersCountries() throws Exception {
        IElongChooseCountryActivity page = Robolectric.buildActivity(IElongChooseCountryActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_country_list);
        waitFor("countries", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        View bar = page.findViewById(R.id.sidebar_country_letter);
        // the bar's slots are A to Z and #: the middle of "Z", the 26th of 27
        float y = bar.getHeight() * 25.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        assertEquals("Z", ((TextView) page.findViewById(R.id.tv_letter)).getText().toString());
        assertEquals(3, list.getSelectedItemPosition());
    }

    @Test
    public void countryPickerDrawsACountryWithoutPinyinFirstAndTheNextLettersHeader() throws Exception {
        IElongCountryInfo none = new IElongCountryInfo();
        none.countryName = "南极洲";
        none.fullSpellPinyin = "";
        IElongCountryInfo usa = new IElongCountryInfo();
        usa.countryName = "美国";
        usa.fullSpellPinyin = "meiguo";
        List<IElongCountryInfo> countries = new ArrayList<>();
        countries.add(none);
        countries.add(usa);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        IElongChooseCountryAdapter adapter = new IElongChooseCountryAdapter(RuntimeEnvironment.getApplication(), countries);
        assertEquals(View.GONE, adapter.getView(0, null, list).findViewById(R.id.tv_section).getVisibility());
        TextView section = adapter.getView(1, null, list).findViewById(R.id.tv_section);
        assertEquals(View.VISIBLE, section.getVisibility());
        assertEquals("M", section.getText().toString());
    }

    @Test
    public void provinceListHighlightsOnlyTheSelectedProvince() {
        List<AddressProvince> provinces = new ArrayList<>();
        for (String name : new String[] {"北京", "上海"}) {
            AddressProvince p = new AddressProvince();
            p.name = name;
            provinces.add(p);
        }
        MyElongSelectProvinceAdapter adapter = new MyElongSelectProvinceAdapter(RuntimeEnvironment.getApplication(), provinces, 1);
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        assertEquals(0xFF000000, ((TextView) adapter.getView(0, null, list).findViewById(R.id.content)).getCurrentTextColor());
        TextView selected = adapter.getView(1, null, list).findViewById(R.id.content);
        assertEquals("上海", selected.getText().toString());
        assertEquals(0xFF4499FF, selected.getCurrentTextColor());
    }

    @Test
    public void pendingReviewRowsCommentTapReachesTheListenerWithItsHotel() {
        CommentHotelInfo hotel = new CommentHotelInfo();
        hotel.businessType = "H";
        hotel.ArriveDate = new java.util.Date();
        List<CommentHotelInfo> tapped = new ArrayList<>();
        MyElongHotelCommentAdapter adapter = new MyElongHotelCommentAdapter(RuntimeEnvironment.getApplication(), tapped::add);
        adapter.setComments(java.util.Collections.singletonList(hotel));
        View row = adapter.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));
        row.findViewById(R.id.tv_pending_comment_hotel_to_comment).performClick();
        assertEquals(java.util.Collections.singletonList(hotel), tapped);
    }

    @Test
    public void homeOrderCardAddsAPageForAnOrderOfAnotherBusinessLine() throws Exception {
        RecentOrderInfo order = new RecentOrderInfo();
        order.busiLine = 4;
        List<RecentOrderInfo> orders = new ArrayList<>();
        orders.add(order);
        MyElongHomeOrderPagerAdapter adapter = new MyElongHomeOrderPagerAdapter(RuntimeEnvironment.getApplication());
        adapter.setOrders(orders);
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        assertEquals(pager, ((View) adapter.instantiateItem(pager, 0)).getParent());
    }

    @Test
    public void memberCentreDetailSumsTheCyclesStaysAndListsTheirGrowthLatestFirst() throws Exception {
        MemberCenterDetailActivity page = Robolectric.buildActivity(MemberCenterDetailActivity.class).setup().get();
        ListView list = page.findViewById(R.id.member_center_detail_super_list_view);
        waitFor("growth", () -> text(list).contains("+52"));
        // two stays checked out in the year: 1080 and 529
        assertEquals("2", ((TextView) list.findViewById(R.id.member_center_detail_count_tv)).getText().toString());
        assertEquals("1609", ((TextView) list.findViewById(R.id.member_center_detail_money_tv)).getText().toString());
        assertTrue(text(list).indexOf("+108") < text(list).indexOf("+52"));
    }

    /** The Flutter page the last tap opened (its container's "url"). */
    private static String flutterPage(Activity host) {
        // lets the tap's posted re-enable of the (shared) click guard run before the next test
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getStringExtra("url");
    }

    @Test
    public void walletTileShowsTheUsersBalanceAndOpensTheServersWalletLink() throws Exception {
        TabHomeActivity home = openMineTab();
        View decor = home.getWindow().getDecorView();
        waitFor("asset tiles", () -> text(decor).contains("余额88.5元"));
        View tile = findTextView(decor, "我的钱包");
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        assertEquals("myelong_mywallet", flutterPage(home));
    }

    @Test
    public void signinEntryShowsTheServersOfferAndOpensTheSigninPage() throws Exception {
        TabHomeActivity home = openMineTab();
        View entry = home.findViewById(R.id.ll_signin_entry_new);
        // the entry is shown from the start; its text comes with the server's sign-in answer
        TextView desc = home.findViewById(R.id.tv_signin_state_desc_new);
        waitFor("sign-in info", () -> entry.getVisibility() == View.VISIBLE && desc.getText().length() > 0);
        assertEquals(home.getString(R.string.uc_signin_get_mileage),
                ((TextView) home.findViewById(R.id.tv_signin_state_desc_new)).getText().toString());
        entry.performClick();
        assertEquals("myelong_signinchannel", flutterPage(home));
    }

    @Test
    public void messagesEntryMarksTheUnreadNoticeAndOpensTheMessageBox() throws Exception {
        TabHomeActivity home = openMineTab();
        View mark = home.findViewById(R.id.tv_mine_message_red_mark_new);
        waitFor("unread count", () -> mark.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.fl_mine_message_layout_new).performClick();
        assertEquals(View.GONE, mark.getVisibility());
        assertEquals("myelong_mymessage", flutterPage(home));
    }

    @Test
    public void avatarOpensTheProfilePageOfAUserWithoutNickname() throws Exception {
        TabHomeActivity home = openMineTab();
        waitFor("rank answer", () -> home.findViewById(R.id.rtv_vip_info).getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.uc_user_username_content),
                ((TextView) home.findViewById(R.id.tv_mine_user_name)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_modify_nikename).getVisibility());
        home.findViewById(R.id.civ_mine_portrait).performClick();
        assertEquals("myelong_userinfo", flutterPage(home));
    }

    @Test
    public void levelTagShowsTheUsersGradeWithItsIconAndOpensTheMemberCentre() throws Exception {
        TabHomeActivity home = openMineTab();
        TextView tag = home.findViewById(R.id.rtv_vip_info);
        waitFor("rank answer", () -> tag.getVisibility() == View.VISIBLE);
        assertEquals("银卡会员", tag.getText().toString());
        assertEquals(R.drawable.uc_ic_uc_rank_silver, shadowOf(tag.getCompoundDrawables()[0]).getCreatedFromResId());
        tag.performClick();
        assertEquals("myelong_membercenter", flutterPage(home));
    }
}
