/*
 * A RecyclerView holder that shows one SubNavInfo entry as an icon, a name and an optional corner
 * label. ButterKnife fills the annotated view fields in the constructor, before bindData can use
 * them. The image options are built once per holder and reused on every bind.
 */
package com.velralio.android.home.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.home.R;
import com.velralio.android.home.entity.search.SubNavInfo;
import com.velralio.android.home.utils.HomeConUtils;
import com.flyco.roundview.RoundTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FuncEntryGridViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_func_entry_name)
    TextView entryNameTv;
    @BindView(R.id.iv_func_entry_icon)
    ImageView entryIconIv;
    @BindView(R.id.tv_func_entry_label)
    RoundTextView labelTv;
    @BindView(R.id.ll_func_entry_label)
    LinearLayout labelLayout;
    private DisplayImageOptions options;

    public FuncEntryGridViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // The ticket icon shows both while the image loads and when loading fails.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.hp_home_icon_ticket)
                .showImageOnFail(R.drawable.hp_home_icon_ticket)
                .build();

    }

    public void bindData(SubNavInfo subNavInfo) {
        ImageLoader.getInstance().displayImage(subNavInfo.androidIconPath, entryIconIv, options);
        entryNameTv.setText(subNavInfo.serviceName);
        // Both branches set visibility, so a recycled holder never keeps the previous item's label
        // state.
        if (HomeConUtils.isEmpty((Object) subNavInfo.superScript)) {
            labelLayout.setVisibility(View.GONE);
        } else {
            labelTv.setText(subNavInfo.superScript);
            labelLayout.setVisibility(View.VISIBLE);
        }
    }
}
