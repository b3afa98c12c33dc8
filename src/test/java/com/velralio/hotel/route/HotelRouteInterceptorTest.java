package com.velralio.hotel.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.QrCodeJump;
import com.google.gson.Gson;
import com.qualerel.urlroute.URLBridge;
import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.activity.HotelRenQiRankingListActivity;
import com.velralio.hotel.activity.NewHotelListActivity;
import com.velralio.hotel.activity.myelong.HotelOrderTradeFlowActivity;
import com.velralio.hotel.activity.myelong.MyElongHotelCommentFillinActivity;
import com.velralio.hotel.entity.CommentHotelInfo;
import com.velralio.hotel.entity.HotelInfoRequestParam;
import com.velralio.hotel.entity.HotelSearchParam;
import com.velralio.hotel.entity.RankingListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * An outer hotel route's req JSON reaches its page as the extras the page reads.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelRouteInterceptorTest {

    private static Intent open(String route, Class<?> page, String req) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("app://jump.app/hotel/" + route + "?req=" + URLEncoder.encode(req, "UTF-8")).start(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return next;
    }

    private static int day(Calendar date) {
        date.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return date.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void detailRouteHandsOnHotelAndDates() throws Exception {
        Intent next = open("hoteldetail", HotelDetailsActivity.class,
                "{\"hotelId\":\"90001\",\"checkInString\":\"2026-12-20\",\"checkOutString\":\"2026-12-22\"}");
        HotelInfoRequestParam param = JSON.parseObject(next.getStringExtra("HotelInfoRequestParam"), HotelInfoRequestParam.class);
        assertEquals("90001", param.HotelId);
        assertEquals(22, day(param.CheckOutDate));
    }

    /** A link with a stray "%" in another value (here a discount text) still opens its page. */
    @Test
    public void strayPercentInALinkStillOpensThePage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        URLBridge.createOuterRouter("app://jump.app/hotel/hoteldetail?req="
                + URLEncoder.encode("{\"hotelId\":\"90001\"}", "UTF-8") + "&tag=50%").start(host);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HotelDetailsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** A link without supportHk (not a Hong Kong search) hands on its search too. */
    @Test
    public void listRouteHandsOnTheSearch() throws Exception {
        Intent next = open("hotellist", NewHotelListActivity.class,
                "{\"cityName\":\"上海\",\"checkInDate\":\"2026-12-20\",\"priceStar\":{\"maxPrice\":500,\"starCodes\":[4,5]}}");
        HotelSearchParam param = new Gson().fromJson(next.getStringExtra("HotelSearchParam"), HotelSearchParam.class);
        assertEquals("上海", param.getCityName());
        assertEquals(500, param.getHighestPrice());
        assertEquals("4,5", param.getStarCode());
        assertEquals(20, param.getCheckInDate().get(Calendar.DAY_OF_MONTH));
    }

    /** A hotel-list link (the QR form 0102,city) on a fresh install finds the city's id in the bundled city list. */
    @Test
    public void hotelListLinkFindsItsCityOnAFreshInstall() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QrCodeJump.handleQrCodeUrl(host, "elong://jump.app/openwith?r=" + URLEncoder.encode("0102,成都", "UTF-8"), false);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewHotelListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2301", JSON.parseObject(next.getStringExtra("HotelSearchParam"), HotelSearchParam.class).getCityID());
    }

    /** A hotel-list QR code without dates searches from today for one night. */
    @Test
    public void hotelListCodeWithoutDatesSearchesOneNight() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QrCodeJump.handleQrCodeUrl(host, "elong://jump.app/openwith?r=" + URLEncoder.encode("0102,成都", "UTF-8"), false);
        HotelSearchParam param = JSON.parseObject(shadowOf(host).getNextStartedActivity().getStringExtra("HotelSearchParam"), HotelSearchParam.class);
        assertEquals(86400000L, param.getCheckOutDate().getTimeInMillis() - param.getCheckInDate().getTimeInMillis());
    }

    /** A hotel QR code without dates opens the hotel from today for one night. */
    @Test
    public void hotelCodeWithoutDatesOpensOneNight() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QrCodeJump.handleQrCodeUrl(host, "elong://jump.app/openwith?r=" + URLEncoder.encode("0101,10101001", "UTF-8"), false);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), next.getComponent().getClassName());
        HotelInfoRequestParam param = JSON.parseObject(next.getStringExtra("HotelInfoRequestParam"), HotelInfoRequestParam.class);
        assertEquals(86400000L, param.CheckOutDate.getTimeInMillis() - param.CheckInDate.getTimeInMillis());
    }

    @Test
    public void tradeDetailRouteHandsOnOrderAndBusinessType() throws Exception {
        Intent next = open("ordertradedetail", HotelOrderTradeFlowActivity.class, "{\"orderNo\":\"123456789\"}");
        assertEquals(123456789L, next.getLongExtra("OrderNo", -1L));
        assertEquals(1005, next.getIntExtra("BusinessType", -1));
    }

    @Test
    public void commentRouteHandsOnTheCommentData() throws Exception {
        Intent next = open("hotelsubmitcomment", MyElongHotelCommentFillinActivity.class,
                "{\"hotelId\":\"90001\",\"orderNo\":\"123456789\",\"hotelName\":\"Lakeside\",\"clickStatus\":5}");
        CommentHotelInfo info = JSON.parseObject(next.getStringExtra("commentData"), CommentHotelInfo.class);
        assertEquals("90001", info.HotelId);
        assertEquals("123456789", info.OrderID);
        assertEquals(1, info.ClickStatus);
    }

    @Test
    public void rankingRouteHandsOnCityDatesAndRank() throws Exception {
        Intent next = open("popularranklist", HotelRenQiRankingListActivity.class,
                "{\"cityId\":\"0201\",\"cityName\":\"上海\",\"checkInDate\":\"2026-12-20\",\"checkOutDate\":\"2026-12-21\","
                        + "\"hotelRankListInfo\":{\"id\":7,\"name\":\"人气榜\"}}");
        assertEquals("0201", next.getStringExtra("cityId"));
        assertEquals(7, ((RankingListInfo) next.getSerializableExtra("rankInfo")).getId());
        assertEquals(21, day((Calendar) next.getSerializableExtra("checkOutDate")));
    }
}
