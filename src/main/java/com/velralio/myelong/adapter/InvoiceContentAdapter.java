/*
 * Shows invoice content options by writing each item's contentName into the given TextView of the
 * given row layout. getView ignores convertView and inflates a fresh row for every call.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velralio.myelong.entity.others.InvoiceContentSupportInfo;

import java.util.List;

/**
 * Describe : 发票内容选择适配器。<br/>
 */
public class InvoiceContentAdapter extends ArrayAdapter<InvoiceContentSupportInfo> {
    private Context context;
    private int layoutResId;
    private int textViewId;

    /**
     * 构造方法
     *
     * @param context    上下文
     * @param layoutResId  布局ID
     * @param textViewId 显示内容名称的TextView ID
     * @param objects    数据集合类
     */
    public InvoiceContentAdapter(@NonNull Context context, int layoutResId, int textViewId,
                                 @NonNull List<InvoiceContentSupportInfo> objects) {
        // The same layout and TextView IDs are also passed to ArrayAdapter, which uses them for
        // views this class does not override, such as the dropdown.
        super(context, layoutResId, textViewId, objects);
        this.context = context;
        this.layoutResId = layoutResId;
        this.textViewId = textViewId;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        InvoiceContentSupportInfo contentInfo = getItem(position);
        // Inflating with a null parent means the layout's own root layout params are not applied.
        View contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        TextView textView = (TextView)contentView.findViewById(textViewId);
        // The item's contentName is assumed non-null-safe here: a null item would fail on this
        // field access.
        textView.setText(contentInfo.contentName);
        return contentView;
    }
}
