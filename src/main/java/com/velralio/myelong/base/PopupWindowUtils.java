/*
 * Static builders for full-screen popup windows shown centred over an activity's decor view.
 * showSelectorPopup puts an adapter into a single-choice list and reports the tapped row to a
 * listener. showVerifyCodePopup loads a verification image from a URL, offers a refresh and checks
 * that something was typed before closing. Both use a focusable match-parent PopupWindow with the
 * shared animation style and a transparent background, and both dismiss through click handlers
 * wrapped in NBS instrumentation calls.
 */
package com.velralio.myelong.base;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.myelong.interfaces.IValueSelectorListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PopupWindowUtils {
    /*
   * 用途：底部弹框选择器.加入文字提示
    * con context
   * type 文字提示类型
   * title 标题
   * adapter
   * checkedIndex 选中项索引值
   * listener 每项监听器
   */
    public static final void showSelectorPopup(Activity con, final int selectorType, CharSequence title, BaseAdapter adapter,
                                               int checkedIndex, final IValueSelectorListener selectorListener) {
        LayoutInflater inflater = LayoutInflater.from(con);
        View showView = inflater.inflate(
                R.layout.uc_popup_multicheck_list_auto_select, null);

        // Match-parent in both directions and focusable (last argument true), so the popup takes
        // key input while shown.
        final PopupWindow popupWindow = new PopupWindow(showView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setAnimationStyle(R.style.uc_popoutwindow_animation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // A null title leaves whatever text the layout defines.
        if (title != null) {
            TextView titleTV = (TextView) showView.findViewById(R.id.bottom_popup_title);
            titleTV.setText(title);
        }

        final ListView listView = (ListView) showView.findViewById(R.id.popup_multicheck_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setAdapter(adapter);
        // A negative index, e.g. -1, checks and scrolls to row 0, so a row is always pre-checked;
        // other indexes are passed through unchanged.
        if (checkedIndex > -1) {
            listView.setItemChecked(checkedIndex, true);
            listView.setSelection(checkedIndex);
        } else {
            listView.setItemChecked(0, true);
            listView.setSelection(0);
        }

        // Shown over the decor view of con, so the activity must already have a window.
        popupWindow.showAtLocation(con.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        // 点击某一选项后进行回调
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses first, then reports selectorType with the checked position. In
                // single-choice mode the list checks the tapped row before calling this listener,
                // so that position is the tapped one.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                popupWindow.dismiss();

                // 其中参数数字代表设置的是第几个checkbox的值。从0开始编号
                if (selectorListener != null) {
                    selectorListener.onValueSelected(selectorType, listView.getCheckedItemPosition());
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // The close button is forced visible and dismisses without calling the listener.
        ImageView closeBtn = (ImageView) showView.findViewById(R.id.bottom_popup_auto_select_close);
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                popupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A tap on the full-screen root, anywhere a child does not consume it, also dismisses
        // without a selection.
        showView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                popupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /*
	 * 用途：verify code dialog
	 */
    public static final void showVerifyCodePopup(final Activity con, int layoutId, final String verifyCodeImageUrl) {
        LayoutInflater inflater = LayoutInflater.from(con);
        // layoutId must contain every id looked up below, from bottom_popup_title to
        // pop_dialog_close_button; a missing one yields null and a crash when used.
        View showView = inflater.inflate(layoutId, null);

        TextView titleTV = (TextView) showView.findViewById(R.id.bottom_popup_title);
        titleTV.setText(con.getString(R.string.uc_input_check_code));

        final ImageView imageView = (ImageView) showView.findViewById(R.id.verify_code_image);
        // The same placeholder shows while loading and on failure. Memory caching means a later
        // display of the same URL can be served from cache.
        final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(con.getResources().getDrawable(R.drawable.uc_no_hotelpic))
                .showImageOnFail(con.getResources().getDrawable(R.drawable.uc_no_hotelpic))
                .cacheInMemory(true).build();
        ImageLoader.getInstance().displayImage(verifyCodeImageUrl,imageView,defaultOptions);

        final TextView verifyCodeInputTV = (TextView) showView.findViewById(R.id.verify_code_input);
        View verifyCodeRefreshBtn = showView.findViewById(R.id.verify_code_refresh);

        verifyCodeRefreshBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clears the whole ImageLoader memory cache, not just this image, so the same URL
                // is fetched again rather than served from memory.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().displayImage(verifyCodeImageUrl,imageView,defaultOptions);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        View confirmBtn = showView.findViewById(R.id.confirm_button);
        View closeButton = showView.findViewById(R.id.pop_dialog_close_button);

        // Same focusable full-screen setup as the selector popup.
        final PopupWindow popupWindow = new PopupWindow(showView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.uc_popoutwindow_animation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAtLocation(con.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Blank or whitespace-only input keeps the popup open and toasts the prompt; the
                // exit instrumentation is still called before returning.
                if (TextUtils.isEmpty(verifyCodeInputTV.getText().toString().trim())) {
                    ToastUtil.showText(con, con.getString(R.string.uc_input_check_code));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                popupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closing also leaves the page: con is cast to PluginBaseActivity, so this popup
                // must be opened from one or the cast throws.
                popupWindow.dismiss();
                ((PluginBaseActivity) con).goBack();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
