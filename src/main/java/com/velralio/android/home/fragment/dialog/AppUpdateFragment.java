/*
 * Shows an upgrade prompt as a full-screen dialog with a transparent background. newInstance packs
 * the change list, cancel flag, target version, download URL and current version into the
 * arguments. Once the views are bound, attachDataToView reads them back to choose the visible
 * button row, fill a numbered list and set the version label. A click either closes the dialog,
 * stores a decline flag with the target version in preferences, or hands the URL and version to
 * UpdateControl to download. The custom show replaces any fragment already shown under the same
 * tag and records a show event.
 */
package com.velralio.android.home.fragment.dialog;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dp.android.elong.UpdateControl;
import com.velralio.android.home.R;
import com.dp.android.ui.LimitMaxHeightListView;
import com.velralio.android.home.utils.PreferencesUtil;
import com.velralio.utils.MVTTools;
import com.flyco.roundview.RoundTextView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级提升框
 */
@NBSInstrumented
public class AppUpdateFragment extends DialogFragment {
    /**
     * Preference keys and values written by the decline button: VERSIONS_UPDATE gets
     * NOT_UPDATE_VERSION (1) and VERSION_CURRENT gets maxVersion.
     */
    public static final String VERSIONS_UPDATE = "VERSIONS_UPDATE";
    public static final String VERSION_CURRENT = "VERSION_CURRENT";
    public static final int NOT_UPDATE_VERSION = 0x1;
    public static final int UPDATE_VERSION = 0x0;
    /**
     * newInstance writes these argument keys and attachDataToView reads them, so renaming a key on
     * only one side makes the read fall back to its default.
     */
    private static final String BUNDLE_KEY_UPDATE_DESC = "UpdateDesc";
    private static final String BUNDLE_KEY_CLOSEABLE = "Closeable";
    private static final String BUNDLE_KEY_MAXVERSION = "MaxVersion";
    private static final String BUNDLE_KEY_DOWNLOADURL = "DownloadUrl";
    private static final String BUNDLE_KEY_CURRENVERSION = "CurrentVersion";
    public NBSTraceUnit _nbs_trace;
    /**
     * The generated binding fills the bound fields in onViewCreated, and they are null before that
     * callback.
     */
    @BindView(R.id.iv_close)
    ImageView closeIv;

    @BindView(R.id.tv_version)
    TextView tv_version;

    @BindView(R.id.rtv_not_upgrade)
    RoundTextView notUpgradeTv;

    @BindView(R.id.rtv_upgrade)
    RoundTextView upgradeTv;

    @BindView(R.id.rtv_update)
    RoundTextView rtv_update;

    @BindView(R.id.rtv_ll_update)
    LinearLayout rtv_ll_update;
    @BindView(R.id.rtv_ll_update_canCancel)
    LinearLayout rtv_ll_update_canCancel;

    @BindView(R.id.lv_content)
    LimitMaxHeightListView contentLv;
    /**
     * attachDataToView fills these from the arguments; with no arguments they keep their defaults
     * (null list, cancelable true, version 0).
     */
    private List<String> updateDesc;
    private boolean isCancelable = true;
    /**
     * 最大版本
     */
    private int maxVersion = 0;
    private String downloadUrl;
    /**当前版本*/
    private String currentVersion;

    /**
     * This must run after ButterKnife.bind because it writes to the bound views; onActivityCreated
     * calls it, and that callback follows onViewCreated. With null arguments the defaults apply:
     * cancelable, no list rows and an unchanged version label.
     */
    private void attachDataToView(Bundle arguments) {
        if (arguments != null) {
            updateDesc = arguments.getStringArrayList(BUNDLE_KEY_UPDATE_DESC);
            isCancelable = arguments.getBoolean(BUNDLE_KEY_CLOSEABLE, true);
            maxVersion = arguments.getInt(BUNDLE_KEY_MAXVERSION, 0);
            downloadUrl = arguments.getString(BUNDLE_KEY_DOWNLOADURL, "");
            currentVersion = arguments.getString(BUNDLE_KEY_CURRENVERSION, "");
        }

        // Non-cancelable shows only the rtv_ll_update row, hides the close icon and blocks
        // back-press cancel, so only the update button responds, and it does not dismiss.
        // Cancelable shows the other row and the close icon.
        setCancelable(isCancelable);
        if (!isCancelable) {
            rtv_ll_update.setVisibility(View.VISIBLE);
            rtv_ll_update_canCancel.setVisibility(View.GONE);
            closeIv.setVisibility(View.GONE);
        } else {
            rtv_ll_update.setVisibility(View.GONE);
            rtv_ll_update_canCancel.setVisibility(View.VISIBLE);
            closeIv.setVisibility(View.VISIBLE);
        }

        // A null description list yields zero rows because the adapter's getCount returns 0 for
        // null.
        ContentAdapter contentAdapter = new ContentAdapter(updateDesc);
        contentLv.setAdapter(contentAdapter);
        // For example "8.2.0" is shown as "V8.2.0"; an empty or missing value leaves the layout's
        // own text.
        if (!TextUtils.isEmpty(currentVersion)) {
            tv_version.setText("V" + currentVersion);
        }
    }

