/*
 * Overlays a home module tile with the update state of one plugin: either a centered update
 * button, or an updating layer holding a circular progress bar and a close icon. It can also apply
 * optional backgrounds for the disabled and needs-update states. setPluginInfo must come before
 * refreshLayer, which reads mPluginInfo without a null check and picks the visible layer from its
 * disable and update flags and from mUpdating. Tapping update starts a download through
 * ElongCloudManager, and its callbacks are forwarded as messages to mHandler, which updates this
 * view on the handler's thread. Changes to the updating flag, progress and plugin info are
 * mirrored onto the HomeBigModuleView instances registered with addSyncUiModuleView.
 */
package com.velralio.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velralio.cloud.ElongCloudManager;
import com.velralio.cloud.entity.PluginInfo;
import com.velralio.cloud.listener.StartDownloadListener;
import com.velralio.hotel.ui.R;

import java.util.ArrayList;
import java.util.List;

public class PluginModuleView extends RelativeLayout {

    private ElongCloudManager mElongCloudManager;
    private PluginInfo mPluginInfo;

    /**
     * Whether a download is shown as running. refreshLayer shows the updating layer only while
     * this is true and the plugin needs an update.
     */
    private boolean mUpdating = false;

    private Button mUpdateButton;
    private Drawable mUpdateDrawable;
    private Drawable mDisableDrawable;

    private RelativeLayout mUpdatingLayout;
    private ImageView mCloseUpdateButton;
    private CircleProgressBar mUpdateProgressBar;

    /**
     * Other module views that mirror this one. The list is created lazily by addSyncUiModuleView,
     * so every loop over it checks for null first.
     */
    private List<HomeBigModuleView> mSyncModuleViewList;

    private Context mContext;

    public PluginModuleView(Context context) {
        this(context, null);
    }

    public PluginModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mElongCloudManager = ElongCloudManager.getInstance(context);
        this.mUpdateButton = new Button(context);
        RelativeLayout.LayoutParams updateBtnLayoutParams = new RelativeLayout.LayoutParams(
                dip2px(48), dip2px(24));
        // -1 is RelativeLayout.TRUE, the value addRule expects for rules that have no anchor view.
        updateBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        this.mUpdateButton.setLayoutParams(updateBtnLayoutParams);
        this.mUpdateButton.setBackgroundResource(R.drawable.bg_plugin_module_view_normal);
        this.mUpdateButton.setPadding(0, 0, 0, 0);
        this.mUpdateButton.setTextColor(getResources().getColor(R.color.white));
        this.mUpdateButton.setTextSize(14);
        this.mUpdateButton.setText("更新");

        this.mUpdatingLayout = new RelativeLayout(context);
        this.mUpdatingLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.mCloseUpdateButton = new ImageView(context);
        RelativeLayout.LayoutParams closeUpdateBtnLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeUpdateBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        closeUpdateBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        closeUpdateBtnLayoutParams.rightMargin = dip2px(7);
        closeUpdateBtnLayoutParams.topMargin = dip2px(7);
        this.mCloseUpdateButton.setLayoutParams(closeUpdateBtnLayoutParams);
        this.mCloseUpdateButton.setImageResource(R.drawable.close_icon);

        this.mUpdateProgressBar = new CircleProgressBar(context);
        RelativeLayout.LayoutParams updateProgressBarLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateProgressBarLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        this.mUpdateProgressBar.setLayoutParams(updateProgressBarLayoutParams);

        this.mUpdatingLayout.addView(this.mUpdateProgressBar);
        this.mUpdatingLayout.addView(this.mCloseUpdateButton);

        addView(this.mUpdateButton);
        addView(this.mUpdatingLayout);

        // Both layers start hidden, and refreshLayer decides which one shows once plugin info is
        // set.
        this.mUpdateButton.setVisibility(View.GONE);
        this.mUpdatingLayout.setVisibility(View.GONE);

