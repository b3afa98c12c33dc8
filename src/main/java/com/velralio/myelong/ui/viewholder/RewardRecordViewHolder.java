/*
 * List row for one reward points record. It inflates its item layout into itself and uses
 * ButterKnife to fill the separator, description, points and date view fields. The fields are
 * package-private so the binding class in the same package can assign them.
 */
package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.myelong.R;
import com.velralio.android.myelong.R2;

/**
 * @title 积分记录列表view holder
 *
 */
public class RewardRecordViewHolder extends LinearLayout {

    private Context context;

    @BindView(R2.id.view_reward_record_separator)
    View separatorView;  // 分割线

    @BindView(R2.id.tv_reward_record_name)
    TextView nameTv; // 描述

    @BindView(R2.id.tv_reward_record_point)
    TextView pointTv; // 积分

    @BindView(R2.id.tv_reward_record_date)
    TextView dateTv; // 日期

    public RewardRecordViewHolder(Context context) {
        super(context);

        // Stored before bindViews runs, because bindViews takes its inflater from this context.
        this.context = context;

        bindViews();
    }

    /**
     * 绑定组件
     */
    private void bindViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.uc_layout_reward_record_item, this);
        // Inflating with this view as an attached root returns this view itself, so binding
        // against it searches this row's own children.
        ButterKnife.bind(this,view);

    }
}
