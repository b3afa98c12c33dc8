/*
 * Drives the admission-ticket part of a hotel order form, for tickets bundled with the room. Once
 * initViews and bindClickListeners have run, loadTemplates posts the ticket ids to the dynamic
 * form template endpoint. getFormTemplate parses the reply and shows the section, which picks each
 * ticket's lowest-priced date and renders one row per ticket. Date-grid taps and the customer
 * pickers (request codes 98 for the contact, 99 for passengers) update each ticket's status
 * entity, then re-render and refresh the price. That entity is shared state holding the selected
 * date index, the date-picked flag, the passenger list and the required passenger count. Before
 * submitting, validateTickets checks those entities and fillSubmitParam copies them into the
 * order's scenery info.
 */
package com.velralio.hotel.activity.hotelorder;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.JSONInterfaceManager;
import com.dp.android.elong.RouteConfig;
import com.velralio.android.hotel.R;
import com.velralio.common.route.RouteCenter;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.activity.HotelOrderActivity;
import com.velralio.hotel.activity.HotelSelectTicketCustomerActivity;
import com.velralio.hotel.adapter.HotelTicketDateGridAdapter;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.GetDynamicFormTemplateResp;
import com.velralio.hotel.entity.GetHotelTicketProduct;
import com.velralio.hotel.entity.GetTicketInfo;
import com.velralio.hotel.entity.GetTicketPriceCalendar;
import com.velralio.hotel.entity.HotelOrderSubmitParam;
import com.velralio.hotel.entity.HotelTicketInfo;
import com.velralio.hotel.entity.HotelTicketStatusEntity;
import com.velralio.hotel.entity.SceneryOrderInfo;
import com.velralio.hotel.entity.TickPassengerInfo;
import com.velralio.hotel.entity.TicketContactInfo;
import com.velralio.ui.SpecialGridView;
import com.velralio.hotel.utils.HotelProjecMarktTools;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 门票预订模块
 */
@NBSInstrumented
public class HotelOrderFillinTicketFunction extends HotelOrderFillinFunctionModel implements View.OnClickListener {

    // Views
    private LinearLayout containerLayout;
    /**
     * Shown and hidden together with containerLayout, both in initViews and in showTicketView.
     */
    private LinearLayout invoiceRuleLayout;
    /**
     * Parent of the per-ticket rows; renderTicketList empties it and inflates every row again on
     * each call.
     */
    private LinearLayout ticketLayout;
    /**
     * Row for the single order contact, visible only when the form template lists contact ID card
     * types.
     */
    private LinearLayout contactsLayout;
    private View contactsDivider;
    private ImageView contactsCustomerImage;
    private TextView contactsNameView;
    private TextView contactsIdTypeView;

    // Data
    private boolean ticketsEnabled = false;
    /**
     * Assigned only when tickets are enabled and a product was given; while it is null, rendering,
     * requesting, validating and filling the submit param all do nothing.
     */
    private List<GetTicketInfo> ticketInfoList;
    private GetHotelTicketProduct ticketProduct;
    /**
     * Shared by all rows: a row's date click sets it from that row's grid visibility just before
     * bindDateGrid reads it, and picking a date resets it to false.
     */
    private boolean dateGridExpanded;
    /**
     * Null until getFormTemplate parses the server reply; template entries are matched to tickets
     * by list position, not by id.
     */
    private GetDynamicFormTemplateResp templateResp;
    /**
     * Contact picked with request code 98 and preselected the next time the picker opens;
     * getContacts replaces it, and the new value may be null.
     */
    private ArrayList<TicketContactInfo> contactList = new ArrayList<TicketContactInfo>();
    /**
     * Supplies the arrival and leave dates that the date grid adapter receives.
     */
    HotelOrderSubmitParam submitParam;

    /**
     * Keeps the product and, when enabled, its ticket list. Views are not bound here, so initViews
     * must run before anything touches them.
     */
    public HotelOrderFillinTicketFunction(HotelOrderActivity orderActivity, boolean enabled,
            GetHotelTicketProduct product, HotelOrderSubmitParam submitParam) {
        super(orderActivity);
        ticketsEnabled = enabled;
        ticketProduct = product;

        if (ticketsEnabled && ticketProduct != null) {
            ticketInfoList = ticketProduct.getTicketInfoes();
        }
        this.submitParam = submitParam;
    }

