/*
 * Shows delivery options as checkable rows. Enabled rows get a two-colour label and report taps
 * through OnSelectListener, while disabled rows show plain grey text and ignore taps. The adapter
 * never changes the selection on its own: a tap only calls the listener, and the check mark moves
 * when the caller calls setSelectedIndex. setDelieverTypes must run before the list queries the
 * count.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.myelong.entity.DelieverTypeInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 发票寄送方式选择适配器。<br/>
 */
public class InvoiceDelieverTypeSelectAdapter extends BaseAdapter {
    private Context context;
    private List<DelieverTypeInfo> delieverTypes;

    /**
     * -1 means no row is checked.
     */
    private int selectedIndex = -1;
    private OnSelectListener listener;

    class DelieverTypeViewHolder {
        private View selectItemView;
        private TextView descView;
        private CheckedTextView checkedView;
    }

    public interface OnSelectListener {
        /**
         * 回调函数，表示具体对应项被选中了
         *
         * @param info     被选中的信息类
         * @param position 对应下标
         */
        void onSelect(DelieverTypeInfo info, int position);
    }

    public InvoiceDelieverTypeSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return delieverTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return delieverTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DelieverTypeInfo info = delieverTypes.get(position);
        DelieverTypeViewHolder holder = null;
        if (convertView == null) {
            holder = new DelieverTypeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.
                    uc_layout_invoice_deliever_type_select_item,null);
            holder.selectItemView = convertView.findViewById(R.id.select_item);
            holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.checkedView = (CheckedTextView) convertView.findViewById(R.id.ctv_selected_state);
            convertView.setTag(holder);
        } else {
            holder = (DelieverTypeViewHolder) convertView.getTag();
        }
        // Exactly one row is checked when selectedIndex is inside the list, and none when it is -1
        // or out of range.
        if (position == selectedIndex) {
            holder.checkedView.setChecked(true);
        } else {
            holder.checkedView.setChecked(false);
        }
        // Enabled rows take a tap listener, and disabled rows have theirs cleared so a recycled
        // row cannot fire for its old item.
        if (info.enabled) {
            SpannableStringBuilder label = buildLabel(info.title, info.remark);
            holder.descView.setText(label);
            holder.selectItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The position comes from this bind, so the callback gets the index that the
                    // caller can hand back to setSelectedIndex.
                    dispatchSelect(info, position);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            holder.descView.setText(info.title + "(" + info.remark + ")");
            holder.descView.setTextColor(Color.parseColor("#b2b2b2"));
            holder.selectItemView.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * 设置要展示的邮寄方式列表
     *
     * @param delieverTypes 要展示的邮寄方式
     */
    public void setDelieverTypes(List<DelieverTypeInfo> delieverTypes) {
        // A null list is swapped for an empty one, so getCount returns 0 instead of failing.
        if (delieverTypes == null) {
            delieverTypes = new ArrayList<>();
        }
        // No refresh happens here, so the caller must call notifyDataSetChanged or
        // setSelectedIndex afterwards for the rows to update.
        this.delieverTypes = delieverTypes;
    }

    /**
     * 设置选中回调
     *
     * @param listener 监听器
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 派发选中回调
     *
     * @param info     具体选中信息对象
     * @param position 对应下标
     */
    private void dispatchSelect(DelieverTypeInfo info, int position) {
        if (listener != null) {
            listener.onSelect(info, position);
        }
    }

    /**
     * 设置选中下标
     *
     * @param selectedIndex 选中下标
     */
    public void setSelectedIndex(int selectedIndex) {
        // Refreshing redraws every row so the old check mark is cleared and the new one is set.
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * 构建可用的标签字段
     *
     * @param title  标题
     * @param remark 注释
     * @return 构建的标签信息
     */
    private SpannableStringBuilder buildLabel(String title, String remark) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Both title and remark are trimmed, so neither may be null. For example, title " Express
        // " with remark "free" gives "Express(free)", with the bracketed part in the lighter
        // colour.
        SpannableString titleSpannable = new SpannableString(title.trim());
        int blackColor = Color.parseColor("#333333");
        // Each span covers its whole piece, and the exclusive flags keep it from spreading onto
        // appended text.
        titleSpannable.setSpan(new ForegroundColorSpan(blackColor),
                0, titleSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString remarkSpannable = new SpannableString("(" + remark.trim() + ")");
        int greyColor = Color.parseColor("#888888");
        remarkSpannable.setSpan(new ForegroundColorSpan(greyColor),
                0, remarkSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(titleSpannable).append(remarkSpannable);
        return builder;
    }
}