    /**
     * desc 升级日志
     * cancelable 是否可以取消
     * maxVersion 最大可升级的版本
     * downloadUrl 下载的url
     * currentVersion 当前版本
     */
    public static final AppUpdateFragment newInstance(ArrayList<String> desc, boolean cancelable, int maxVersion,
                                                      String downloadUrl, String currentVersion) {

        // All values go into the arguments Bundle rather than fields, so they survive the fragment
        // being recreated and reach attachDataToView.
        AppUpdateFragment updatefragment = new AppUpdateFragment();
        Bundle extras = new Bundle();
        extras.putStringArrayList(BUNDLE_KEY_UPDATE_DESC, desc);
        extras.putBoolean(BUNDLE_KEY_CLOSEABLE, cancelable);
        extras.putInt(BUNDLE_KEY_MAXVERSION, maxVersion);
        extras.putString(BUNDLE_KEY_DOWNLOADURL, downloadUrl);
        extras.putString(BUNDLE_KEY_CURRENVERSION, currentVersion);
        updatefragment.setArguments(extras);
        return updatefragment;
    }

    /**
     * True only when the dialog exists and is currently on screen.
     */
    protected boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        attachDataToView(getArguments());
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(AppUpdateFragment.class.getName());
        super.onCreate(savedInstanceState);
        // This runs before the arguments are read, so it applies the field's default of true;
        // attachDataToView later applies the real value.
        setCancelable(isCancelable);
        NBSFragmentSession.fragmentOnCreateEnd(AppUpdateFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(AppUpdateFragment.class.getName(), "com.velralio.android.home.fragment.dialog.AppUpdateFragment", container);
        // A tap outside never closes the dialog, even in cancelable mode. The no-title feature has
        // to be requested before the dialog's content is set, which is why it happens here.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.hp_fragment_app_update, container, false);
        Window window = getDialog().getWindow();
        // The window is stretched to fill the screen with a transparent background and no decor
        // padding, so the inflated layout alone decides what is visible.
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(AppUpdateFragment.class.getName(), "com.velralio.android.home.fragment.dialog.AppUpdateFragment");
        return inflate;
    }

    /**
     * Handles the four bound buttons, and each path records a click event.
     */
    @OnClick({R.id.iv_close, R.id.rtv_not_upgrade, R.id.rtv_upgrade, R.id.rtv_update})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                MVTTools.recordClickEvent("upgradePage", "close");
                dismiss();
                break;

            case R.id.rtv_not_upgrade:
                //记录不升级及对应的最大版本号
                PreferencesUtil.putInt(VERSIONS_UPDATE, NOT_UPDATE_VERSION);
                PreferencesUtil.putInt(VERSION_CURRENT, maxVersion);
                MVTTools.recordClickEvent("upgradePage", "disregard");
                dismiss();
                break;

            case R.id.rtv_upgrade:
                MVTTools.recordClickEvent("upgradePage", "update");
                //下载并升级
                UpdateControl updateControl = UpdateControl.getInstance(getActivity().getApplicationContext());
                updateControl.setActivity(getActivity()).download(downloadUrl, maxVersion);
                dismiss();
                break;

            // Makes the same download call as rtv_upgrade but without dismiss, so the
            // non-cancelable prompt stays on screen after the tap.
            case R.id.rtv_update:
                MVTTools.recordClickEvent("upgradePage", "update");
                //下载并升级
                UpdateControl updateControl1 = UpdateControl.getInstance(getActivity().getApplicationContext());
                updateControl1.setActivity(getActivity()).download(downloadUrl, maxVersion);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here means the fields are ready when onActivityCreated later calls
        // attachDataToView.
        ButterKnife.bind(this, view);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Removing any fragment under this tag and adding this one in the same transaction keeps
        // at most one prompt per tag; show(ft, tag) adds and commits.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        show(ft, tag);

        MVTTools.recordShowEvent("upgradePage");
    }

    /**
     * Caches a row's two text views on its item view through setTag.
     */
    class ContentHolder {
        TextView indexTv;
        TextView contentTv;
    }

    /**
     * Lists the change descriptions as numbered rows; a null list gives an empty list view.
     */
    class ContentAdapter extends BaseAdapter {
        private List<String> datas;

        public ContentAdapter(List<String> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas != null ? datas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return datas != null ? datas.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContentHolder holder;
            if (convertView == null) {
                // Inflates only when no recycled view is passed in; otherwise it reuses the holder
                // stored in the tag and skips the findViewById lookups.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hp_item_app_update_desc, null);
                holder = new ContentHolder();
                holder.indexTv = convertView.findViewById(R.id.tv_index);
                holder.contentTv = convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ContentHolder) convertView.getTag();
            }

            // Numbering is 1-based: position 0 shows "1." and position 2 shows "3.".
            String index = position + 1 + ".";
            holder.indexTv.setText(index);
            // datas is non-null whenever this runs, because getCount reports 0 rows for a null
            // list and so no row is requested.
            holder.contentTv.setText(datas.get(position));
            return convertView;
        }
    }

    /**
     * The lifecycle overrides only wrap the superclass calls in the tracing agent's session hooks:
     * begin hooks run before super and end hooks after it.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(AppUpdateFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(AppUpdateFragment.class.getName(), "com.velralio.android.home.fragment.dialog.AppUpdateFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(AppUpdateFragment.class.getName(), "com.velralio.android.home.fragment.dialog.AppUpdateFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(AppUpdateFragment.class.getName(), "com.velralio.android.home.fragment.dialog.AppUpdateFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(AppUpdateFragment.class.getName(), "com.velralio.android.home.fragment.dialog.AppUpdateFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, AppUpdateFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
