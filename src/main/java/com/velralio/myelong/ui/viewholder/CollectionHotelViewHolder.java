package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.myelong.adapter.CollectionAdapter;
import com.velralio.myelong.entity.others.HotelCollection;
import com.velralio.myelong.ui.CheckableImageView;
import com.velralio.myelong.utils.MyElongUtils;

/**
 * A favourite hotel row: the time group it starts (when it is the group's first), picture, name, score and
 * reviews, address, the price now and when it was saved; in edit mode a check box picks it for deletion.
 */
public class CollectionHotelViewHolder extends LinearLayout {
    View spLineView;
    View spLineItem;
    TextView timeTv;
    ImageView imageIv;
    TextView busLabelTv;
    TextView hotelNameTv;
    TextView scoreTv;
    TextView commentNumTv;
    TextView addressTv;
    ConstraintLayout priceLayout;
    TextView collectPriceTv;
    TextView priceTv;
    TextView priceDescTv;
    ConstraintLayout priceGroup;
    TextView noPriceTv;
    ImageView offLineIv;
    CheckableImageView selectIv;
    SwipeMenuLayout swipeLayout;
    ConstraintLayout deleteLayout;
    ConstraintLayout detailLayout;

    protected final CollectionAdapter adapter;
    protected final CollectionAdapter.CollectionClickListener clickListener;
    protected boolean editMode;
    protected HotelCollection collection;

    public CollectionHotelViewHolder(Context context, CollectionAdapter adapter,
                                     CollectionAdapter.CollectionClickListener clickListener, boolean editMode) {
        super(context);
        this.adapter = adapter;
        this.clickListener = clickListener;
        this.editMode = editMode;
        setOrientation(VERTICAL);
        timeTv = new TextView(context);
        selectIv = new CheckableImageView(context);
        imageIv = new ImageView(context);
        hotelNameTv = new TextView(context);
        scoreTv = new TextView(context);
        commentNumTv = new TextView(context);
        addressTv = new TextView(context);
        priceTv = new TextView(context);
        collectPriceTv = new TextView(context);
        noPriceTv = new TextView(context);
        noPriceTv.setText("暂无价格");
        addView(timeTv);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.addView(selectIv);
        row.addView(imageIv, new LayoutParams(MyElongUtils.dip2px(context, 80), MyElongUtils.dip2px(context, 80)));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(VERTICAL);
        for (View v : new View[]{hotelNameTv, scoreTv, commentNumTv, addressTv, priceTv, collectPriceTv, noPriceTv}) {
            info.addView(v);
        }
        row.addView(info);
        addView(row);
        setOnClickListener(v -> {
            if (collection == null) {
                return;
            }
            if (this.editMode) {
                collection.isChecked = !collection.isChecked;
                selectIv.setChecked(collection.isChecked);
                if (clickListener != null) {
                    clickListener.onAllCheckedChanged(isAllChecked());
                }
            } else if (clickListener != null) {
                clickListener.onItemClick(collection);
            }
        });
        setOnLongClickListener(v -> {
            if (clickListener != null && collection != null) {
                clickListener.onItemLongClick(collection);
            }
            return true;
        });
    }

    private boolean isAllChecked() {
        if (adapter == null || adapter.getCollections() == null) {
            return false;
        }
        for (HotelCollection c : adapter.getCollections()) {
            if (!c.isChecked) {
                return false;
            }
        }
        return true;
    }

    public void setEditType(boolean editMode) {
        this.editMode = editMode;
        selectIv.setVisibility(editMode ? VISIBLE : GONE);
    }

    /** groupStart: this row is the first of its time group, so the group's label shows above it. */
    public void bindData(HotelCollection collection, int position, boolean groupStart) {
        this.collection = collection;
        timeTv.setText(collection.timeDesc);
        timeTv.setVisibility(groupStart && collection.timeDesc != null ? VISIBLE : GONE);
        selectIv.setChecked(collection.isChecked);
        hotelNameTv.setText(collection.hotelName);
        scoreTv.setText(collection.rating > 0 ? MyElongUtils.formatNumber(collection.rating) + "分" : "");
        commentNumTv.setText(collection.totalComment > 0 ? collection.totalComment + "条点评" : "");
        addressTv.setText(collection.address);
        if (collection.isOffline || collection.price <= 0) {
            priceTv.setVisibility(GONE);
            noPriceTv.setVisibility(VISIBLE);
        } else {
            priceTv.setVisibility(VISIBLE);
            noPriceTv.setVisibility(GONE);
            priceTv.setText("¥" + MyElongUtils.formatNumber(collection.price) + "起");
        }
        collectPriceTv.setText(collection.collectionPrice > 0
                ? "收藏时¥" + MyElongUtils.formatNumber(collection.collectionPrice) : "");
        if (collection.picUrl != null && collection.picUrl.length() > 0) {
            ImageLoader.getInstance().displayImage(collection.picUrl, imageIv);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(imageIv);
            imageIv.setImageDrawable(null);
        }
    }
}
