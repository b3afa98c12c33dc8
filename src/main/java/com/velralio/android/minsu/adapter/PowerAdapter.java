/*
 * Fixes BasePowerAdapter's holder type to BaseViewHolder and supplies createViewHolder, so
 * subclasses only write bindViewHolder.
 */
package com.velralio.android.minsu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 基类
 *
 */
public abstract class PowerAdapter<T> extends BasePowerAdapter<T,BaseViewHolder> {

    public PowerAdapter(Context context, int layoutId){
        super(context, layoutId);
    }

    public PowerAdapter(Context context, int layoutId, List<T> items){
        super(context, layoutId, items);
    }

    /**
     * 构造方法 实体 多类型布局类型定义
     *
     * @param context
     * @param items
     * @param multiItemType
     */
    public PowerAdapter(Context context, List<T> items, MultiItemType<T> multiItemType){
        super(context, items,multiItemType);
    }

    @Override
    public BaseViewHolder createViewHolder(int position, View convertView, ViewGroup parent){
        BaseViewHolder holder = null;
        if (multiItemType != null) {
            // The layout is chosen per position by the MultiItemType, and obtain rebuilds the
            // holder when the recycled view came from another layout. getView calls this only for
            // data rows, so items.get stays in range.
            int layout = multiItemType.getLayoutId(position, items.get(position));
            holder = BaseViewHolder.obtain(context, convertView, parent, layout, position);
        } else {
            holder = BaseViewHolder.obtain(context, convertView, parent, layoutId, position);
        }
        return holder;
    }

}
