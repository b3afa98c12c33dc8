/*
 * Builds one asset tile that is not itself a view: the builder collects image URL, name,
 * description, its visibility and a click listener. The constructor inflates the layout, binds its
 * views, fills them and loads the image through the shared image loader. Callers add getView() to
 * a parent, where the layout params give each tile an equal share of a horizontal LinearLayout's
 * width.
 */
package com.velralio.myelong.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velralio.android.myelong.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserCenterAssetItem {
    @BindView(R.id.tv_assets_name)
    TextView funcNameTv;
    @BindView(R.id.tv_assets_desc)
    TextView funcDescTv;
    @BindView(R.id.iv_image)
    ImageView imageIv;
    private Context context;
    private View itemView;
    private String name;
    private String desc;
    private boolean descVisible;
    private OnItemClickListener listener;
    /**
     * Memory and disk caching, with the default asset icon shown while loading and on failure.
     */
    private DisplayImageOptions options;
    
    public UserCenterAssetItem(Context context, Builder builder) {
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.uc_ic_asset_default)
                .showImageOnFail(R.drawable.uc_ic_asset_default)
                .build();
        // Must run before anything touches the bound views, since it inflates the layout and
        // assigns them.
        initView();
        name = builder.name;
        desc = builder.desc;
        descVisible = builder.descVisible;
        listener = builder.listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener is read at click time, and with none set the click is ignored.
                if (listener != null) {
                    listener.onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ImageLoader.getInstance().displayImage(builder.imageUrl, imageIv, options);
        funcNameTv.setText(name);
        funcDescTv.setText(desc);
        // GONE rather than INVISIBLE, so a hidden description takes no space.
        funcDescTv.setVisibility(descVisible ? View.VISIBLE : View.GONE);
    }
    
    private void initView() {
        itemView = LayoutInflater.from(context).inflate(R.layout.uc_layout_user_center_asset_item, null);
        // Zero width with weight 1 splits the parent's width evenly, e.g. three tiles in a 900px
        // row get about 300px each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        itemView.setLayoutParams(params);
        // Assigns the @BindView fields from the inflated item view, which must already exist.
        ButterKnife.bind(this, itemView);
    }
    
    public View getView() {
        return itemView;
    }
    
    public interface OnItemClickListener {
        void onClick(View view);
    }

    public static class Builder {
        private String imageUrl;
        private String name;
        private String desc;
        private boolean descVisible;
        private OnItemClickListener listener;
        
        /**
         * Defaults: empty texts, description visible, no listener.
         */
        public Builder() {
            imageUrl = "";
            name = "";
            desc = "";
            descVisible = true;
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
        
        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setDescVisible(boolean descVisible) {
            this.descVisible = descVisible;
            return this;
        }
        
        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }
        
        public UserCenterAssetItem build(Context context) {
            return new UserCenterAssetItem(context, this);
        }
    }
}
