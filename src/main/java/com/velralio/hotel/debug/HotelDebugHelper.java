package com.velralio.hotel.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dp.android.elong.AppConstants;
import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.rsasupport.RsaSupportManager;
import com.velralio.interfaces.IValueSelectorListener;
import com.velralio.hotel.utils.OsUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HotelDebugHelper implements IValueSelectorListener {
    private Activity activity;
    /**
     * Static, so the last chosen row is shared by all helper instances; showServerSelector
     * recomputes it from AppConstants.baseApiUrl before each display, and onValueSelected
     * overwrites it with the picked row.
     */
    private static int selectedServerIndex = 0;

    public HotelDebugHelper(Activity act) {
        activity = act;
    }


    // 接口服务器
    private String[] serverNames = new String[]{
            "线上：api.example",
            "灰度一：10.39.34.70",
            "灰度二：10.39.34.70:8080",
            "网关灰度1：gateway-gray1.example",
            "网关灰度2：gateway-gray2.example",
            "网关灰度3：gateway-gray3.example",
            "自定义"};
    /**
     * Matches serverNames by index for the first six entries; serverNames has one extra last row,
     * the custom entry, with no URL here, and that length gap is how onValueSelected detects the
     * custom choice.
     */
    private String[] serverUrls = new String[]{
            "http://api.example/",
            "http://10.39.34.70/",
            "http://10.39.34.70:8080/",
            "http://gateway-gray1.example/",
            "http://gateway-gray2.example/",
            "http://gateway-gray3.example/"};

    /**
     * 显示网络日志
     */
    private void showNetworkLogs() {
        String[] array = activity.getResources().getStringArray(R.array.ih_hotel_planets_array_log);
        ArrayAdapter<String> logAdapter = new ArrayAdapter<String>(activity, R.layout.ih_hotel_checklist_item, R.id.checklist_item_text, array);
        showMultiCheckPopup(activity, 1, "网络日志", logAdapter, 0, this);
    }

    /**
     * 服务器切换
     */
    private void showServerSelector() {
        ArrayAdapter<String> serverAdapter = new ArrayAdapter<String>(activity, R.layout.ih_hotel_checklist_item, R.id.checklist_item_text, serverNames);
        // Preselects the row whose URL equals the current base URL exactly, trailing slash
        // included; if none matches, for example after a custom address was entered, the last row
        // (custom, index 6) is checked instead.
        boolean hasSelected = false;
        for (int i = 0; i < serverUrls.length; i++) {
            if (serverUrls[i].equals(AppConstants.baseApiUrl)) {
                selectedServerIndex = i;
                hasSelected = true;
                break;
            }
        }
        if (!hasSelected) {
            selectedServerIndex = serverNames.length - 1;
        }
        showMultiCheckPopup(activity, 0,
                "切换E接口服务器", serverAdapter,
                selectedServerIndex, this);
    }


    /**
     * Entry point: shows the tool list under type 10 with row 0 preselected, so a pick comes back
     * through onValueSelected case 10.
     */
    public void showDebugTools() {
        String[] debugTools = new String[]{"切换环境"};
        ArrayAdapter<String> serverAdapter = new ArrayAdapter<String>(activity, R.layout.ih_hotel_checklist_item, R.id.checklist_item_text, debugTools);
        showMultiCheckPopup(activity, 10,
                "调试工具集", serverAdapter,
                0, this);
    }

    @Override
    public void onValueSelected(int valueId, Object... values) {
        switch (valueId) {
            case 10:
                // values[0] is the checked position passed by the list popup; parsing falls back
                // to 0 if it is null, blank or not numeric.
                int position = parseIntOrDefault(values[0], 0);
                if (position == 0) {
                    showServerSelector();
                } else if (position == 1) {
                    showNetworkLogs();
                }
                break;
            case 0:
                selectedServerIndex = parseIntOrDefault(values[0], 0);

                // With six URLs the last valid index is 5, so picking row 6 (自定义) opens the input
                // popup, while rows 0 to 5 switch directly to serverUrls[index].
                if (selectedServerIndex > serverUrls.length - 1) {
                    // 自定义服务器
                    showValueInputPopup(activity, "自定义E接口服务器");
                } else {
                    switchServer(serverUrls[selectedServerIndex]);
                }
                break;
        }
    }

    /**
     * Shows a full-screen list popup and reports the chosen row to selectorLisetner as
     * onValueSelected(type, checkedPosition). A selectedPosition above -1 checks and scrolls to
     * that row, exactly -1 checks nothing, and anything below -1 checks row 0.
     */
    public static final void showMultiCheckPopup(final Activity context, final int type, final CharSequence title,
                                                 final BaseAdapter mAdapter, final int selectedPosition, final IValueSelectorListener selectorLisetner) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View contentView = layoutInflater.inflate(R.layout.ih_hotel_popup_multicheck_list_auto_select, null);
        contentView.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.ih_fadein));

        // Focusable full-screen window, so taps outside the list land on contentView, whose click
        // listener below dismisses the popup.
        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.ih_popoutwindow_animation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
        if (title != null) {
            ((TextView) contentView.findViewById(R.id.bottom_popup_title))
                    .setText(title);
        }
        // 打开调试工具集
        contentView.findViewById(R.id.tv_open_debug).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                popupWindow.dismiss();
                // Dismisses first, then launches the debug page through the tc_hotel URI;
                // startActivity throws ActivityNotFoundException if nothing handles that URI.
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("tc_hotel://hotel_debug"));
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        final ListView listView = (ListView) contentView
                .findViewById(R.id.popup_multicheck_list);

        /**
         * API LEVEL (>=9)时关闭列表的越界滚动效果
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        }

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(mAdapter);
        if (selectedPosition > -1) {
            listView.setItemChecked(selectedPosition, true);
            listView.setSelection(selectedPosition);
        } else if (selectedPosition != -1) {
            // 小于 -1 时默认选中第一项
            listView.setItemChecked(0, true);
            listView.setSelection(0);
        }

        // The y offset is the navigation bar height, which lifts the bottom-anchored popup above
        // it.
        popupWindow.showAtLocation(context.getWindow().getDecorView(),
                Gravity.BOTTOM, LayoutParams.MATCH_PARENT,
                OsUtils.getNavigationBarHeight(context)
        );

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                popupWindow.dismiss();
                ToastUtil.show("postion " + position + " id " + id);
                if (selectorLisetner != null) {
                    // Reports getCheckedItemPosition rather than the click position; in
                    // single-choice mode the clicked row is already checked when this listener
                    // runs, so both normally agree.
                    selectorLisetner.onValueSelected(type,
                            listView.getCheckedItemPosition());
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        // Any click that reaches the root outside the list dismisses the popup without reporting a
        // value.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                popupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public static final void showValueInputPopup(final Activity activity, final CharSequence title) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        final View contentView = layoutInflater.inflate(R.layout.ih_hotel_restruct_pop_value_input, null);

        final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.ih_popoutwindow_animation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
        if (title != null) {
            ((TextView) contentView.findViewById(R.id.bottom_popup_title))
                    .setText(title);
        }
        final EditText inputText = (EditText) contentView.findViewById(R.id.input_value_text);

        final String defaultValue = "10.160.84.101";
        inputText.setText(defaultValue);

        // 确定
        contentView.findViewById(R.id.bottom_popup_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 隐藏键盘
                hideKeyboard(activity, inputText);
                // Dismiss follows hideKeyboard so that the window token of inputText is read while
                // the view is still attached.
                popupWindow.dismiss();
                switchServer("http://" + inputText.getText().toString() + "/");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 取消
        contentView.findViewById(R.id.bottom_popup_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // 隐藏键盘
                hideKeyboard(activity, inputText);
                popupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.CENTER, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    }

    /**
     * Converts a value through its toString. Null, blank or the string "null" give defaultVal, and
     * "3" gives 3. "2.7" fails Integer parsing and truncates through Double to 2, while "abc"
     * fails both and gives defaultVal.
     */
    public static final int parseIntOrDefault(final Object val,
                                              final int defaultVal) {
        if (val == null || "".equals(val.toString().trim()) || "null".equals(val)) return defaultVal;

        try {
            return Integer.valueOf(val.toString());
        } catch (final Exception e) {
            try {
                return Double.valueOf(val.toString()).intValue();
            } catch (final Exception e1) {
                return defaultVal;
            }
        }
    }


    /**
     * Needs a view currently attached to a window, since its window token identifies which input
     * to hide.
     */
    public static final void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏键盘
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Ignores null or empty input. Otherwise it sets the global base URL, then clears, re-points
     * and refreshes the RsaSupportManager singleton in that order, so it picks up the new address.
     */
    public static final void switchServer(String serverUrl) {
        if (TextUtils.isEmpty(serverUrl)) {
            return;
        }
        AppConstants.baseApiUrl = serverUrl;
        RsaSupportManager.getInstance().clear();
        RsaSupportManager.getInstance().setBaseUrl(AppConstants.baseApiUrl);
        RsaSupportManager.getInstance().refresh();
    }
}
