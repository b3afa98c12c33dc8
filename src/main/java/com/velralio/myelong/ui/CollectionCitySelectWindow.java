/*
 * Full-screen popup that lists cities as tags in a single-select `CheckableFlowLayout`. `show`
 * stores the current city id and the list, then either builds an adapter for a new list object or
 * notifies the existing one, and finally displays the window. Tapping a different city records its
 * id and asks the listener to select it and dismiss. Tapping the same city or the transparent
 * backdrop only dismisses, and the backdrop tap is ignored while the hosting activity reports a
 * request in progress. The select listener must be set before any tap, because both click paths
 * call it without a null check.
 */
package com.velralio.myelong.ui;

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
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.entity.others.CollectionCityInfo;
import com.velralio.myelong.interfaces.CollectionSelectListener;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.PopupWindowUtils;
import com.velralio.myelong.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class CollectionCitySelectWindow extends PopupWindow {

    @BindView(R.id.cfl_city_select_layout)
    com.velralio.myelong.ui.CheckableFlowLayout cityLayout;
    private List<CollectionCityInfo> cities;
    private CollectionSelectListener selectListener;
    private String          selectedCityId;
    private Context         context;
    private CheckableFlowAdapter<CollectionCityInfo> adapter;

    public CollectionCitySelectWindow(Context context) {
        this.context = context;
        // `FILL_PARENT` makes the popup cover the whole window, so the transparent outer view can
        // catch taps outside the tags.
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        initView();
        bindTagListeners();
    }

    @OnClick(R.id.outer_transparent_view) public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // While the host activity has a request running, the backdrop tap neither dismisses nor
        // notifies.
        if (context instanceof BaseVolleyActivity&& ((BaseVolleyActivity) context).isRequesting()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.outer_transparent_view) {
            selectListener.onSelectDismissed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.uc_collection_city_select_window, null);
        ButterKnife.bind(this,view);
        //use max count 
        cityLayout.setMaxShowlines(Integer.MAX_VALUE);
        // A limit of 1 makes a tap replace the current selection instead of adding to it.
        cityLayout.setMaxSelectCount(1);
        setContentView(view);
    }

    private void refreshAdapter() {
        if (MyElongUtils.isEmpty(cities)) {
            return;
        }
        // The adapter is built once per city list. Later refreshes of the same list only notify it.
        if (adapter == null) {
            int height = MyElongUtils.dip2px(context, 32);
            int padding = MyElongUtils.dip2px(context, 16);
            adapter = new CheckableFlowAdapter<CollectionCityInfo>(cities) {

                // Each call builds a new view tree: a `CheckableFrameLayout` holding a
                // `CheckedTextView`. `CheckableFlowLayout` wraps it in a further
                // `CheckableFrameLayout` whose checked changes reach the text view through
                // `setChildrenChecked`.
                @Override public View getView(FlowLayout parent, int position, CollectionCityInfo s) {

                    FrameLayout frameLayout = new CheckableFrameLayout(context);
                    CheckedTextView tv = new CheckedTextView(context);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv.setGravity(Gravity.CENTER);
                    tv.setPadding(padding, 0, padding, 0);
                    tv.setLayoutParams(layoutParams);
                    tv.setBackgroundResource(R.drawable.uc_collection_city_selector);
                    // `ColorStateList` picks the first state set that matches, so unchecked and
                    // checked are tried before the empty catch-all entry. The colours are in ARGB
                    // order.
                    int[][] states = new int[3][];
                    states[0] = new int[] { -android.R.attr.state_checked };
                    states[1] = new int[] { android.R.attr.state_checked };
                    states[2] = new int[0];
                    int[] colors = new int[] { 0xff333333, 0xff4499ff, 0xff333333 };
                    tv.setTextColor(new ColorStateList(states, colors));
                    tv.setText(s.cityName);
                    frameLayout.addView(tv);
                    // Without a stored city id the first city is shown checked; otherwise the city
                    // whose id equals `selectedCityId`.
                    if (StringUtils.isEmpty(selectedCityId)) {
                        tv.setChecked(position == 0);
                    } else {
                        tv.setChecked(selectedCityId.equals(s.cityId));
                    }

                    return frameLayout;
                }
            };
            cityLayout.setAdapter(adapter);
        } else {
            adapter.notifyDataChanged();
        }
    }

    private void bindTagListeners() {
        cityLayout.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

            @Override public boolean onTagClick(View view, int position, FlowLayout parent) {
                CollectionCityInfo cityInfo = cities.get(position);
                // Tapping the city that is already current (ids equal, or both empty) changes
                // nothing here. In every case false is returned, so the flow layout still runs its
                // own selection update.
                if ((StringUtils.isEmpty(selectedCityId) && StringUtils.isEmpty(cityInfo.cityId))
                        || (!StringUtils.isEmpty(selectedCityId) && selectedCityId.equals(cityInfo.cityId))) {
                    return false;
                }
                // The id is stored before the listener is called, so a reopened window marks this
                // city.
                selectedCityId = cityInfo.cityId;
                selectListener.onCitySelected(cityInfo);
                selectListener.onSelectDismissed();
                return false;
            }
        });
        cityLayout.setTagSelectedChangeListener(new CheckableFlowLayout.OnTagSelectedChangeListener() {

            @Override public void onTagSelectedChanged(int position, boolean isChecked) {
            }
        });
    }

    private void setCities(List<CollectionCityInfo> infoList) {
        // Compares by reference: the same list object keeps the adapter and only triggers
        // `notifyDataChanged`, even if its contents changed.
        if (infoList != cities) {
            adapter = null;
        }
        cities = infoList;
        refreshAdapter();
    }

    /**
     * 设置城市列表并显示弹窗
     **/
    public void show(List<CollectionCityInfo> infoList, String selectedCityId, View centerView, int xoff, int yoff) {
        // An empty or null list returns before anything is stored, so the previous selection and
        // list stay in place and nothing is shown.
        if (MyElongUtils.isEmpty(infoList)) {
            return;
        }
        this.selectedCityId = selectedCityId;
        setCities(infoList);
        PopupWindowUtils.showPopupWindow(this, centerView, xoff, yoff);
    }

    public void setSelectListener(CollectionSelectListener listener) {
        selectListener = listener;
    }
}