        this.mUpdateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPluginInfo != null) {
                    // mUpdating is set before refreshLayer so the updating layer replaces the
                    // button right away. Synced views get the flag before they are refreshed,
                    // because each one's refreshLayer reads its own flag.
                    mUpdating = true;
                    refreshLayer();
                    mElongCloudManager.startDownload(new PluginDownloadListener(), mPluginInfo);
                    setUpdatingSyncModuleViewList(mUpdating);
                    refreshLayerSyncModuleViewList();
                }
            }
        });

        this.mCloseUpdateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing changes only view state, here and in the synced views. No call is made
                // on mElongCloudManager, so later download messages still reach mHandler.
                if (mPluginInfo != null) {
                    mUpdating = false;
                    refreshLayer();
                    setUpdatingSyncModuleViewList(mUpdating);
                    refreshLayerSyncModuleViewList();
                }
            }
        });
    }

    public int dip2px(float dipVal) {
        // Rounds to the nearest pixel: 48 dp at density 2.0 gives 96.5, which the cast turns into
        // 96.
        return (int) (dipVal * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void addSyncUiModuleView(HomeBigModuleView uiModuleView) {
        if (this.mSyncModuleViewList == null) {
            this.mSyncModuleViewList = new ArrayList<HomeBigModuleView>();
        }
        // There is no duplicate check, so adding the same view twice makes it receive each update
        // twice.
        this.mSyncModuleViewList.add(uiModuleView);
    }

    /**
     * Sets the flag only; the caller must call refreshLayer for the change to show.
     */
    public void setUpdating(boolean flag) {
        this.mUpdating = flag;
    }

    public void setPluginInfo(PluginInfo pluginInfo, PluginInfoChangeListener listener) {
        // The listener is stored along with the info and is notified only after a successful
        // download.
        this.mPluginInfo = pluginInfo;
        this.mPluginInfoChangeListener = listener;
        refreshLayer();
    }

    public void refreshLayer() {
        // The disabled state wins over needing an update. A disabled plugin shows only the disable
        // background and hides both layers, whatever mUpdating says. A null drawable clears the
        // tile background.
        if (this.mPluginInfo.getDisable()) {
            if (this.mDisableDrawable != null) {
                setBackgroundDrawable(this.mDisableDrawable);
            } else {
                setBackgroundDrawable(null);
            }
            this.mUpdateButton.setVisibility(View.GONE);
            this.mUpdatingLayout.setVisibility(View.GONE);
        } else if (this.mPluginInfo.getIsNeedUpdate()) {
            // Both update branches use the same background and differ only in which layer is
            // visible.
            if (this.mUpdating) {
                if (this.mUpdateDrawable != null) {
                    setBackgroundDrawable(this.mUpdateDrawable);
                } else {
                    setBackgroundDrawable(null);
                }
                this.mUpdateButton.setVisibility(View.GONE);
                this.mUpdatingLayout.setVisibility(View.VISIBLE);
            } else {
                if (this.mUpdateDrawable != null) {
                    setBackgroundDrawable(this.mUpdateDrawable);
                } else {
                    setBackgroundDrawable(null);
                }
                this.mUpdateButton.setVisibility(View.VISIBLE);
                this.mUpdatingLayout.setVisibility(View.GONE);
            }
        } else {
            // When the plugin is up to date, the tile shows no background and nothing on top.
            setBackgroundDrawable(null);
            this.mUpdateButton.setVisibility(View.GONE);
            this.mUpdatingLayout.setVisibility(View.GONE);
        }
    }

    public void setProgress(int progress) {
        this.mUpdateProgressBar.setProgress(progress);
    }

    public void setDisableLayerBackground(Drawable drawable) {
        this.mDisableDrawable = drawable;
    }

    public void setUpdateLayerBackground(Drawable drawable) {
        this.mUpdateDrawable = drawable;
    }

    /**
     * Pushes the progress to each synced view's own PluginModuleView, reached through
     * getPluginModuleView.
     */
    private void setProgressSyncModuleViewList(int progress) {
        if (this.mSyncModuleViewList != null) {
            for (HomeBigModuleView moduleView : mSyncModuleViewList) {
                moduleView.getPluginModuleView().setProgress(progress);
            }
        }
    }

    private void setUpdatingSyncModuleViewList(boolean isUpdating) {
        if (this.mSyncModuleViewList != null) {
            for (HomeBigModuleView moduleView : mSyncModuleViewList) {
                moduleView.getPluginModuleView().setUpdating(isUpdating);
            }
        }
    }

    /**
     * Hands the new info to the HomeBigModuleView itself rather than to its PluginModuleView.
     */
    private void setPluginInfoSyncModuleViewList(PluginInfo pluginInfo) {
        if (this.mSyncModuleViewList != null) {
            for (HomeBigModuleView moduleView : mSyncModuleViewList) {
                moduleView.setPluginInfo(pluginInfo);
            }
        }
    }

    private void refreshLayerSyncModuleViewList() {
        if (this.mSyncModuleViewList != null) {
            for (HomeBigModuleView moduleView : mSyncModuleViewList) {
                moduleView.getPluginModuleView().refreshLayer();
            }
        }
    }

    private PluginInfoChangeListener mPluginInfoChangeListener;

    public interface PluginInfoChangeListener {

        public void onPluginInfoChanged(PluginInfo pluginInfo);
    }

    private class PluginDownloadListener implements StartDownloadListener {

        @Override
        public void progressChange(int progress) {
            // Message.obtain reuses pooled messages. The progress is boxed into obj and unboxed in
            // handleMessage.
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = progress;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDownloadComplete(String downloadUrl, String zipPath, boolean isSuccess) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = isSuccess;
            mHandler.sendMessage(msg);
        }
    }

    // what 0: 下载进度, what 1: 下载结束(obj 为是否成功)
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    int progress = (Integer) msg.obj;
                    mUpdateProgressBar.setProgress(progress);
                    setProgressSyncModuleViewList(progress);
                    break;
                }
                case 1: {
                    if ((Boolean) msg.obj) {
                        // Clearing the update flag first makes refreshLayer fall through to the
                        // up-to-date branch, which hides both layers. Synced views then receive
                        // the flag and the changed info, rather than a direct refresh.
                        mPluginInfo.setIsNeedUpdate(false);
                        mUpdating = false;
                        refreshLayer();
                        if (mPluginInfoChangeListener != null) {
                            mPluginInfoChangeListener.onPluginInfoChanged(mPluginInfo);
                        }
                        Toast.makeText(mContext, "更新完成", Toast.LENGTH_SHORT).show();
                        setUpdatingSyncModuleViewList(mUpdating);
                        setPluginInfoSyncModuleViewList(mPluginInfo);
                    } else {
                        // On failure the plugin still needs an update, so refreshLayer shows the
                        // update button again for another attempt. The synced views are reset and
                        // refreshed the same way.
                        mUpdating = false;
                        refreshLayer();
                        Toast.makeText(mContext, "更新失败", Toast.LENGTH_SHORT).show();
                        setUpdatingSyncModuleViewList(mUpdating);
                        refreshLayerSyncModuleViewList();
                    }
                    break;
                }
            }
        }

    };

}
