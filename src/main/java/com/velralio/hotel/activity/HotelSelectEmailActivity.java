/*
 * Lets the user pick one email address or phone number from their saved customers and hands it
 * back to the calling screen. loadCustomers requests the first 100 customers, and onTaskPost or
 * onTaskError then shows exactly one of three panels: the list, a network error panel or an
 * empty-result panel. buildEmailViewData takes either the email or the phone field, depending on
 * type, and marks the row that equals selectedEmail. Tapping a row returns the value through
 * setResult with RESULT_OK under the extras "type" and "result", the same keys createIntent writes
 * and onCreate reads.
 */
package com.velralio.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.hotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.constans.HotelAPI;
import com.velralio.hotel.entity.CustomerGetResp;
import com.velralio.hotel.entity.HotelCustomerEntity;
import com.velralio.hotel.request.CustomerGetReq;
import com.velralio.hotel.utils.StatusBarUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 从常旅客列表中选择邮箱或手机号
 */
@NBSInstrumented
public class HotelSelectEmailActivity extends BaseVolleyActivity<IResponse<?>> {
    /**
     * 0 email, otherwise phone number
     */
    public int type;
    /**
     * The value passed in under "result" (a phone number when type is non-zero). Rows equal to it
     * are marked, and a tap overwrites it before it is returned.
     */
    public String selectedEmail;
    /**
     * These three panels are all hidden while a request runs, and the response handlers show at
     * most one of them.
     */
    public View contentLayout;
    public View netErrorLayout;
    public View noResultsLayout;
    EmailAdapter adapter;

    /**
     * Holds the last parsed customer response, or an empty CustomerGetResp if parsing gave null.
     */
    private CustomerGetResp customerResp;

    /**
     * Hides every panel, then asks for page 0 with a page size of 100. It runs from onCreate and
     * again whenever the error or empty panel is tapped, and the reply comes back through
     * onTaskPost or onTaskError.
     */
    private void loadCustomers() {
        contentLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        noResultsLayout.setVisibility(View.GONE);
        CustomerGetReq req = new CustomerGetReq();
        try {
            req.pageSize = 100;
            req.pageIndex = 0;
        } catch (JSONException e) {
            LogWriter.logException(e, 0);
        }
        // HOTEL_CUSTOMER_EMAIL is the key that both response handlers switch on to recognise this
        // request.
        requestHttp(req, HotelAPI.HOTEL_CUSTOMER_EMAIL, StringResponse.class, true);
    }

    /**
     * Keeps the first occurrence of each non-empty value, in input order. For example, the values
     * "a", "", "a", "b" with selectedEmail "b" give two rows: "a" unselected and "b" selected. The
     * customers list itself must not be null.
     */
    public List<EmailViewData> buildEmailViewData(List<HotelCustomerEntity> customers) {
        List<EmailViewData> rave = new ArrayList<>();
        HashSet<String> set = new HashSet<>();
        for (HotelCustomerEntity customer : customers) {
            String email = "";
            // A type of 0 reads email, and any other value reads phoneNo.
            if (type == 0) {
                email = customer.email;
            } else {
                email = customer.phoneNo;
            }
            // 跳过空值和重复项
            if (TextUtils.isEmpty(email) || set.contains(email)) {
                continue;
            }
            EmailViewData data = new EmailViewData();
            data.email = email;
            // If selectedEmail is null, equals returns false, so no row starts selected.
            data.selected = email.equals(selectedEmail);
            rave.add(data);
            // Only values that were actually added are recorded, so every later copy is skipped.
            set.add(email);
        }
        return rave;
    }