    /**
     * select the lowest price as default.
     */
    private void selectDefaultPrice() {
        // For each ticket with a non-empty calendar, stores the index of its cheapest day as a
        // default, comparing integer parts only and keeping the earliest on ties. For prices
        // 120.5, 99.9 and 99.2 the integers are 120, 99 and 99, so index 1 wins. The date-picked
        // flag stays false, so the row shows no date and validation still asks for one, but the
        // total below already counts this default.
        if (ticketInfoList != null && ticketInfoList.size() > 0) {
            for (int i = 0, len = ticketInfoList.size(); i < len; i++) {
                GetTicketInfo tInfo = ticketInfoList.get(i);
                List<GetTicketPriceCalendar> prices = tInfo.getTicketPriceCalendar();

                if (prices != null && prices.size() > 0) {
                    int priceLen = prices.size();
                    int price = prices.get(0).getPrice().intValue();
                    int index = 0;

                    for (int j = 1; j < priceLen; j++) {
                        int currentPrice = prices.get(j).getPrice().intValue();
                        if (currentPrice < price) {
                            price = currentPrice;
                            index = j;
                        }
                    }

                    // Every ticket must have a non-null status entity; the same entity is read
                    // back in rendering, validation and submission.
                    tInfo.getTicketStatus().setSelectDataIndex(index);
                }
            }
        }

        // update ticket price of total price
        activity.getPriceModelInfo().setTicketPrice(calculateTicketTotal());
    }

