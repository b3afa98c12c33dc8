/*
 * A small home-screen tile that fills an icon and title from its styled attributes. It can show a
 * red-packet mark and an icon or title changed at run time. Like the big tile, it lays a full-size
 * PluginModuleView over its content. It hands that overlay its PluginInfo along with a listener,
 * and recomputes its own clickability both right away and whenever the overlay reports a changed
 * PluginInfo.
 */
package com.velralio.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.cloud.entity.PluginInfo;
import com.velralio.hotel.ui.R;

public class HomeSmallModuleView extends RelativeLayout {
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private PluginModuleView mPluginModuleView;
    private PluginInfo mPluginInfo;
    private ImageView mIvRedPacketMark;

    public HomeSmallModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeSmallModuleView(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HomeSmallModuleView);
        // Falls back to home_icon_apartment when attribute 0 is unset, including when attrs is
        // null.
        int picId = ta.getResourceId(0, R.drawable.home_icon_apartment);
        String title = ta.getString(1);
        ta.recycle();

        // Attaches the layout's children to this view and returns this view, so the cast holds.
        RelativeLayout layout = (RelativeLayout) inflate(context, R.layout.layout_original_home_small_module_view, this);
        mIvIcon = (ImageView) layout.findViewById(R.id.module_icon);
        mTvTitle = (TextView) layout.findViewById(R.id.module_title);
        mIvRedPacketMark = (ImageView) layout.findViewById(R.id.module_red_packet_mark);

        // A title of null keeps the layout's default text.
        mIvIcon.setImageDrawable(getResources().getDrawable(picId));
        if (null != title) {
            mTvTitle.setText(title);
        }

        // Added last and sized MATCH_PARENT, so the overlay covers the tile and is drawn above it.
        mPluginModuleView = new PluginModuleView(context);
        mPluginModuleView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The layer backgrounds come from color resources, which getDrawable turns into drawables.
        mPluginModuleView.setDisableLayerBackground(getResources().getDrawable(R.color.bg_disable_layer));
        mPluginModuleView.setUpdateLayerBackground(getResources().getDrawable(R.color.bg_small_update_layer));
        addView(mPluginModuleView);

    }

    /**
     * Null info leaves clickability unchanged. Disabled gives false. Otherwise getIsGoH5 gives
     * true even when an update is pending. Failing that, a pending update gives false, and
     * anything else gives true.
     */
    private void setClikable() {
        if (null != mPluginInfo) {
            if (mPluginInfo.getDisable()) {
                this.setClickable(false);
            } else {
                if (mPluginInfo.getIsGoH5()) {
                    this.setClickable(true);
                } else {
                    if (mPluginInfo.getIsNeedUpdate()) {
                        this.setClickable(false);
                    } else {
                        this.setClickable(true);
                    }
                }
            }
        }
    }

    public PluginInfo getPluginInfo() {
        return mPluginInfo;
    }

    public void setPluginInfo(PluginInfo mPluginInfo) {
        this.mPluginInfo = mPluginInfo;
        // The listener replaces mPluginInfo with whatever the overlay later reports.
        this.mPluginModuleView.setPluginInfo(this.mPluginInfo, new PluginModuleView.PluginInfoChangeListener() {
            @Override
            public void onPluginInfoChanged(PluginInfo pluginInfo) {
                HomeSmallModuleView.this.mPluginInfo = pluginInfo;
                setClikable();
            }
        });
        // Sets clickability for the new info at once rather than waiting for a change callback.
        setClikable();
    }

    public void setRedPacketResource(int resId) {
        mIvRedPacketMark.setImageResource(resId);
    }

    public void setmIvIcon(int resId) {
        mIvIcon.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setmTvTitle(String text) {
        mTvTitle.setText(text);
    }

    public void showRedPacketMark(boolean show) {
        if (show) {
            mIvRedPacketMark.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the mark from layout, unlike INVISIBLE, which would keep its space.
            mIvRedPacketMark.setVisibility(View.GONE);
        }
    }

    @Override
    public String toString() {
        // Prints the two child views' own toString output, not the icon resource or the title
        // text.
        return "HomeSmallModuleView [mIvIcon=" + mIvIcon + ", mTvTitle=" + mTvTitle + "]";
    }


}
