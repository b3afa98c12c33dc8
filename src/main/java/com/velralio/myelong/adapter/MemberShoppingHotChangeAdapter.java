/*
 * Shows goods entries in an adapter-backed grid or list, one GoodsInfoViewHolder view per entry,
 * and reports taps through a registered callback along with a keyword built from the category and
 * the row's 1-based position. appendGoods adds each batch to the list and stores that batch's
 * category, and every row reads that one category when it is clicked. setItemClickListener has to
 * be called before rows can be tapped, because the click handler calls the listener directly.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.myelong.entity.GoodsInfoEntity;
import com.velralio.myelong.ui.viewholder.GoodsInfoViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class MemberShoppingHotChangeAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsInfoEntity> goodsList;
    private onGridViewItemClick itemClickListener;
    /**
     * Holds the category from the latest appendGoods call, so rows from earlier batches also take
     * their click prefix from it.
     */
    private String category;

    public MemberShoppingHotChangeAdapter(Context context) {
        this.context = context;
        goodsList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView also fails the instanceof test, so one check covers both "no view to
        // recycle" and "a recycled view of another type".
        if (convertView == null || !(convertView instanceof GoodsInfoViewHolder)) {
            convertView = new GoodsInfoViewHolder(context);
        }

        final GoodsInfoEntity goodsInfo = goodsList.get(position);
        ((GoodsInfoViewHolder) convertView).setDataToView(goodsInfo);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Keyword example: with category "HOT", a tap on position 0 sends "hot1"; with any
                // other category, a tap on position 2 sends "fine3".
                if ("HOT".equals(category)) {
                    itemClickListener.onGoodsClick(goodsInfo, "hot" + (position + 1));
                } else {
                    itemClickListener.onGoodsClick(goodsInfo, "fine" + (position + 1));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * A null or empty list, or a null category, makes this return without touching the current
     * list or category. Otherwise the entries are appended and the list is refreshed.
     */
    public void appendGoods(List<GoodsInfoEntity> list, String category) {
        if (null == list || 0 == list.size() || null == category) {
            return;
        }
        this.category = category;
        goodsList.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(onGridViewItemClick listener) {
        this.itemClickListener = listener;
    }

    public interface onGridViewItemClick {
        /**
         * 商品点击事件
         */
        void onGoodsClick(GoodsInfoEntity goodsInfo, String keyWord);

    }

}
