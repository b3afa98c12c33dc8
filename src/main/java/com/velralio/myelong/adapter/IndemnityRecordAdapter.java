/*
 * Shows claim records in a list. Each row is an IndemnityViewHolder, which is itself a
 * LinearLayout that inflates the item layout into itself and is bound with ButterKnife. setRecords
 * either appends to the held list or replaces it, then refreshes. getView reuses the row view and
 * calls bindRecord. bindRecord sets the name, booking time, progress steps, tip and action button,
 * and routes button clicks to the shared listener.
 */
package com.velralio.myelong.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.myelong.R;
import com.velralio.myelong.entity.IndemnityHandleStatus;
import com.velralio.myelong.entity.IndemnityRecord;
import com.velralio.myelong.ui.HorizontalStepsView;
import com.velralio.myelong.utils.HorizontalStepsViewUtils;
import com.velralio.myelong.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 索赔记录列表适配器。<br/>
 */
public class IndemnityRecordAdapter extends BaseAdapter {

    public interface IndemnityRecordListener {
        /**
         * 处理按钮被点击时的回调
         *
         * @param record 被点击的索赔记录信息
         */
        void onHandleButtonClick(IndemnityRecord record);
    }

    private Activity activity;
    /**
     * The adapter owns this list; setRecords copies entries in rather than keeping the caller's
     * list.
     */
    private List<IndemnityRecord> records;
    private IndemnityRecordListener listener;

    public IndemnityRecordAdapter(Activity activity) {
        this.activity = activity;
        this.records = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IndemnityRecord record = records.get(position);
        if (convertView == null) {
            // Any recycled view is cast to IndemnityViewHolder, so only rows made by this adapter
            // may come back here.
            convertView = new IndemnityViewHolder(activity);
        }
        IndemnityViewHolder holder = (IndemnityViewHolder) convertView;
        holder.bindRecord(record, position);
        return convertView;
    }

    /**
     * 为每一项设置点击监听器
     *
     * @param listener 直接监听器
     */
    public void setRecordListener(IndemnityRecordListener listener) {
        this.listener = listener;
    }

    /**
     * 设置索赔记录显示到列表中
     *
     * @param records    要设置的索赔记录
     * @param removeAll  是否移出所有记录
     */
    public void setRecords(List<IndemnityRecord> records, boolean removeAll) {
        // A null batch counts as empty: with removeAll it clears the list, and without it nothing
        // changes except the refresh.
        if (records == null) {
            records = new ArrayList<>();
        }
        // Passing false appends to the current records, for example when loading the next page.
        if (removeAll) {
            this.records.clear();
        }
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    public class IndemnityViewHolder extends LinearLayout {
        @BindView(R.id.tv_indemnity_item_hotel_name)
        TextView hotelNameTv;
        @BindView(R.id.tv_indemnity_item_book_time)
        TextView bookTimeTv;
        @BindView(R.id.hsv_handle_progress)
        HorizontalStepsView progressView;
        @BindView(R.id.ll_tip_and_btn_layout)
        LinearLayout tipBtnLayout;
        @BindView(R.id.tv_indemnity_item_tip)
        TextView tipTv;
        @BindView(R.id.tv_indemnity_item_btn)
        TextView btnTv;

        public IndemnityViewHolder(Activity activity) {
            super(activity);
            // Inflating with the holder as the root attaches the item layout's views inside it,
            // which the ButterKnife bind needs in order to find the annotated IDs.
            ButterKnife.bind(this, LayoutInflater.from(IndemnityRecordAdapter.this.activity)
                    .inflate(R.layout.uc_layout_indemnity_record_item, this));
        }

        public void bindRecord(final IndemnityRecord record, int position) {
            // A null record returns early and leaves whatever the view showed before.
            if (record == null) {
                return;
            }
            hotelNameTv.setText(record.hotelName);
            String bookedTime = "预订时间：" + record.createTime;
            bookTimeTv.setText(bookedTime);
            // 处理进度显示
            List<IndemnityHandleStatus> statuss = record.handleStatuss;
            // The step view is filled only when there is at least one handling status and is
            // hidden otherwise.
            if (statuss != null && !statuss.isEmpty()) {
                HorizontalStepsViewUtils.updateSteps(progressView, record.handleStatuss, null);
                this.progressView.setVisibility(VISIBLE);
            } else {
                this.progressView.setVisibility(GONE);
            }
            // 处理描述显示和按钮显示
            int visibleCount = 0;
            if (!StringUtils.isBlank(record.handleDesc)) {
                tipTv.setText(record.handleDesc);
                tipTv.setVisibility(VISIBLE);
                visibleCount++;
            } else {
                tipTv.setVisibility(GONE);
            }
            // The button shows only when needAttachment is exactly 1; any other value hides it.
            if (record.needAttachment == 1) {
                btnTv.setVisibility(VISIBLE);
                visibleCount++;
            } else {
                btnTv.setVisibility(GONE);
            }
            tipBtnLayout.setVisibility(visibleCount > 0 ? VISIBLE : GONE);

            // A new listener is set on every bind, so a recycled row always reports the record it
            // currently shows.
            btnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The listener is read at click time, so setting it after the rows are bound
                    // still takes effect.
                    if (listener != null) {
                        listener.onHandleButtonClick(record);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
