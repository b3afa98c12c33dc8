/*
 * Lists the suppliers carried in a HotelSupplierInfoResponse passed as the serializable extra
 * "hotelsupplierinfo". onCreate closes the screen at once if the response or its supplier list is
 * missing or empty, or if the list view was not found. AdapterSupplierInfo and bindSupplier both
 * read the shared suppliers field. Each row shows the supplier's short name and a divider hidden
 * on the last row, and its check button opens HotelSupplyImageActivity with that supplier's
 * licenseUrl.
 */
package com.velralio.hotel.activity;

import android.view.View.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.ShowAllListView;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.HotelSupplierInfoResponse;
import com.velralio.hotel.entity.SupplierInfo;
import com.velralio.hotel.utils.StatusBarUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HotelSupplyInfoActivity extends BaseVolleyActivity {
    private TextView titleView;
    private ShowAllListView listView;
    HotelSupplierInfoResponse supplierInfoResponse;
    /**
     * Replaced by the response's list in onCreate, and read directly by the adapter and by
     * bindSupplier.
     */
    private List<SupplierInfo> suppliers = new ArrayList<SupplierInfo>();

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.ih_hotel_supplier_info_activity);
        // The title view is optional, and if found it gets a fixed title and is made visible.
        titleView = (TextView) findViewById(R.id.common_head_title_center);
        if (titleView != null) {
            titleView.setText("供应商证照信息");
            titleView.setVisibility(View.VISIBLE);
        }
        // Cast to ShowAllListView, so the layout must use that type for this id.
        listView = (ShowAllListView) findViewById(R.id.hotel_supplier_info_listview);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(HotelSupplyInfoActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.applyStatusBar(HotelSupplyInfoActivity.this);
        supplierInfoResponse = (HotelSupplierInfoResponse) getIntent().getSerializableExtra("hotelsupplierinfo");
        // Every exit path calls activityCreateEndIns before returning, so the create trace is
        // always closed.
        if (supplierInfoResponse != null) {
            if (supplierInfoResponse.supplier != null) {
                suppliers = supplierInfoResponse.supplier;
                // An empty supplier list closes the screen instead of showing a blank list.
                if (suppliers.size() <= 0) {
                    finish();
                    NBSAppInstrumentation.activityCreateEndIns();
                    return;
                }
                AdapterSupplierInfo adapter = new AdapterSupplierInfo();
                ListView view = listView;
                // If the list view is missing from the layout, the screen is closed before any
                // adapter is set.
                if (view == null) {
                    finish();
                    NBSAppInstrumentation.activityCreateEndIns();
                    return;
                }
                view.setAdapter(adapter);
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
        }
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Builds rows from the suppliers field, reusing recycled views through a ViewHolder stored in
     * the view tag.
     */
    class AdapterSupplierInfo extends BaseAdapter {
        @Override
        public int getCount() {
            return suppliers != null ? suppliers.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a position past the end instead of throwing.
            return (suppliers != null && position < suppliers.size()) ? suppliers
                    .get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Only a fresh view is inflated and tagged, and a recycled view gives back its holder
            // through getTag.
            if (convertView == null) {
                convertView = LayoutInflater.from(HotelSupplyInfoActivity.this).inflate(R.layout.ih_item_hotel_supplier, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.item_hotel_supplier_name);
                holder.checkButton = (TextView) convertView
                        .findViewById(R.id.item_hotel_supplier_check_btn);
                holder.divider = convertView.findViewById(R.id.item_hotel_supplier_sp);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            bindSupplier(position, holder);
            return convertView;
        }
    }

    class ViewHolder {
        public TextView nameView;
        public TextView checkButton;
        public View divider;
    }

    /**
     * If the position is out of range or the supplier entry is null, it returns without binding.
     */
    private void bindSupplier(int position, ViewHolder holder) {
        if (suppliers != null && suppliers.size() > position) {
            final SupplierInfo supplier = suppliers.get(position);
            if (supplier == null) {
                return;
            }
            holder.nameView.setText(supplier.shortName);
            // With 3 suppliers, positions 0 and 1 show the divider and position 2 hides it.
            if (position == suppliers.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on every bind, so a recycled row opens the supplier it now
            // shows.
            holder.checkButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(HotelSupplyInfoActivity.this,
                            HotelSupplyImageActivity.class);
                    // The key matches the extra that HotelSupplyImageActivity reads in onCreate.
                    intent.putExtra("supplierImgUrl", supplier.licenseUrl);
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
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
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartBeginIns(HotelSupplyInfoActivity.class.getName());
        super.onRestart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeBeginIns(HotelSupplyInfoActivity.class.getName());
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(HotelSupplyInfoActivity.class.getName());
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(HotelSupplyInfoActivity.class.getName());
        super.onStop();
    }

}
