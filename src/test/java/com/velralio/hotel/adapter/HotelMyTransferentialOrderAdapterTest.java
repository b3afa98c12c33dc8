package com.velralio.hotel.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.activity.HotelMyTransferentialOrderActivity;
import com.velralio.hotel.entity.HotelResaleOrderListResponse.ResaleOrderDetailResp;
import com.velralio.hotel.entity.OrderStatusAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/** The user's resale orders, one row each with the buttons the server offers for it. */
@RunWith(RobolectricTestRunner.class)
public class HotelMyTransferentialOrderAdapterTest {

    private final HotelMyTransferentialOrderActivity page =
            Robolectric.buildActivity(HotelMyTransferentialOrderActivity.class).setup().get();

    /** A row shows the order's commission and income, and its change-price button opens the form with them. */
    @Test
    public void rowShowsTheCommissionAndChangePriceOpensTheFormWithIt() {
        HotelMyTransferentialOrderAdapter adapter = new HotelMyTransferentialOrderAdapter(page, null);
        adapter.updateOrders(Collections.singletonList(order(17)), false);
        View row = adapter.getView(0, null, new ListView(page));
        assertEquals("佣金: -¥3.20", ((TextView) row.findViewById(R.id.hotel_mytrans_CommisionAmount)).getText().toString());
        row.findViewById(R.id.hotel_mytrans_change_price).performClick();
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(new BigDecimal("3.2"), form.getSerializableExtra("elong_price_text"));
        assertEquals(new BigDecimal("124.8"), form.getSerializableExtra("actual_price_text"));
    }

    /** A row reused for an order the server offers no action for shows none of the previous order's buttons. */
    @Test
    public void reusedRowOfAnOrderWithoutActionsShowsNoButtons() {
        HotelMyTransferentialOrderAdapter adapter = new HotelMyTransferentialOrderAdapter(page, null);
        ResaleOrderDetailResp bare = order(15);
        bare.setActions(null);
        adapter.updateOrders(Arrays.asList(order(15), bare), false);
        View row = adapter.getView(0, null, new ListView(page));
        assertEquals(View.VISIBLE, row.findViewById(R.id.hotel_mytrans_cancel).getVisibility());
        adapter.getView(1, row, new ListView(page));
        assertEquals(View.GONE, row.findViewById(R.id.hotel_mytrans_cancel).getVisibility());
    }

    private static ResaleOrderDetailResp order(int actionId) {
        OrderStatusAction action = new OrderStatusAction();
        action.setActionId(actionId);
        action.setActionName(actionId == 15 ? "取消转让" : "修改价格");
        ResaleOrderDetailResp order = new ResaleOrderDetailResp();
        order.setActions(Collections.singletonList(action));
        order.setOrderId("900001");
        order.setMHotelName("北京国贸桔子酒店");
        order.setResaleStatusColorHex("#ff5555");
        order.setArriveDate(new Date());
        order.setLeaveDate(new Date(System.currentTimeMillis() + 86400000L));
        order.setResaleAmount(128);
        order.setCommision(new BigDecimal("3.2"));
        order.setIncome(new BigDecimal("124.8"));
        return order;
    }
}
