/*
 * Shows a bottom-anchored, full-width dialog that lists strings as tappable rows, highlights one
 * row, and reports the tapped row's index and text to a listener. newInstance stores the list as a
 * JSON string in the fragment arguments and puts the listener and the highlighted index in static
 * fields. onActivityCreated later parses the JSON back and builds the rows into the bound layout.
 * Tapping a row calls the static listener and dismisses the dialog, while the cancel view only
 * dismisses it. onDestroy clears the static listener only when it still belongs to this instance.
 */
package com.velralio.myelong.fragment.dialog;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velralio.android.myelong.R;
import com.velralio.myelong.base.BaseVolleyActivity;
import com.velralio.myelong.utils.MyElongUtils;
import com.velralio.myelong.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.List;

@NBSInstrumented
public class SelectItemFragment extends DialogFragment {

    /**
     * Parsed from the arguments in populateItems; it stays null when the arguments hold no usable
     * JSON.
     */
    private List<String> items;
    private static String itemListKey = "itemList";
    /**
     * Static, so every instance shares it: the latest newInstance call sets the listener that the
     * rows of any open instance invoke.
     */
    private static OnItemSelectListener itemSelectListener;
    /**
     * This instance's own listener, compared in onDestroy so that destroying an older dialog does
     * not clear a listener set by a newer one.
     */
    private OnItemSelectListener ownListener;
    /**
     * Static like the listener; a value that matches no row index, such as -1, leaves every row in
     * the default colour.
     */
    private static int selectedIndex;
    @BindView(R.id.ll_item_layout)
    LinearLayout itemLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        populateItems(bundle);
    }

    @OnClick(R.id.tv_cancel)
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // When the host activity reports a rapid repeat click, the click is ignored; the exit call
        // before returning keeps the enter and exit calls paired.
        if (getActivity() != null &&
                getActivity() instanceof BaseVolleyActivity &&
                ((BaseVolleyActivity) getActivity()).isRapidRepeat()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(com.velralio.myelong.fragment.dialog.SelectItemFragment.class.getName(), "com.velralio.myelong.fragment.dialog.SelectItemFragment", container);
        getDialog().setCanceledOnTouchOutside(false);//触摸弹窗之外不可消失
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        View v = inflater.inflate(R.layout.uc_fragment_select_item_dialog, container, false);
        //设置dialog 背景以及位置
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.uc_transparent);//透明背景
        // Zeroing the decor padding lets the content reach the screen edges, so with the
        // MATCH_PARENT width below the dialog spans the full width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog window to the bottom of the screen.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        NBSFragmentSession.fragmentOnCreateViewEnd(com.velralio.myelong.fragment.dialog.SelectItemFragment.class.getName(), "com.velralio.myelong.fragment.dialog.SelectItemFragment");
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds itemLayout and the cancel click; this runs before onActivityCreated, so
        // populateItems finds itemLayout already set.
        ButterKnife.bind(this, view);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Removing any fragment already under this tag, in the same transaction that adds the new
        // one, keeps a repeated show from stacking two dialogs.
        Fragment oldPickerFragment = manager.findFragmentByTag(tag);
        if (oldPickerFragment != null)
            ft.remove(oldPickerFragment);

        super.show(ft, tag);
    }

    /**
     * The list travels as JSON in the arguments so it can be read back from the bundle; the
     * listener and the index are held only in memory.
     */
    public static final SelectItemFragment newInstance(List<String> items, int selected, OnItemSelectListener listener) {
        itemSelectListener = listener;
        selectedIndex = selected;
        SelectItemFragment selectItemFragment = new SelectItemFragment();
        selectItemFragment.ownListener = listener;
        Bundle bundle = new Bundle();
        bundle.putString(itemListKey, JSON.toJSONString(items));
        selectItemFragment.setArguments(bundle);
        return selectItemFragment;
    }

    private void populateItems(Bundle bundle) {
        if (bundle != null) {
            String jsonStr = bundle.getString(itemListKey);
            // A null or blank string leaves items unchanged, and the empty check below then
            // returns without touching the layout.
            if (StringUtils.isNotBlank(jsonStr)) {
                items = JSON.parseArray(jsonStr, String.class);
            }
        }
        if (MyElongUtils.isEmpty(items)) {
            return;
        }
        // Clears the rows from any earlier population before adding new ones.
        itemLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final TextView textView = new TextView(getActivity());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setText(items.get(i));
            // The tag carries the row index back to the click handler.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    int index = (int) textView.getTag();
                    if (itemSelectListener != null) {
                        // Reports the index and the row's displayed text; for example, tapping the
                        // second row of ["A","B","C"] gives (1, "B").
                        itemSelectListener.onItemSelected(index, textView.getText().toString());
                    }
                    dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            if (selectedIndex == i) {
                textView.setTextColor(getActivity().getResources().getColor(R.color.uc_color_4499ff));
            } else {
                textView.setTextColor(getActivity().getResources().getColor(R.color.uc_color_333333));
            }
            // Each row fills the width and is 50dp tall, converted to pixels for the current
            // screen.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    MyElongUtils.dip2px(getActivity(), 50));
            itemLayout.addView(textView, layoutParams);

            // Dividers go only between rows, so three items yield three rows and two 1-pixel
            // lines.
            if (i != items.size() - 1) {
                View line = new View(getActivity());
                line.setBackgroundColor(0xffdddddd);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1);
                itemLayout.addView(line, lineParams);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared listener only when no newer instance has replaced it.
        if (itemSelectListener == ownListener) {
            itemSelectListener = null;
        }
        ownListener = null;
    }

    public interface OnItemSelectListener {
        /**
         * which is the zero-based row index, and textValue is that row's text.
         */
        void onItemSelected(int which, String textValue);
    }

    /**
     * 自动埋点方法
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the session end is marked after it, so the
        // pair brackets the framework's own create work.
        NBSTraceEngine.startTracingInFragment(com.velralio.myelong.fragment.dialog.SelectItemFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(com.velralio.myelong.fragment.dialog.SelectItemFragment.class.getName());
    }

    /**
     * 自动埋点方法
     *
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(com.velralio.myelong.fragment.dialog.SelectItemFragment.class.getName(), this);
        super.onPause();
    }

    /**
     * 自动埋点方法
     *
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(com.velralio.myelong.fragment.dialog.SelectItemFragment.class.getName(), "com.velralio.myelong.fragment.dialog.SelectItemFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(com.velralio.myelong.fragment.dialog.SelectItemFragment.class.getName(), "com.velralio.myelong.fragment.dialog.SelectItemFragment");
    }

    /**
     * 自动埋点方法
     *
     */
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(com.velralio.myelong.fragment.dialog.SelectItemFragment.class.getName(), "com.velralio.myelong.fragment.dialog.SelectItemFragment",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(com.velralio.myelong.fragment.dialog.SelectItemFragment.class.getName(), "com.velralio.myelong.fragment.dialog.SelectItemFragment");
    }

    /**
     * 自动埋点方法
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, com.velralio.myelong.fragment.dialog.SelectItemFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
