/*
 * Shows goods entries with MileageShoppingGoodsViewHolder rows, and each row receives the
 * adapter's shared image height before its data is bound. setGoodsList copies the caller's entries
 * into a list the adapter owns, so later changes to the caller's list do not show up. setImgHeight
 * refreshes the rows only when the height actually changes.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.myelong.entity.GoodsInfoEntity;
import com.velralio.myelong.ui.viewholder.MileageShoppingGoodsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MileageShoppingGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsInfoEntity> goodsList;

    /**
     * Starts at 0 and is pushed into every row on each getView call.
     */
    private int imgHeight;

    public MileageShoppingGoodsAdapter(Context context) {
        this.context = context;
        goodsList = new ArrayList<>();
    }

    /**
     * A null or empty argument leaves the list cleared and still triggers a refresh, so the view
     * ends up empty.
     */
    public void setGoodsList(List<GoodsInfoEntity> goodsList) {
        this.goodsList.clear();
        if (goodsList != null && goodsList.size() > 0) {
            this.goodsList.addAll(goodsList);
        }
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // instanceof is false for null, so a missing convertView also gets a new row here.
        if (!(convertView instanceof MileageShoppingGoodsViewHolder)) {
            convertView = new MileageShoppingGoodsViewHolder(context);
        }

        GoodsInfoEntity goodsInfo = goodsList.get(position);

        MileageShoppingGoodsViewHolder viewHolder = (MileageShoppingGoodsViewHolder) convertView;

        // The height is set on every bind, so recycled rows pick up a new value after setImgHeight
        // refreshes the list.
        viewHolder.setImgHeight(imgHeight);
        viewHolder.setDataToView(goodsInfo);
        return convertView;
    }

    public void setImgHeight(int imgHeight) {
        // An unchanged height returns early and skips a full refresh.
        if (this.imgHeight == imgHeight) {
            return;
        }
        this.imgHeight = imgHeight;
        notifyDataSetChanged();
    }

}