    /**
     * show ticket ui.
     */
    private void showTicketView() {
        // Ticket orders hide the hotel invoice trigger and its divider, and lock the phone
        // area-code field and hide its arrow.
        if (ticketsEnabled) {
            containerLayout.setVisibility(View.VISIBLE);
            invoiceRuleLayout.setVisibility(View.VISIBLE);
            findView(R.id.hotel_order_fillin_input_bottom_didiver).setVisibility(View.GONE);
            findView(R.id.hotel_fillin_invoice_trigger).setVisibility(View.GONE);
            findView(R.id.login_areacode).setEnabled(false);
            ((ImageView) findView(R.id.tv_areacode_image)).setVisibility(View.GONE);

            // Only the contact template decides whether the contact row is shown; passenger rows
            // are decided per ticket in renderTicketList.
            if (isShowIdCardType()) {
                contactsDivider.setVisibility(View.VISIBLE);
                contactsLayout.setVisibility(View.VISIBLE);
            } else {
                contactsDivider.setVisibility(View.GONE);
                contactsLayout.setVisibility(View.GONE);
            }

            // Defaults must be chosen before rendering, because each row reads its price entry
            // through the stored index.
            selectDefaultPrice();
            renderTicketList();
        } else {
            containerLayout.setVisibility(View.GONE);
            invoiceRuleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * check if passengers need to be input for the ticket.
     */
    private boolean needToInputPassengers(int ticketIndex) {
        // True only when the template has an entry at this ticket's position and that entry
        // carries a passenger template. An index past the end of the template list gives false
        // rather than an exception.
        if (templateResp == null || templateResp.getResourceFillInInfos() == null
                || templateResp.getResourceFillInInfos().size() <= 0
                || ticketIndex >= templateResp.getResourceFillInInfos().size()
                || templateResp.getResourceFillInInfos().get(ticketIndex).getPassengerTemplate() == null) {
            return false;
        }
        return true;
    }

    /**
     * request to select the contact.
     */
    private void selectPassengers() {
        // Opens the picker for exactly one person, preselects the current contact and always asks
        // for ID types. Its result carries the same "customer_selsecteds" extra that getContacts
        // reads.
        Intent intent = new Intent(activity, HotelSelectTicketCustomerActivity.class);
        intent.putExtra("customer_selsecteds", contactList);
        intent.putExtra("customer_personcount", 1);
        intent.putExtra("isShowIdType", true);
        // The ID type list is sent only if the template has a contact section; it is put in a new
        // ArrayList so it fits the Intent as a serializable extra.
        if (templateResp != null && templateResp.getContactTemplate() != null) {
            intent.putExtra("idCardType",
                    new ArrayList<>(templateResp.getContactTemplate().getIdCardTypeList()));
        }
        activity.startActivityForResult(intent, 98);
    }

    /**
     * True only when the contact template exists and has at least one ID card type; this both
     * shows the contact row and makes a contact mandatory in validateTickets.
     */
    private boolean isShowIdCardType() {
        if (templateResp == null || templateResp.getContactTemplate() == null
                || templateResp.getContactTemplate().getIdCardTypeList() == null
                || templateResp.getContactTemplate().getIdCardTypeList().size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Sends each ticket's product id as a string under "ticketIdList". With a null list it returns
     * before building any request; an empty list still sends an empty array.
     */
    public void connectToServer() {
        JSONObject jsonObject = JSONInterfaceManager.getPostRequestParams();
        List<String> ticketIdList = new ArrayList<String>();
        if (ticketInfoList != null) {
            int len = ticketInfoList.size();
            for (int i = 0; i < len; i++) {
                ticketIdList.add(String.valueOf(ticketInfoList.get(i).getProductId()));
            }
        } else {
            return;
        }
        jsonObject.put("ticketIdList", ticketIdList);
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(jsonObject);
        activity.requestHttp(requestOption, HotelAPI.getDynamicFormTemplate, StringResponse.class, true);
    }

    /**
     * Rebuilds every row from scratch, so any per-row view state such as an open date grid is lost
     * on each call. Called after the template arrives, after a date is picked and after passengers
     * come back.
     */
    public void renderTicketList() {
        if (ticketInfoList == null || ticketInfoList.size() <= 0) {
            return;
        }
        if (ticketLayout != null && ticketLayout.getChildCount() > 0) {
            ticketLayout.removeAllViews();
        }
        // Counts shown per row scale with rooms, e.g. 2 tickets per room with 3 rooms display 6.
        int roomSize = activity.getRoomCount();
        int len = ticketInfoList.size();
        for (int i = 0; i < len; i++) {
            View convertView = activity.getLayoutInflater().inflate(
                    R.layout.ih_hotel_order_fillin_select_ticket_customers, null);
            ticketLayout.addView(convertView);

            final GetTicketInfo ticketInfo = ticketInfoList.get(i);
            String ticketName = ticketInfo.getProductName();
            String ticketCount = getFormattedString(R.string.ih_hotel_order_fillin_ticket_count,
                    ticketInfo.getTicketNum() * roomSize);

            HotelTicketStatusEntity entity = ticketInfo.getTicketStatus();

            GetTicketPriceCalendar pC;
            if (ticketInfo.getTicketPriceCalendar() != null && ticketInfo.getTicketPriceCalendar().size() > 0) {
                // The stored index is used directly, so it must lie within the calendar; a ticket
                // with no calendar gets a blank price entry instead.
                pC = ticketInfo.getTicketPriceCalendar().get(entity.getSelectDataIndex());
            } else {
                pC = new GetTicketPriceCalendar();
            }

            // if data is selected, display date else display nothing.
            if (entity.isDataSelect()) {
                String dateString = pC.getDate();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date d = null;
                try {
                    d = format.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(d);
                String weekDay = HotelUtils.getWeekdayName(calendar);

                String text = dateString + "  " + weekDay;
                ((TextView) convertView.findViewById(R.id.hotel_order_fillin_ticker_date)).setText(text);
            }

            // Only the integer part of the market price is shown, formatted by the activity with a
            // yen sign.
            String ticketMarketPrice = getFormattedString(R.string.ih_hotel_order_fillin_ticket_marketprice,
                    activity.formatPrice(pC.getMarketPrice().intValue(), "¥"));
            ((TextView) convertView.findViewById(R.id.hotel_order_fillin_ticket_name)).setText(ticketName);
            ((TextView) convertView.findViewById(R.id.hotel_order_fillin_ticker_num)).setText(ticketCount);
            ((TextView) convertView.findViewById(R.id.hotel_order_fillin_ticket_market)).setText(ticketMarketPrice);

            // event of date;
            ((LinearLayout) convertView.findViewById(R.id.hotel_order_fillin_ticker_date_select))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Taps are ignored while the window is locked; the exit call still
                            // runs so every instrumentation enter is paired with an exit.
                            if (activity.isWindowLocked()) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            // Sets the shared expand flag from this row's grid visibility and
                            // rebinds only this row's grid, so each row toggles from its own state.
                            dateGridExpanded = convertView.findViewById(R.id.hotel_ticket_date_grid)
                                    .getVisibility() != View.VISIBLE;

                            // Builds a fresh adapter for this row's grid on every tap, so the
                            // highlighted date follows the current status entity.
                            bindDateGrid(ticketInfo, convertView);
                            HotelProjecMarktTools.recordClickEvent(activity, "hotelFillingOrderPage", "ticketdate");
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

            // event of ticket details.
            final String productId = String.valueOf(ticketInfo.getProductId());
            // Ids are captured as strings when the row is built and sent as extras to the ticket
            // instructions screen.
            final String sceneryId = String.valueOf(ticketInfo.getSceneryId());

            ((TextView) convertView.findViewById(R.id.hotel_order_fillin_ticket_details))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (activity.isWindowLocked()) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            // If the route cannot be resolved, the exception is printed and the
                            // click is still recorded.
                            try {
                                Intent intent = RouteCenter.buildIntent(activity,
                                        RouteConfig.TicketsInstructionActivity.getPackageName(),
                                        RouteConfig.TicketsInstructionActivity.getAction());
                                intent.putExtra("ticketId", productId);
                                intent.putExtra("sceneryId", sceneryId);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            HotelProjecMarktTools.recordClickEvent(activity, "hotelFillingOrderPage", "ticketdetail");
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

            // Only tickets whose template entry needs passengers get the passenger section and
            // picker icon; for other tickets bindCustomers is never called.
            if (needToInputPassengers(i)) {
                convertView.findViewById(R.id.hotel_order_fillin_ticket_num_divider_customer).setVisibility(
                        View.VISIBLE);
                ((LinearLayout) convertView.findViewById(R.id.hotel_order_fillin_ticket_linearlayout))
                        .setVisibility(View.VISIBLE);
                // Copied into a final local so the listener opens the picker for this row's
                // ticket.
                final int index = i;
                ((ImageView) convertView.findViewById(R.id.ticket_customer))
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (activity.isWindowLocked()) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                                HotelOrderFillinTicketFunction.this.selectCustomers(index);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });

                // templateResp is non-null here because needToInputPassengers has just returned
                // true, which bindCustomers relies on.
                bindCustomers(ticketInfo, convertView, i, roomSize);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (activity.isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Both the contact row and its icon open the same single-contact picker.
        int i = v.getId();

        if (i == R.id.hotel_order_fillin_ticket_contacts_layout) {
            selectPassengers();
        } else if (i == R.id.ticket_contacts_customer_image) {
            selectPassengers();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Must run after initViews, because both fields are still null before it.
     */
    public void bindClickListeners() {
        contactsLayout.setOnClickListener(this);
        contactsCustomerImage.setOnClickListener(this);
    }

    public void loadTemplates() {
        // Nothing is requested while tickets are disabled, so the section never goes beyond what
        // initViews left visible.
        if (ticketsEnabled) {
            connectToServer();
        }
    }

    /**
     * calculate total ticket price.
     * 
     * @return price.
     */
    private double calculateTicketTotal() {
        // Sums sale price times per-room ticket count over tickets that have a calendar and an
        // index of zero or more; room count is not applied here. Two tickets at 50.0 × 2 and 80.0
        // × 1 give 180.0. Returns 0.0 when tickets are disabled.
        if (ticketsEnabled) {
            double ticketTotal = 0;
            if (ticketInfoList != null) {
                for (int i = 0; i < ticketInfoList.size(); i++) {
                    GetTicketInfo info = ticketInfoList.get(i);
                    int currentIndex = info.getTicketStatus().getSelectDataIndex();
                    int tCount = info.getTicketNum();
                    if (info.getTicketPriceCalendar() != null && info.getTicketPriceCalendar().size() > 0
                            && currentIndex >= 0) {
                        double tPrice = info.getTicketPriceCalendar().get(currentIndex).getPrice().doubleValue();
                        ticketTotal += tPrice * tCount;
                    }
                }
            }
            return ticketTotal;
        }
        return 0.0;
    }

    /**
     * get contacts.
     */
    public void getContacts(Intent data) {
        // The extra replaces the field directly, so a missing extra leaves contactList null and
        // clears the row.
        contactList = (ArrayList<TicketContactInfo>) data.getSerializableExtra("customer_selsecteds");
        if (contactList != null && contactList.size() > 0) {
            TicketContactInfo info = contactList.get(0);
            contactsNameView.setText(info.getName());
            // The ID line appears only when both the ID number and the type name are non-blank,
            // shown as type name immediately followed by the number.
            if (HotelUtils.isNotBlankString(info.getIdCard()) && HotelUtils.isNotBlankString(info.getIdCardTypeName())) {
                contactsIdTypeView.setVisibility(View.VISIBLE);
                contactsIdTypeView.setText(info.getIdCardTypeName() + info.getIdCard());
            } else {
                contactsIdTypeView.setVisibility(View.GONE);
            }
        } else {
            contactsNameView.setText("");
            contactsIdTypeView.setText("");
            contactsIdTypeView.setVisibility(View.GONE);
        }
    }

    /**
     * get customers.
     */
    public void getCustomers(Intent data) {
        // "fromId" carries the ticket index sent by selectCustomers, defaulting to 0; an index
        // past the list end is ignored.
        int index = data.getIntExtra("fromId", 0);
        if (ticketInfoList == null || ticketInfoList.size() <= 0 || index >= ticketInfoList.size()) {
            return;
        }
        HotelTicketStatusEntity info = ticketInfoList.get(index).getTicketStatus();
        // Stores the picked passengers, then re-renders so bindCustomers can trim them to the
        // required count and redraw the slots, and refreshes the price.
        info.setPassengerCustomer((ArrayList<TicketContactInfo>) data
                .getSerializableExtra("customer_selsecteds"));
        renderTicketList();
        activity.refreshPrice(false);
    }

    /**
     * Binds every view field this class uses, so it must run before rendering, before showing the
     * section and before bindClickListeners.
     */
    public void initViews(boolean hideTicketViews) {
        containerLayout = (LinearLayout) findView(R.id.hotel_order_fillin_ticket_container_layout);
        invoiceRuleLayout = (LinearLayout) findView(R.id.hotel_order_fillin_ticket_invoice_rule);
        ticketLayout = (LinearLayout) findView(R.id.hotel_order_fillin_ticket_layout);
        contactsLayout = (LinearLayout) findView(R.id.hotel_order_fillin_ticket_contacts_layout);
        contactsDivider = findView(R.id.hotel_order_fillin_ticket_num_divider_contacts);

        contactsCustomerImage = (ImageView) findView(R.id.ticket_contacts_customer_image);
        contactsNameView = (TextView) findView(R.id.contacts_name);
        contactsIdTypeView = (TextView) findView(R.id.contacts_id_type);

        if (hideTicketViews) {
            containerLayout.setVisibility(View.GONE);
            invoiceRuleLayout.setVisibility(View.GONE);
        }

    }

    /**
     * select customer.
     */
    private void selectCustomers(int ticketIndex) {
        // Returns when the list is missing or the index is out of range.
        if (ticketInfoList == null || ticketInfoList.size() <= ticketIndex) {
            return;
        }
        HotelTicketStatusEntity entity = ticketInfoList.get(ticketIndex).getTicketStatus();
        Intent intent = new Intent(activity, HotelSelectTicketCustomerActivity.class);
        // Sends the current passengers, the slot count set by bindCustomers and the ticket index,
        // which comes back as "fromId"; the result uses request code 99.
        intent.putExtra("customer_selsecteds", entity.getPassengerCustomer());
        intent.putExtra("customer_personcount", entity.getTickPassengerCount());
        intent.putExtra("fromId", ticketIndex);
        boolean showIdCardType = needToShowIdType(ticketIndex);
        intent.putExtra("isShowIdType", showIdCardType);
        // Only when this ticket's passenger template lists ID types is the list sent, and only
        // then is the picker told to show ID types.
        if (showIdCardType) {
            intent.putExtra("idCardType",
                    new ArrayList<>(templateResp.getResourceFillInInfos().get(ticketIndex).getPassengerTemplate()
                            .getIdCardTypeList()));
        }
        activity.startActivityForResult(intent, 99);
    }

    /**
     * get form template from server.
     */
    public void getFormTemplate(JSONObject jsonObject) {
        // The ticket section is shown only once a template has been parsed, so the default prices
        // and rows depend on this reply.
        templateResp = JSON.parseObject(jsonObject.toString(), GetDynamicFormTemplateResp.class);
        if (templateResp != null) {
            showTicketView();
        }
    }

    /**
     * True only when this ticket's template entry has a passenger template with at least one ID
     * card type.
     */
    private boolean needToShowIdType(int index) {
        if (templateResp == null || templateResp.getResourceFillInInfos() == null
                || templateResp.getResourceFillInInfos().size() <= 0
                || index >= templateResp.getResourceFillInInfos().size()
                || templateResp.getResourceFillInInfos().get(index).getPassengerTemplate() == null
                || templateResp.getResourceFillInInfos().get(index).getPassengerTemplate().getIdCardTypeList() == null
                || templateResp.getResourceFillInInfos().get(index).getPassengerTemplate().getIdCardTypeList().size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * date adapter.
     */
    private void bindDateGrid(final GetTicketInfo info, View convertView) {
        // The adapter receives the whole calendar together with the stay dates. No date is
        // highlighted (-1) until the user has picked one, so the default cheapest index is not
        // shown as a choice.
        List<GetTicketPriceCalendar> currentPrice = info.getTicketPriceCalendar();
        HotelTicketDateGridAdapter adapter = new HotelTicketDateGridAdapter(activity, currentPrice,
                submitParam.ArriveDate, submitParam.LeaveDate);
        HotelTicketStatusEntity ticketStatusEntity = info.getTicketStatus();
        if (!ticketStatusEntity.isDataSelect()) {
            adapter.setSelectedPosition(-1);
        } else {
            adapter.setSelectedPosition(ticketStatusEntity.getSelectDataIndex());
        }

        SpecialGridView mGridView = (SpecialGridView) convertView.findViewById(R.id.hotel_ticket_date_grid);
        mGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        mGridView.setAdapter(adapter);
        // One flag drives the grid, the arrow direction and the grid's bottom divider together, so
        // all three open or close at once.
        if (dateGridExpanded) {
            mGridView.setVisibility(View.VISIBLE);
            ((ImageView) convertView.findViewById(R.id.hotel_order_fillin_roomcount_arrow))
                    .setBackgroundResource(R.drawable.ih_customer_service_hint_arrow_up);
            convertView.findViewById(R.id.hotel_ticket_date_grid_bottom).setVisibility(View.VISIBLE);
        } else {
            mGridView.setVisibility(View.GONE);
            ((ImageView) convertView.findViewById(R.id.hotel_order_fillin_roomcount_arrow))
                    .setBackgroundResource(R.drawable.ih_customer_service_hint_arrow);
            convertView.findViewById(R.id.hotel_ticket_date_grid_bottom).setVisibility(View.GONE);
        }

        // The product id is turned into an int through its string form so that later clicks can
        // find this ticket by id.
        final int productId = Integer.valueOf(String.valueOf(info.getProductId()));

        // event for date selected.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Cleared before re-rendering so the shared flag starts closed the next time a row
                // is tapped.
                dateGridExpanded = false;
                int len = ticketInfoList.size();
                // Updates the first ticket with this product id. The grid position is used as the
                // calendar index, which holds because the adapter was built from this same
                // calendar.
                for (int i = 0; i < len; i++) {
                    GetTicketInfo info = ticketInfoList.get(i);
                    if (Integer.valueOf(String.valueOf(info.getProductId())) == productId) {
                        HotelTicketStatusEntity ticketStatusEntity = info.getTicketStatus();
                        ticketStatusEntity.setDataSelect(true);
                        ticketStatusEntity.setSelectDataIndex(position);
                        // The total is recomputed before re-rendering so both the rows and the
                        // activity's price read the new date.
                        activity.getPriceModelInfo().setTicketPrice(calculateTicketTotal());
                        renderTicketList();
                        activity.refreshPrice(false);
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * bind customers.
     */
    private void bindCustomers(GetTicketInfo info, View convertView, final int ticketIndex, int roomCount) {
        // Clears earlier slots, since this runs on every render of the row.
        LinearLayout layout = (LinearLayout) convertView
                .findViewById(R.id.hotel_order_fillin_ticket_selectcustomer_linearlayout);
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        HotelTicketStatusEntity entity = info.getTicketStatus();
        int count = 0;
        // type "A" tickets need one passenger per ticket, other types need a single passenger
        if (templateResp.getResourceFillInInfos().get(ticketIndex).getTicketType().equals("A")) {
            count = roomCount * info.getTicketNum();
        } else {
            count = 1;
        }

        // Stored on the entity because validateTickets, selectCustomers and fillSubmitParam all
        // read it.
        entity.setTickPassengerCount(count);
        ArrayList<TicketContactInfo> customers = entity.getPassengerCustomer();

        // The passenger list must be non-null. Surplus passengers are cut when the slot count
        // shrinks, e.g. 5 selected with 4 slots keeps the first 4.
        if (customers.size() > count) {
            customers = new ArrayList<TicketContactInfo>(customers.subList(0, count));
            entity.setPassengerCustomer(customers);
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        for (int i = 0; i < count; i++) {
            View view = inflater.inflate(R.layout.ih_ticket_selectcustome, null);
            TextView nameText = (TextView) view.findViewById(R.id.name);
            TextView idTypeText = (TextView) view.findViewById(R.id.id_type);
            View selectLine = view.findViewById(R.id.ticket_select_line);
            // Slots without a chosen passenger stay blank; the ID line shows only when both ID
            // fields are non-blank.
            if (customers != null && customers.size() > 0 && i < customers.size()) {
                TicketContactInfo userCustomerInfo = customers.get(i);
                nameText.setText(userCustomerInfo.getName());
                if (HotelUtils.isNotBlankString(userCustomerInfo.getIdCard())
                        && HotelUtils.isNotBlankString(userCustomerInfo.getIdCardTypeName())) {
                    idTypeText.setVisibility(View.VISIBLE);
                    idTypeText.setText(userCustomerInfo.getIdCardTypeName() + userCustomerInfo.getIdCard());
                }
            }

            // The last slot hides its separator line.
            if (i == count - 1) {
                selectLine.setVisibility(View.GONE);
            }

            layout.addView(view);

            // The listener goes on the whole slot container, so a tap anywhere in it opens this
            // ticket's picker; each pass of the loop sets the same listener again.
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (activity.isWindowLocked()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    selectCustomers(ticketIndex);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Uses the product-level ticket count, e.g. 3 rooms × 2 = 6, rather than summing each ticket's
     * own count; 0 when disabled or there is no product.
     */
    public int getCustomerCount(int roomCount) {
        if (ticketsEnabled && ticketProduct != null) {
            return roomCount * ticketProduct.getTicketNum();
        }
        return 0;
    }

    /**
     * validate tickets.
     */
    public boolean validateTickets() {
        // A null list passes. Any ticket without a picked date fails at once. Passenger counts are
        // totalled across all tickets before comparing, e.g. required 4 + 1 = 5 and selected 3 + 2
        // = 5 passes even if one ticket is short.
        if (ticketInfoList != null) {
            int requiredCount = 0;
            int selectedCount = 0;
            for (int index = 0; index < ticketInfoList.size(); index++) {
                HotelTicketStatusEntity ticketStatusEntity = ticketInfoList.get(index).getTicketStatus();
                requiredCount = requiredCount + ticketStatusEntity.getTickPassengerCount();
                if (ticketStatusEntity.getPassengerCustomer() != null) {
                    selectedCount = selectedCount + ticketStatusEntity.getPassengerCustomer().size();
                }
                if (!ticketStatusEntity.isDataSelect()) {
                    HotelUtils.showCustomToast(activity,
                            activity.getString(R.string.ih_hotel_order_fillin_ticket_select_error), true);
                    return false;
                }
            }
            // The toast asks the user to select travellers.
            if (requiredCount > selectedCount) {
                HotelUtils.showCustomToast(activity, "请选择出行人", true);
                return false;
            }
            // A contact is required only when the contact template has ID types; the toast asks
            // the user to select a contact.
            if (isShowIdCardType()) {
                if (contactList == null || contactList.size() == 0) {
                    HotelUtils.showCustomToast(activity, "请选择联系人", true);
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * Builds a new scenery order on the given param, replacing any earlier one, when tickets are
     * enabled and the list exists. It reads RoomCount, ConnectorMobile and GuestNames from that
     * param.
     */
    public void fillSubmitParam(HotelOrderSubmitParam hotelOrderSubmitParam) {
        if (ticketsEnabled && ticketInfoList != null) {
            hotelOrderSubmitParam.sceneryOrderInfo = new SceneryOrderInfo();
            hotelOrderSubmitParam.sceneryOrderInfo.ticketContactInfo = new TicketContactInfo();
            double ticketTotal = 0;
            double ticketPayTotal = 0;
            String customerNameFirst = null;
            for (int index = 0; index < ticketInfoList.size(); index++) {
                HotelTicketInfo hotelTicketInfo = new HotelTicketInfo();

                GetTicketInfo info = ticketInfoList.get(index);
                HotelTicketStatusEntity ticketStatusEntity = ticketInfoList.get(index).getTicketStatus();

                int ticketIndex = ticketStatusEntity.getSelectDataIndex();
                // Each ticket's count scales with rooms, e.g. 2 per room × 2 rooms = 4.
                int ticketCount = info.getTicketNum() * hotelOrderSubmitParam.RoomCount;

                // Cost and sale totals add price times count; at cost 50 and sale price 60 with 4
                // tickets they grow by 200 and 240. Tickets without a calendar or index keep no
                // prices or use date.
                if (info.getTicketPriceCalendar() != null && info.getTicketPriceCalendar().size() > 0
                        && ticketIndex >= 0) {
                    GetTicketPriceCalendar priceCalendar = info.getTicketPriceCalendar().get(ticketIndex);
                    ticketTotal += priceCalendar.getCostPrice().doubleValue() * ticketCount;
                    ticketPayTotal += priceCalendar.getPrice().doubleValue() * ticketCount;
                    hotelTicketInfo.costPrice = priceCalendar.getCostPrice();
                    hotelTicketInfo.payPrice = priceCalendar.getPrice();
                    hotelTicketInfo.useDate = priceCalendar.getDate();
                    hotelTicketInfo.marketPrice = priceCalendar.getMarketPrice();
                }
                hotelTicketInfo.productId = info.getProductId();
                hotelTicketInfo.productName = info.getProductName();
                hotelTicketInfo.ticketCount = ticketCount;
                // The ticket type comes from the template entry at the same position and stays
                // unset when there is no such entry.
                if (templateResp != null && templateResp.getResourceFillInInfos() != null
                        && templateResp.getResourceFillInInfos().size() > 0
                        && index < templateResp.getResourceFillInInfos().size()) {
                    hotelTicketInfo.ticketType = templateResp.getResourceFillInInfos().get(index).getTicketType();
                }

                hotelTicketInfo.passengerInfoList = new ArrayList<TickPassengerInfo>();
                ArrayList<TicketContactInfo> passengerList = ticketStatusEntity.getPassengerCustomer();
                // Sends at most the required passenger count from the selected list, each with the
                // order's mobile, and records the first name as a fallback for the contact.
                if (passengerList != null && passengerList.size() > 0) {
                    for (int i = 0; i < ticketStatusEntity.getTickPassengerCount(); i++) {
                        if (i < passengerList.size()) {
                            TicketContactInfo userCustomerInfo = passengerList.get(i);
                            TickPassengerInfo passengerInfo = new TickPassengerInfo();
                            passengerInfo.phone = hotelOrderSubmitParam.ConnectorMobile;
                            passengerInfo.cName = userCustomerInfo.getName();
                            passengerInfo.cardType = userCustomerInfo.getIdCardType();
                            passengerInfo.idCard = userCustomerInfo.getIdCard();
                            hotelTicketInfo.passengerInfoList.add(passengerInfo);
                            if (customerNameFirst == null) {
                                customerNameFirst = userCustomerInfo.getName();
                            }
                        }
                    }
                } else {
                    // With no passengers selected, a type "A" ticket lists every guest name, and
                    // other types list only the first, so GuestNames must then hold at least one
                    // name.
                    if ("A".equals(hotelTicketInfo.ticketType)) {
                        for (int j = 0; j < hotelOrderSubmitParam.GuestNames.size(); j++) {
                            TickPassengerInfo passengerInfo = new TickPassengerInfo();
                            passengerInfo.cName = hotelOrderSubmitParam.GuestNames.get(j);
                            passengerInfo.phone = hotelOrderSubmitParam.ConnectorMobile;
                            hotelTicketInfo.passengerInfoList.add(passengerInfo);
                        }
                    } else {
                        TickPassengerInfo passengerInfo = new TickPassengerInfo();
                        passengerInfo.cName = hotelOrderSubmitParam.GuestNames.get(0);
                        passengerInfo.phone = hotelOrderSubmitParam.ConnectorMobile;
                        hotelTicketInfo.passengerInfoList.add(passengerInfo);
                    }
                }
                hotelOrderSubmitParam.sceneryOrderInfo.ticketInfoList.add(hotelTicketInfo);
            }
            // The first picked contact supplies name, ID and ID type. Without one, the name falls
            // back to the first passenger, then the first guest, and only the phone is added.
            if (contactList != null && contactList.size() > 0) {
                TicketContactInfo userCustomerInfo = contactList.get(0);
                hotelOrderSubmitParam.sceneryOrderInfo.ticketContactInfo.setName(userCustomerInfo.getName());
                hotelOrderSubmitParam.sceneryOrderInfo.ticketContactInfo.setIdCard(userCustomerInfo.getIdCard());
                hotelOrderSubmitParam.sceneryOrderInfo.ticketContactInfo.setPhone(hotelOrderSubmitParam.ConnectorMobile);
                hotelOrderSubmitParam.sceneryOrderInfo.ticketContactInfo.setIdCardType(userCustomerInfo.getIdCardType());
            } else {

                if (HotelUtils.isNotBlankString(customerNameFirst)) {
                    hotelOrderSubmitParam.sceneryOrderInfo.ticketContactInfo.setName(customerNameFirst);
                } else {
                    hotelOrderSubmitParam.sceneryOrderInfo.ticketContactInfo
                            .setName(hotelOrderSubmitParam.GuestNames.get(0));
                }
                hotelOrderSubmitParam.sceneryOrderInfo.ticketContactInfo.setPhone(hotelOrderSubmitParam.ConnectorMobile);
            }
            // The US locale makes the decimal separator a dot whatever the device locale, as the
            // BigDecimal string form needs; 240 becomes "240.00".
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            // Total tickets use the product-level count times rooms, not the sum of per-ticket
            // counts.
            int ticketCount = getCustomerCount(hotelOrderSubmitParam.RoomCount);
            hotelOrderSubmitParam.sceneryOrderInfo.totalCostSumPrice = new BigDecimal(df.format(ticketTotal));
            hotelOrderSubmitParam.sceneryOrderInfo.totalPayAmount = new BigDecimal(df.format(ticketPayTotal));
            hotelOrderSubmitParam.sceneryOrderInfo.totalTickets = ticketCount;
            // Scene id and the remark ("includes N tickets for <scenery>") come from the first
            // ticket, so the list must not be empty.
            hotelOrderSubmitParam.sceneryOrderInfo.sceneId = ticketInfoList.get(0).getSceneryId();
            hotelOrderSubmitParam.sceneryOrderInfo.ticketsRemark = "含" + ticketCount + "张"
                    + ticketInfoList.get(0).getSceneryName() + "门票";
        }
    }

}
