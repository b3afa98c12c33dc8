/*
 * Shows a menu of order-list entries, one per travel product, and opens the matching plugin screen
 * when an entry is tapped. onCreate wires every entry to onClick, then initOrdersShowState picks
 * which entries and their divider lines are visible from the login state, after which
 * ShowOrderEntry hides hotel, railway and bus entries whose plugin is disabled. onClick builds a
 * plugin intent through Mantis for the tapped entry, adds extras or shared request parameters for
 * some entries, and records click events under one page key. The global-hotel screen is started
 * for a result, so a user who logs in there is sent on to the full order container when they come
 * back.
 */
package com.velralio.activity.others;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.OthersData;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.myelong.MyelongOrdersContainerActivity;
import com.velralio.cloud.ElongCloudManager;
import com.velralio.cloud.entity.PluginInfo;
import com.velralio.hotel.ui.R;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;

import java.util.List;

/**
 * 订单管家
 */
public class OrderManagerActivity extends BaseActivity {
    /**
     * Log tag passed to LogWriter when launching a plugin screen or building flight parameters
     * fails.
     */
    String TAG = "OrderManagerActivity";
    public static final int PENDING_TASK_NONE = -1;
    public static final int PENDING_TASK_GETHOTELLIST = 0;
    /**
     * Page key for the show event in onCreate and for every click event; the same key is used
     * whether or not the user is logged in.
     */
    private final String MVT_ORDER_NOT_LOGIN_PAGE = "userAllOrderUnloginPage";

    /**
     * Request code for the global-hotel screen; onActivityResult matches on it.
     */
    private static final int ACTIVITY_GLOBAL_UNLOGIN = 0;

