package com.velralio.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velralio.hotel.entity.FilterItemResult;

import java.util.ArrayList;
import java.util.List;

public class NewHotelDetailsFilterWindow extends PopupWindow {

    public interface ForRequestHotelInfoListener {
        void onRequestHotelInfo();
    }

    public interface OnHotelFilterListen {
        void onFilterConfirm();

        void onFilterCancel();
    }

    private final Activity activity;
    private final boolean fromDetail;
    private final LinearLayout itemsLayout;
    private int filterMode;
    private List<FilterItemResult> selectedFilters = new ArrayList<>();
    private List<FilterItemResult> filterList = new ArrayList<>();
    private ForRequestHotelInfoListener requestHotelInfoListener;
    private OnHotelFilterListen filterListen;

    public NewHotelDetailsFilterWindow(Activity activity, Context context, boolean fromDetail) {
        super(context);
        this.activity = activity;
        this.fromDetail = fromDetail;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(itemsLayout);
        content.addView(scrollView);
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            dismissWindow();
            if (filterListen != null) {
                filterListen.onFilterCancel();
            }
        });
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            dismissWindow();
            if (requestHotelInfoListener != null) {
                requestHotelInfoListener.onRequestHotelInfo();
            }
            if (filterListen != null) {
                filterListen.onFilterConfirm();
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        content.addView(buttons);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public void setFilterData(List<FilterItemResult> selectedFilters, List<FilterItemResult> filterList) {
        this.selectedFilters = selectedFilters;
        this.filterList = filterList;
        bindItems();
    }

    public void refreshFilterData(List<FilterItemResult> selectedFilters, List<FilterItemResult> filterList) {
        setFilterData(selectedFilters, filterList);
    }

    public void setForRequestHotelInfoListener(ForRequestHotelInfoListener listener) {
        this.requestHotelInfoListener = listener;
    }

    public void setOnHotelFilterListen(OnHotelFilterListen listen) {
        this.filterListen = listen;
    }

    public void showWindow() {
        if (!activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismissWindow() {
        if (isShowing()) {
            dismiss();
        }
    }

    private void bindItems() {
        itemsLayout.removeAllViews();
        if (filterList == null) {
            return;
        }
        for (final FilterItemResult item : filterList) {
            CheckBox box = new CheckBox(activity);
            box.setText(item.filterName);
            box.setChecked(selectedFilters != null && selectedFilters.contains(item));
            box.setOnCheckedChangeListener((b, checked) -> {
                if (checked && !selectedFilters.contains(item)) {
                    selectedFilters.add(item);
                } else if (!checked) {
                    selectedFilters.remove(item);
                }
            });
            itemsLayout.addView(box);
        }
    }
}
