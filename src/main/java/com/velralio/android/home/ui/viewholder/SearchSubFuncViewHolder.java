/*
 * A FrameLayout that shows one SubNavInfo entry as an icon, a name and an optional child tab
 * label. It finds its views with findViewById rather than ButterKnife. All three constructors
 * chain into the three-argument one. That constructor inflates the layout into this view, builds
 * image options around one default drawable and then binds the views, so bindData works as soon as
 * construction returns.
 */
package com.velralio.android.home.ui.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velralio.android.home.R;
import com.velralio.android.home.entity.search.SubNavInfo;
import com.velralio.android.home.utils.HomeConUtils;
import com.flyco.roundview.RoundTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchSubFuncViewHolder extends FrameLayout {
    private ImageView iconIv;
    private TextView nameTv;
    private LinearLayout childrenTabLayout;
    private RoundTextView childrenTabTv;
    private DisplayImageOptions options;
    private Drawable defaultDrawable;

    public SearchSubFuncViewHolder(Context context) {
        this(context, null);
    }

    public SearchSubFuncViewHolder(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSubFuncViewHolder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflate with a non-null root attaches the layout and returns the root, so contentView is
        // this FrameLayout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.hp_layout_search_children_func_item, this);
        // A single drawable instance serves as both the loading and the failure placeholder.
        defaultDrawable = getResources().getDrawable(R.drawable.hp_home_icon_apartment);
        options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnLoading(defaultDrawable)
                .showImageOnFail(defaultDrawable)
                .build();
        // Must follow the inflate call, because the looked-up ids only exist once the layout is
        // attached.
        bindViews(contentView);
    }

    private void bindViews(View contentView) {
        iconIv = (ImageView) contentView.findViewById(R.id.iv_sub_func_icon);
        nameTv = (TextView) contentView.findViewById(R.id.tv_sub_func_name);
        childrenTabLayout = (LinearLayout) contentView.findViewById(R.id.ll_children_tab);
        childrenTabTv = (RoundTextView) contentView.findViewById(R.id.tv_children_tab_name);
    }

    /**
     * Shows the same data as FuncEntryGridViewHolder.bindData but fills this view's own hand-bound
     * fields.
     */
    public void bindData(SubNavInfo subNavInfo) {
        ImageLoader.getInstance().displayImage(subNavInfo.androidIconPath, iconIv, options);
        nameTv.setText(subNavInfo.serviceName);
        // Both branches set visibility, so reusing the view for another entry never leaves a stale
        // tab label showing.
        if (HomeConUtils.isEmpty((Object) subNavInfo.superScript)) {
            childrenTabLayout.setVisibility(View.GONE);
        } else {
            childrenTabTv.setText(subNavInfo.superScript);
            childrenTabLayout.setVisibility(View.VISIBLE);
        }
    }
}
