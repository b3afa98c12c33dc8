/*
 * Shows a popup that matches its parent in both dimensions, offers a fixed list of three category
 * tags and reports the user's choice to a listener. show() stores the current type, rebuilds the
 * list and hands it to the adapter, which marks the matching tag checked. Tapping a different tag
 * stores its type, calls onClassifySelected and then onSelectDismissed, while tapping the outer
 * transparent area calls only onSelectDismissed. setSelectListener has to be called before any
 * tap, because both paths call the listener directly. selectedType is shared by show(), the tag
 * click handler and the adapter's view building.
 */
package com.velralio.myelong.ui.withdraw;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.myelong.R;
import com.velralio.android.myelong.R2;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.entity.others.CollectionClassifyInfo;
import com.velralio.myelong.interfaces.CollectionSelectListener;
import com.velralio.myelong.ui.CheckableFlowAdapter;
import com.velralio.myelong.ui.CheckableFlowLayout;
import com.velralio.myelong.ui.CheckableFrameLayout;
import com.velralio.myelong.ui.FlowLayout;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.PopupWindowUtils;
import com.velralio.myelong.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 *  收藏  分类选择
 */
@NBSInstrumented
public class CollectionClassifySelectWindow extends PopupWindow {
    /**
     * Filled by ButterKnife.bind in initView, so any code using it depends on the constructor
     * having already run initView.
     */
    @BindView(R2.id.cfl_city_select_layout)
    CheckableFlowLayout classifyLayout;

    private Context context;
    private CheckableFlowAdapter<CollectionClassifyInfo> adapter;
    /**
     * Type of the chosen entry; null or blank means the first entry, whose type is empty.
     */
    private String selectedType;
    private List<CollectionClassifyInfo> classifyList;
    private CollectionSelectListener selectListener;

    public CollectionClassifySelectWindow(Context context) {
        this.context = context;
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // initView must run before setListeners, since the listeners attach to the layout that
        // binding fills in.
        initView();
        setListeners();
    }

    @OnClick({R2.id.outer_transparent_view})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A rapid repeat tap on a BaseVolleyActivity host is ignored, and the exit call still runs
        // before returning so that enter and exit stay paired.
        if (context instanceof BaseVolleyActivity && ((BaseVolleyActivity) context).isRapidRepeat()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only the outer view is bound to this handler; tapping it asks the listener to close the
        // popup without changing the selection.
        if (view.getId() == R.id.outer_transparent_view) {
            selectListener.onSelectDismissed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setListeners() {
        classifyLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CollectionClassifyInfo info = classifyList.get(position);

                // Two blank types count as the same entry, so re-tapping the current choice does
                // nothing; e.g. with selectedType null, tapping the first entry (type "") returns
                // early with no listener call.
                if ((StringUtils.isBlank(selectedType) && StringUtils.isBlank(info.type)) ||
                        (!StringUtils.isBlank(selectedType) && selectedType.equals(info.type))) {
                    return false;
                }
                selectedType = info.type;
                selectListener.onClassifySelected(info);
                selectListener.onSelectDismissed();
                return false;
            }
        });


        classifyLayout.setTagSelectedChangeListener(new CheckableFlowLayout.OnTagSelectedChangeListener() {
            @Override
            public void onTagSelectedChanged(int position, boolean isSelected) {
            }
        });
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.uc_collection_city_select_window, null);
        // Binding has to happen before the layout is configured, because classifyLayout stays null
        // until bind fills it.
        ButterKnife.bind(this, view);

        classifyLayout.setMaxShowlines(Integer.MAX_VALUE);
        // Only one tag may be checked, matching the single selectedType that the click handler
        // keeps.
        classifyLayout.setMaxSelectCount(1);

        setContentView(view);
    }

    private void updateAdapter() {
        // A null or empty list leaves the tags as they are. The adapter is built once around the
        // first list, and later calls only notify it.
        if (!MyElongUtils.isListEmpty(classifyList)) {
            if (adapter == null) {
                // Converted once from 32dp and 16dp, so every tag gets the same fixed height and
                // horizontal padding.
                final int itemHeight = MyElongUtils.dipToPx(context, 32.0f);
                final int itemPadding = MyElongUtils.dipToPx(context, 16.0f);

                adapter = new CheckableFlowAdapter<CollectionClassifyInfo>(classifyList) {
                    @Override
                    public View getView(FlowLayout parent, int position, CollectionClassifyInfo info) {
                        FrameLayout frameLayout = new CheckableFrameLayout(context);
                        CheckedTextView cty = new CheckedTextView(context);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
                        cty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        cty.setGravity(Gravity.CENTER);
                        cty.setPadding(itemPadding, 0 , itemPadding, 0);
                        cty.setLayoutParams(lp);
                        cty.setBackgroundResource(R.drawable.uc_collection_city_selector);
                        // The empty state set comes last and matches any state not caught earlier;
                        // unchecked and default text are dark grey, and checked text is blue.
                        int[][] states = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}, {}};
                        int[] colors = {0XFF333333, 0XFF4499FF, 0XFF333333};
                        cty.setTextColor(new ColorStateList(states, colors));
                        cty.setText(info.classifyInfo);
                        frameLayout.addView(cty);
                        // When nothing is chosen, the tag at position 0 (the empty-type entry) is
                        // checked; otherwise the tag whose type equals selectedType is checked.
                        if (StringUtils.isBlank(selectedType)) {
                            cty.setChecked(position == 0);
                        } else {
                            cty.setChecked(selectedType.equals(info.type));
                        }
                        return frameLayout;
                    }
                };
                classifyLayout.setAdapter(adapter);
            } else {
                adapter.notifyDataChanged();
            }
        }
    }

    private void setClassifyList(List<CollectionClassifyInfo> list) {
        classifyList = list;
        updateAdapter();
    }

    /**
     * selectedType is set before the list is built so that the adapter checks the right tag; pass
     * null or "" to select the first entry.
     */
    public void show(String type, View anchorView, int x, int y) {
        selectedType = type;
        setClassifyList(createDefaultClassifyList());
        PopupWindowUtils.showPopupWindow(this, anchorView, x, y);
    }

    public void setSelectListener(CollectionSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Built anew on every call. The order matters, because the adapter checks position 0 when
     * nothing is chosen and the tap handler maps positions straight to entries.
     */
    private List<CollectionClassifyInfo> createDefaultClassifyList() {
        List<CollectionClassifyInfo> infos = new ArrayList<>();
        CollectionClassifyInfo info = new CollectionClassifyInfo();
        info.type = "";
        info.classifyInfo = "全部分类";
        infos.add(info);

        info = new CollectionClassifyInfo();
        info.type = "1";
        info.classifyInfo = "酒店";
        infos.add(info);

        info = new CollectionClassifyInfo();
        info.type = "3";
        info.classifyInfo = "民宿";
        infos.add(info);
        return infos;
    }
}