    /**
     * Hides the entry and its divider for each plugin reported as disabled, matched by exact name;
     * only the hotel, railway and bus names are checked, so a disabled plugin with any other name
     * changes nothing. With no cloud manager or an empty plugin list nothing is hidden.
     */
    private void ShowOrderEntry() {
        ElongCloudManager mInstance = ElongCloudManager.getInstance(this);
        if (mInstance != null) {
            List<PluginInfo> list = mInstance.listPlugins();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); ++i) {
                    PluginInfo plugin = list.get(i);
                    if (plugin.getDisable()) {
                        if (plugin.getName().equals("com.velralio.android.hotel")) {
                            findViewById(R.id.hotel_ordermanage_link).setVisibility(View.GONE);
                            findViewById(R.id.hotel_ordermanage_link_line).setVisibility(View.GONE);
                        }
                        if (plugin.getName().equals("com.velralio.android.railway")) {
                            findViewById(R.id.train_ordermanage_link).setVisibility(View.GONE);
                            findViewById(R.id.train_ordermanage_link_line).setVisibility(View.GONE);
                        }
                        if (plugin.getName().equals("com.velralio.android.bus")) {
                            findViewById(R.id.bus_ordermanage_link).setVisibility(View.GONE);
                            findViewById(R.id.bus_ordermanage_link_line).setVisibility(View.GONE);
                        }
                    }
                }//end for
            }
        }
    }

    /**
     * Each entry is set together with its matching _line divider, so a hidden entry leaves no
     * stray separator.
     */
    private void initOrdersShowState() {
        // Logged in: global, domestic flights, international flights and train are shown, while
        // hotel, groupon, ticket and taxi are hidden. The bus entry's visibility is not set in
        // this branch, so it keeps whatever it already had.
        if (User.getInstance().isLogin()) {
            findViewById(R.id.hotel_ordermanage_link).setVisibility(View.GONE);
            findViewById(R.id.global_ordermanage_link).setVisibility(View.VISIBLE);
            findViewById(R.id.groupon_ordermanage_link).setVisibility(View.GONE);
            findViewById(R.id.flights_ordermanage_link).setVisibility(View.VISIBLE);
            findViewById(R.id.flights_global_ordermanage_link).setVisibility(View.VISIBLE);
            findViewById(R.id.entrance_ticket_ordermanage_link).setVisibility(View.GONE);
            findViewById(R.id.train_ordermanage_link).setVisibility(View.VISIBLE);
            findViewById(R.id.taxi_ordermanage_link).setVisibility(View.GONE);

            findViewById(R.id.hotel_ordermanage_link_line).setVisibility(View.GONE);
            findViewById(R.id.global_ordermanage_link_line).setVisibility(View.VISIBLE);
            findViewById(R.id.groupon_ordermanage_link_line).setVisibility(View.GONE);
            findViewById(R.id.flights_ordermanage_link_line).setVisibility(View.VISIBLE);
            findViewById(R.id.flights_global_ordermanage_link_line).setVisibility(View.VISIBLE);
            findViewById(R.id.entrance_ticket_ordermanage_link_line).setVisibility(View.GONE);
            findViewById(R.id.train_ordermanage_link_line).setVisibility(View.VISIBLE);
            findViewById(R.id.taxi_ordermanage_link_line).setVisibility(View.GONE);
        } else {
            // Logged out: hotel, global, train and bus are shown, and every other entry is hidden.
            findViewById(R.id.hotel_ordermanage_link).setVisibility(View.VISIBLE);
            findViewById(R.id.global_ordermanage_link).setVisibility(View.VISIBLE);
            findViewById(R.id.groupon_ordermanage_link).setVisibility(View.GONE);
            findViewById(R.id.flights_ordermanage_link).setVisibility(View.GONE);
            findViewById(R.id.flights_global_ordermanage_link).setVisibility(View.GONE);
            findViewById(R.id.entrance_ticket_ordermanage_link).setVisibility(View.GONE);
            findViewById(R.id.train_ordermanage_link).setVisibility(View.VISIBLE);
            findViewById(R.id.bus_ordermanage_link).setVisibility(View.VISIBLE);
            findViewById(R.id.taxi_ordermanage_link).setVisibility(View.GONE);

            findViewById(R.id.hotel_ordermanage_link_line).setVisibility(View.VISIBLE);
            findViewById(R.id.global_ordermanage_link_line).setVisibility(View.VISIBLE);
            findViewById(R.id.groupon_ordermanage_link_line).setVisibility(View.GONE);
            findViewById(R.id.flights_ordermanage_link_line).setVisibility(View.GONE);
            findViewById(R.id.flights_global_ordermanage_link_line).setVisibility(View.GONE);
            findViewById(R.id.entrance_ticket_ordermanage_link_line).setVisibility(View.GONE);
            findViewById(R.id.train_ordermanage_link_line).setVisibility(View.VISIBLE);
            findViewById(R.id.bus_ordermanage_link_line).setVisibility(View.VISIBLE);
            findViewById(R.id.taxi_ordermanage_link_line).setVisibility(View.GONE);
        }
        // Must run after the login-based settings above; called earlier, those VISIBLE calls would
        // bring back the entry of a disabled plugin.
        ShowOrderEntry();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader(R.string.order_manage);
        // The activity itself handles every click; all nine entries get the listener, including
        // ones initOrdersShowState may hide.
        findViewById(R.id.hotel_ordermanage_link).setOnClickListener(this);
        findViewById(R.id.global_ordermanage_link).setOnClickListener(this);
        findViewById(R.id.groupon_ordermanage_link).setOnClickListener(this);
        findViewById(R.id.flights_ordermanage_link).setOnClickListener(this);
        findViewById(R.id.flights_global_ordermanage_link).setOnClickListener(this);
        findViewById(R.id.entrance_ticket_ordermanage_link).setOnClickListener(this);
        findViewById(R.id.train_ordermanage_link).setOnClickListener(this);
        findViewById(R.id.bus_ordermanage_link).setOnClickListener(this);
        findViewById(R.id.taxi_ordermanage_link).setOnClickListener(this);
        // Visibility is decided once here, from the login state at creation time.
        initOrdersShowState();
        MVTTools.recordShowEvent(MVT_ORDER_NOT_LOGIN_PAGE);
    }

    @Override
    protected void initContentView() {
        // Supplies the layout that holds every entry and divider this class looks up by id.
        setContentView(R.layout.ordermanage);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the window is locked, before even the base class sees them.
        if (isWindowLocked())
            return;
        // Base handling runs first, then the switch dispatches on the tapped view's id.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.hotel_ordermanage_link:
                Intent hotelIntent = null;
                try {
                    // Logged-out users get the list screen with jurl and jaction extras naming the
                    // server URL and list action; logged-in users get a separate screen with no
                    // extras.
                    if (!User.getInstance().isLogin()) {
                        hotelIntent = Mantis.getPluginIntent(this, RouteConfig.OrderManagerHotelListActivity.getPackageName(),
                                RouteConfig.OrderManagerHotelListActivity.getAction());
                        hotelIntent.putExtra("jurl", AppConstants.SERVER_URL_MYELONG);
                        hotelIntent.putExtra("jaction", "getHotelOrderList");
                    } else {
                        hotelIntent = Mantis.getPluginIntent(this, RouteConfig.OrderManagerHotelListLoginActivity.getPackageName(),
                                RouteConfig.OrderManagerHotelListLoginActivity.getAction());
                    }
                    startActivity(hotelIntent);
                    // Recorded only after startActivity returns; a NameNotFoundException skips
                    // both and just prints the stack trace.
                    MVTTools.recordClickEvent(MVT_ORDER_NOT_LOGIN_PAGE, "c_domestichotelorder");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.global_ordermanage_link:
                try {
                    Intent globalIntent = Mantis.getPluginIntent(this, RouteConfig.GlobalHotelOrderListUnLoginActivity.getPackageName(),
                            RouteConfig.GlobalHotelOrderListUnLoginActivity.getAction());
                    // Started for a result so onActivityResult can react once the user returns
                    // from this screen.
                    startActivityForResult(globalIntent, ACTIVITY_GLOBAL_UNLOGIN);
                } catch (Exception e) {
                    // Any exception is logged with code -2 and this menu stays as it is.
                    LogWriter.logException(TAG, -2, e);
                }
                break;
            case R.id.groupon_ordermanage_link:
                try {
                    startActivity(Mantis.getPluginMainIntent(this, RouteConfig.MyOrderActivity.getPackageName(), RouteConfig.MyOrderActivity.getAction()));
                } catch (Exception e) {
                    LogWriter.logException(TAG, "", e);
                }
                // Outside the try, so the groupon click is recorded even when launching failed.
                MVTTools.recordClickEvent(MVT_ORDER_NOT_LOGIN_PAGE, "c_groupbuyingorder");
                break;
            case R.id.entrance_ticket_ordermanage_link:
                try {
                    startActivity(Mantis.getPluginMainIntent(this, RouteConfig.TicketOrderListActivity.getPackageName(),
                            RouteConfig.TicketOrderListActivity.getAction()));
                    MVTTools.recordClickEvent(MVT_ORDER_NOT_LOGIN_PAGE, "c_spot");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.flights_ordermanage_link:
                Intent flightIntent = null;
                try {
                    flightIntent = Mantis.getPluginIntent(this, RouteConfig.FlightOrderManageActivity.getPackageName(),
                            RouteConfig.FlightOrderManageActivity.getAction());
                } catch (PackageManager.NameNotFoundException e) {
                    LogWriter.logException(TAG, -2, e);
                    // This break leaves the switch, so without a plugin intent none of the steps
                    // below run.
                    break;
                }
                flightIntent.putExtra("jurl", AppConstants.SERVER_URL_MYELONG);
                flightIntent.putExtra("jaction", "GetFlightOrderListV2");
                // Request parameters go to the OthersData singleton, not the intent: the user's
                // card number, page size 10 and page index 0.
                JSONObject params = JSONInterfaceManager.getPostRequestParams();
                try {
                    params.put("CardNo", User.getInstance().getCardNo());
                    params.put("PageSize", 10);
                    params.put("PageIndex", 0);
                    OthersData.getInstance().setJparams(params);
                } catch (JSONException e) {
                    // If a put fails, setJparams is skipped, but the flight screen is still
                    // started below.
                    LogWriter.logException(TAG, "error onClick >>", e);
                }
                startActivity(flightIntent);
                break;
            case R.id.flights_global_ordermanage_link:
                try {
                    startActivity(Mantis.getPluginIntent(this, RouteConfig.InternationalFlightOrderListActivity.getPackageName(),
                            RouteConfig.InternationalFlightOrderListActivity.getAction()));
                } catch (PackageManager.NameNotFoundException e) {
                    LogWriter.logException(TAG, -2, e);
                    break;
                }
                break;
            case R.id.train_ordermanage_link:
                try {
                    startActivity(Mantis.getPluginMainIntent(this, RouteConfig.MyElongRailwayOrderListActivity.getPackageName(),
                            RouteConfig.MyElongRailwayOrderListActivity.getAction()));
                    MVTTools.recordClickEvent(MVT_ORDER_NOT_LOGIN_PAGE, "c_trainticket");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.bus_ordermanage_link:
                try {
                    startActivity(Mantis.getPluginIntent(this, RouteConfig.BUSOrderListActivity.getPackageName(),
                            RouteConfig.BUSOrderListActivity.getAction()));
                    // As with train and tickets, the click is recorded only when startActivity
                    // succeeded.
                    MVTTools.recordClickEvent(MVT_ORDER_NOT_LOGIN_PAGE, "c_busticket");
                } catch (PackageManager.NameNotFoundException e) {
                    LogWriter.logException(TAG, -2, e);
                    break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the global-hotel request is handled; result code and data are ignored, and what
        // decides is whether the user is logged in by the time they return.
        if (requestCode == ACTIVITY_GLOBAL_UNLOGIN && User.getInstance().isLogin()) {
            Intent orderIntent = new Intent(this, MyelongOrdersContainerActivity.class);
            // The container gets orderType 0; finish then removes this menu, so Back from the
            // container does not land on it.
            orderIntent.putExtra("orderType", 0);
            this.startActivity(orderIntent);
            finish();
        }
    }
}
