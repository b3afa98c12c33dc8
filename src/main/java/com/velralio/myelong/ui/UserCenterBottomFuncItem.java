/*
 * Builds one row of the user-centre bottom function list with a name, a description, a separator
 * line and an optional badge. The builder clamps type to 0 to 2 and badge type to 0 or 1. Type 0
 * shows no badge, 1 always shows it, and 2 shows it until the item is first clicked. That one-time
 * state is stored in the "mine" preferences under a name built from the item's key, so it carries
 * over to new instances with the same key.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.myelong.R;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class UserCenterBottomFuncItem {
    @BindView(R.id.bottom_func_item_name)
    TextView funcNameTv;
    @BindView(R.id.rtv_bottom_func_red_point)
    TextView redPointTv;
    @BindView(R.id.iv_bottom_func_new_icon)
    ImageView newIconIv;
    @BindView(R.id.tv_func_item_desc)
    TextView funcDescTv;
    @BindView(R.id.bottom_func_item_sp_line)
    View spLine;
    private Context context;
    private View itemView;
    private String key;
    private String name;
    private String desc;
    private boolean descVisible;
    private int type;
    private int badgeType;
    private OnItemClickListener listener;
    
    public UserCenterBottomFuncItem(Context context, Builder builder) {
        this.context = context;
        initView();
        key = builder.key;
        name = builder.name;
        desc = builder.desc;
        descVisible = builder.descVisible;
        type = builder.type;
        badgeType = builder.badgeType;
        listener = builder.listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    // A type-2 badge is hidden and marked seen only when a listener exists, since
                    // this block sits inside the listener check.
                    if (type == 2) {
                        if (isLabelShown()) {
                            if (getBadgeView() != null) {
                                getBadgeView().setVisibility(View.GONE);
                            }
                            setLabelShown(key);
                        }
                    }
                    listener.onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        funcNameTv.setText(name);
        funcDescTv.setText(desc);
        // descVisible drives the separator line only; the description text is always set.
        spLine.setVisibility(descVisible ? View.VISIBLE : View.GONE);
        updateBadge();
    }
    
    // badge type 0 shows the red point, any other the "new" icon
    private View getBadgeView() {
        if (badgeType == 0) {
            return redPointTv;
        }
        return newIconIv;
    }

    private void updateBadge() {
        // Both badges are hidden first, so at most one is visible afterwards.
        redPointTv.setVisibility(View.GONE);
        newIconIv.setVisibility(View.GONE);
        switch (type) {
            case 1:
                if (getBadgeView() != null) {
                    getBadgeView().setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (getBadgeView() != null) {
                    // Example with key "coupon": the preference "bottomFunc_showLabel_coupon" is
                    // blank at first, so the badge shows; after a click it holds "coupon" and
                    // later items with this key keep the badge hidden.
                    if (isLabelShown()) {
                        getBadgeView().setVisibility(View.VISIBLE);
                    } else {
                        getBadgeView().setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        itemView = LayoutInflater.from(context).inflate(R.layout.uc_layout_user_center_bottom_func_item, null);
        ButterKnife.bind(this, itemView);
    }
    
    /**
     * True while nothing non-blank is stored for this key, meaning the badge has not been
     * dismissed yet.
     */
    private boolean isLabelShown() {
        return StringUtils.isBlank(MyElongUtils.getPreferenceString("mine", "bottomFunc_showLabel_" + key));
    }
    
    public View getView() {
        return itemView;
    }

    public interface OnItemClickListener {
        void onClick(View view);
    }
    
    private void setLabelShown(String key) {
        // The preference name uses the field key and the value is the parameter; the only caller
        // passes the field, so both are the same.
        MyElongUtils.putPreferenceString("mine", "bottomFunc_showLabel_" + this.key, key);
    }

    public static class Builder {
        private String key;
        private String name;
        private String desc;
        private boolean descVisible;
        private int type;
        private int badgeType;
        private OnItemClickListener listener;

        public Builder(@NonNull String key) {
            this.key = key;
            name = "";
            desc = "";
            descVisible = true;
            type = 0;
            badgeType = 0;
            listener = null;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDescVisible(boolean descVisible) {
            this.descVisible = descVisible;
            return this;
        }

        public Builder setBadgeType(int type) {
            this.badgeType = type;
            // Out-of-range values fall back to 0, e.g. setBadgeType(3) gives the red point.
            if (type < 0 || type > 1) {
                this.badgeType = 0;
            }
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            // Out-of-range values fall back to 0, e.g. setType(5) or setType(-1) gives no badge.
            if (type < 0 || type > 2) {
                this.type = 0;
            }
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public UserCenterBottomFuncItem build(Context context) {
            return new UserCenterBottomFuncItem(context, this);
        }
    }
}