    @Override
    protected void initContentView() {
        // The ids looked up in onCreate must exist in this layout.
        setContentView(R.layout.ih_activity_hotel_select_email);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A click is ignored while isWindowLocked() is true, and the exit hook still runs so enter
        // and exit stay paired.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only the header back button is handled here, because rows and panels have their own
        // listeners.
        if (R.id.common_head_back == v.getId()) {
            back();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelSelectEmailActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.applyStatusBar(HotelSelectEmailActivity.this);
        // If the extras are missing, type stays 0 (email) and selectedEmail stays null.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            this.selectedEmail = getIntent().getStringExtra("result");
        }

        contentLayout = findViewById(R.id.content_layout);
        netErrorLayout = findViewById(R.id.rl_netnerror);
        noResultsLayout = findViewById(R.id.customer_noresults_layout);
        noResultsLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                loadCustomers();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        netErrorLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                loadCustomers();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The adapter is attached before loadCustomers runs, so a response always has a list to
        // fill.
        RecyclerView listView = (RecyclerView) findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EmailAdapter(this);
        listView.setAdapter(adapter);
        findViewById(R.id.common_head_back).setOnClickListener(this);
        loadCustomers();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        super.onTaskError(request, error);
        switch ((HotelAPI) request.getRequestOption().getHusky()) {
            case HOTEL_CUSTOMER_EMAIL: {
                contentLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                noResultsLayout.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
        super.onTaskPost(request, response);
        JSONObject jsonResponse = null;
        try {
            if (response != null)
                jsonResponse = (JSONObject) JSON.parse(((StringResponse) response).getContent());
        } catch (JSONException e) {
            LogWriter.logException("PluginBaseActivity", "", e);
            return;
        }
        if (jsonResponse == null)
            return;
        if (!checkResponseWithVerify(jsonResponse))
            return;

        switch ((HotelAPI) request.getRequestOption().getHusky()) {
            case HOTEL_CUSTOMER_EMAIL: {
                // The verified JSON is parsed again into the typed CustomerGetResp.
                customerResp = JSON.parseObject(jsonResponse.toString(), CustomerGetResp.class);
                if (customerResp == null) {
                    customerResp = new CustomerGetResp();
                }
                // This checks the raw customer count, so if every customer has an empty value the
                // content panel still shows, with zero rows.
                if (customerResp.getCustomers().size() > 0) {
                    List<EmailViewData> emails = buildEmailViewData(customerResp.getCustomers());
                    adapter.setItems(emails);
                    adapter.notifyDataSetChanged();
                    contentLayout.setVisibility(View.VISIBLE);
                    netErrorLayout.setVisibility(View.GONE);
                    noResultsLayout.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.GONE);
                    netErrorLayout.setVisibility(View.GONE);
                    noResultsLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    // type: 0 email, otherwise phone number
    public static Intent createIntent(Context context, String stringResult, int type) {
        Intent intent = new Intent(context, HotelSelectEmailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("result", stringResult);
        return intent;
    }

    /**
     * Binds EmailViewData rows and handles the tap that returns the chosen value.
     */
    final class EmailAdapter extends RecyclerView.Adapter<EmailViewHolder> {

        private List<EmailViewData> items = new ArrayList<>();
        private Context context;

        public EmailAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Reports zero rows if items has been set to null.
            return this.items == null ? 0 : items.size();
        }

        /**
         * Replaces the list reference without notifying, so the caller must call
         * notifyDataSetChanged.
         */
        public void setItems(List<EmailViewData> items) {
            this.items = items;
        }

        @Override
        public EmailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.ih_select_email_item, null);
            return new EmailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final EmailViewHolder holder, final int position) {
            EmailViewData data = items.get(position);
            holder.nameText.setText(data.email);
            // A selected row shows the check image and the main color, and every other row hides
            // the image and uses the plain text color.
            if (data.selected) {
                holder.selectedImage.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(getResources().getColor(R.color.ih_main_color));
            } else {
                holder.nameText.setTextColor(getResources().getColor(R.color.ih_color_333333));
                holder.selectedImage.setVisibility(View.GONE);
            }

            // The position is captured at bind time. A tap clears every flag, marks that row,
            // stores its value in selectedEmail, sets the result with the same extra keys and
            // closes through back().
            holder.rootView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Iterator<EmailViewData> iterator = items.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().selected = false;
                    }
                    items.get(position).selected = true;
                    selectedEmail = items.get(position).email;
                    notifyDataSetChanged();

                    Intent data = new Intent();
                    data.putExtra("type", type);
                    data.putExtra("result", selectedEmail);
                    setResult(RESULT_OK, data);

                    back();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * Caches the check image, the text and the row root of one inflated item.
     */
    final class EmailViewHolder extends RecyclerView.ViewHolder {
        final ImageView selectedImage;
        final TextView nameText;
        final View rootView;

        public EmailViewHolder(View itemView) {
            super(itemView);
            selectedImage = (ImageView) itemView.findViewById(R.id.selected_img);
            nameText = (TextView) itemView.findViewById(R.id.name);
            this.rootView = itemView;
        }
    }

    /**
     * One row: the displayed value and whether it is the current choice.
     */
    final class EmailViewData {
        String email;
        boolean selected;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides wrap each super call in begin and end tracing hooks.
     */
    @Override
    public void onRestart() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(HotelSelectEmailActivity.class.getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(HotelSelectEmailActivity.class.getName());
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelSelectEmailActivity.class.getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelSelectEmailActivity.class.getName());
        super.onStop();
    }

}
