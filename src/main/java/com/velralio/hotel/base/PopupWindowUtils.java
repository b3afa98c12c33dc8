/*
 * Builds and shows full-screen, focusable PopupWindows over an activity's decor view: a centered
 * single-choice list, bottom list and grid pickers, and centered list, text and custom-view
 * dialogs. Each show method inflates or receives a view, wraps it in a PopupWindow with a
 * transparent background, shows it, then wires click handlers onto views inside it. Every close
 * path goes through dismissPopup, which does nothing once the activity is finishing. The bottom
 * pickers pair a backdrop window with a content window, showing the backdrop first, and the
 * content window's dismiss listener closes the backdrop too. Pickers report choices as
 * onValueSelected(position, checkedIndex), where position is the caller's own tag.
 */
package com.velralio.hotel.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.BaseSelectionAdapter;
import com.velralio.hotel.ui.RoundCornerImageView;
import com.velralio.hotel.utils.HotelUtils;
import com.velralio.hotel.utils.OsUtils;
import com.velralio.hotel.utils.StringUtils;
import com.velralio.interfaces.IValueSelectorListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Only static helpers; no state is kept between calls, and each popup lives in the local variables
 * captured by its own listeners.
 */
public class PopupWindowUtils {

    /**
     * 显示自动选择弹出框
     */
    public final static void showAutoSelectPopup(final Activity activity, final int position, final CharSequence title, BaseAdapter adapter, int currentPosition, final IValueSelectorListener listener) {
        // Returns before inflating anything when the activity is finishing; the activity itself
        // must be non-null, because it is dereferenced here.
        if (activity.isFinishing()) {
            return;
        }

        View conentView = LayoutInflater.from(activity).inflate(
                R.layout.ih_popup_multicheck_list_auto_select, null);

        // MATCH_PARENT in both directions plus focusable true makes the window cover the whole
        // screen and take input focus, so the root view's click handler below receives taps on
        // otherwise empty space.
        final PopupWindow window = new PopupWindow(conentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        window.setAnimationStyle(R.style.ih_popoutwindow_animation);
        // 实例化一个全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        window.setBackgroundDrawable(dw);
        // A null title leaves the layout's default title text in place.
        if (title != null) {
            ((TextView) conentView.findViewById(R.id.bottom_popup_title)).setText(title);
        }
        final ListView listView = (ListView) conentView.findViewById(R.id.popup_multicheck_list);
        // Single-choice mode lets getCheckedItemPosition report the tapped row inside the item
        // click handler.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        // Any negative currentPosition falls back to row 0, so a row is always checked; for
        // example, -1 checks and scrolls to row 0, while 4 checks and scrolls to row 4.
        if (currentPosition > -1) {
            listView.setItemChecked(currentPosition, true);
            listView.setSelection(currentPosition);
        } else {
            listView.setItemChecked(0, true);
            listView.setSelection(0);
        }
        // The window is shown at the screen center with zero offsets; the handlers attached
        // afterwards still apply because they are set on the views, not on the window.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position2, this);
                // The popup closes before the callback, and the checked index is read after
                // ListView has already moved the check to the tapped row, so it equals position2
                // here.
                dismissPopup(activity, window);
                if (listener != null) {
                    listener.onValueSelected(position, listView.getCheckedItemPosition());
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        ImageView backgroundView = (ImageView) conentView.findViewById(R.id.bottom_popup_auto_select_close);
        // The close icon is forced visible in this popup and only dismisses, without reporting a
        // value.
        backgroundView.setVisibility(View.VISIBLE);
        backgroundView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismissPopup(activity, window);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Taps that reach the root view, that is, outside the list and the close icon, dismiss the
        // popup without a selection.
        conentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismissPopup(activity, window);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


    }

    /***
     * 显示底部带筛选项列表单选列表
     */
    public final static void showBottomListPopup(final Activity activity, final int position, final CharSequence title,
                                                 BaseAdapter adapter, final int currentPosition, final IValueSelectorListener listener, final String bottomTip, final OnClickListener tipClick) {
        // Same as showBottomListPopupWithClose with the title close icon shown.
        showBottomListPopupWithClose(activity, position, title,
                adapter, currentPosition, listener, bottomTip, true, tipClick);
    }

    /**
     * @param showClose       标题右边"x"是否显示
     */
    public final static void showBottomListPopupWithClose(final Activity activity, final int position, final CharSequence title,
                                                          BaseAdapter adapter, final int currentPosition, final IValueSelectorListener listener, final String bottomTip, boolean showClose, final OnClickListener tipClick) {
        // Unlike the auto-select variant, a null activity is tolerated here and simply shows
        // nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // 弹层背景
        View bgView = LayoutInflater.from(activity).inflate(
                R.layout.ih_popup_bottom_multicheck_list_auto_select_alphabg, null);
        // Backdrop window: a second full-screen window shown under the content window, with its
        // own animation style; both windows must be closed together.
        final PopupWindow bgWindow = new PopupWindow(bgView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // Disabling clipping lets the window extend beyond the screen edges.
        bgWindow.setClippingEnabled(false);
        bgWindow.setAnimationStyle(R.style.ih_popoutwindow_animation);
        // 实例化一个全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        bgWindow.setBackgroundDrawable(dw);

        View contView = LayoutInflater.from(activity).inflate(
                R.layout.ih_popup_bottom_singlecheck_list, null);

        final PopupWindow window = new PopupWindow(contView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        window.setClippingEnabled(false);
        window.setAnimationStyle(R.style.ih_popupwindow_animation);
        // 实例化一个全透明的ColorDrawable
        dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        window.setBackgroundDrawable(dw);
        if (title != null) {
            ((TextView) contView.findViewById(R.id.bottom_popup_title)).setText(title);
        }
        ImageView btnCloseView = (ImageView) contView.findViewById(
                R.id.bottom_popup_close);
        // The close icon's visibility is only changed if the view exists, but the handler further
        // down looks it up again without a null check, so the layout must contain it.
        if (null != btnCloseView) {
            if (showClose) {
                btnCloseView.setVisibility(View.VISIBLE);
            } else {
                btnCloseView.setVisibility(View.GONE);
            }
        }

        final ListView listView = (ListView) contView.findViewById(R.id.popup_bottom_singlecheck__list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        // A value of -1 leaves nothing checked and the list at the top. Otherwise the list scrolls
        // so that up to two rows show above the current one: currentPosition 5 scrolls to row 3
        // and checks row 5, and 1 scrolls to row 0 and checks row 1. A value of 0, or any other
        // negative value, checks row 0.
        if (-1 != currentPosition) {
            if (currentPosition > 2) {
                listView.setSelection(currentPosition - 2);
            } else {
                listView.setSelection(0);
            }
            if (currentPosition > 0) {
                listView.setItemChecked(currentPosition, true);
            } else {
                listView.setItemChecked(0, true);
            }
        }

        // Both windows are already built but nothing has been shown yet, so returning here leaves
        // no popup on screen.
        if (null == activity.getWindow() || null == activity.getWindow().getDecorView())
            return;
        // The backdrop is shown first so the content window stacks above it; both use x offset -1
        // and the same bottom offset from OsUtils.
        bgWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, -1, OsUtils.getBottomOffset(activity));
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, -1, OsUtils.getBottomOffset(activity));

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position2, this);
                // A Handler created here posts to the current thread's looper; closing and
                // reporting wait 100 ms, so the tapped row's checked state stays visible until the
                // windows go away.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismissPopup(activity, window);
                        dismissPopup(activity, bgWindow);

                        // The checked index is read when the runnable runs, after dismissal. Two
                        // taps within the 100 ms each post a runnable, so the listener can be
                        // called twice; the second dismissal finds the windows hidden and does
                        // nothing.
                        if (listener != null) {
                            listener.onValueSelected(position, listView.getCheckedItemPosition());
                        }
                    }
                }, 100);//0.1秒
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // The tip container, divider and text only appear for a non-empty bottomTip; without
        // tipClick the tip is shown but has no click handler.
        if (StringUtils.isNotEmpty(bottomTip)) {
            TextView bottomTV = (TextView) contView.findViewById(R.id.popup_bottom_singlecheck_tip);
            contView.findViewById(R.id.popup_bottom_singlecheck_tip_container).setVisibility(View.VISIBLE);
            contView.findViewById(R.id.popup_bottom_tip_divider).setVisibility(View.VISIBLE);
            bottomTV.setVisibility(View.VISIBLE);
            bottomTV.setText(bottomTip);
            if (tipClick != null) {
                bottomTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Both windows close before tipClick runs, with no delay, unlike the item
                        // and close handlers.
                        dismissPopup(activity, window);
                        dismissPopup(activity, bgWindow);
                        tipClick.onClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }

        contView.findViewById(R.id.bottom_popup_close).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The close icon uses the same 100 ms delay as item selection but reports nothing.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismissPopup(activity, window);
                        dismissPopup(activity, bgWindow);

                    }
                }, 100);//0.1秒
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The blank area of the content layout closes both windows at once, without delay.
        contView.findViewById(R.id.popup_bottom_multicheck_list_auto_selectlayoutblank).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismissPopup(activity, window);
                dismissPopup(activity, bgWindow);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Taps that reach the backdrop window's root view do the same.
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismissPopup(activity, window);
                dismissPopup(activity, bgWindow);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Any dismissal of the content window, including one not made through dismissPopup, also
        // closes the backdrop; if the backdrop is already hidden, this call does nothing.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopup(activity, bgWindow);
            }
        });
    }


    /***
     * 显示底部带筛选项列表单选列表
     *
     * @param position        数据位置
     * @param layout          弹出框view
     * @param currentPosition 当前选择项
     */
    public final static void showBottomGridPopup(final Activity activity, final int position, int layout, final CharSequence title,
                                                 final BaseSelectionAdapter adapter, final int currentPosition, final IValueSelectorListener listener, final String bottomTip, final OnClickListener tipClick) {
        // The activity must be non-null; a finishing activity shows nothing.
        if (activity.isFinishing()) {
            return;
        }
        // 弹层背景
        View selectPicPopupView = LayoutInflater.from(activity).inflate(
                R.layout.ih_popup_bottom_multicheck_list_auto_select_alphabg, null);
        final PopupWindow bgWindow = new PopupWindow(selectPicPopupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        bgWindow.setClippingEnabled(false);
        bgWindow.setAnimationStyle(R.style.ih_popoutwindow_animation);
        // 实例化一个全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        bgWindow.setBackgroundDrawable(dw);

        // layout is supplied by the caller and must contain the grid, close, blank-area and tip
        // views looked up below, plus a bottom_popup_title view when title is non-null.
        View conentView = LayoutInflater.from(activity).inflate(
                layout, null);


        final PopupWindow window = new PopupWindow(conentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        window.setClippingEnabled(false);
        window.setAnimationStyle(R.style.ih_popupwindow_animation);
        // 实例化一个全透明的ColorDrawable
        dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        window.setBackgroundDrawable(dw);
        if (title != null) {
            ((TextView) conentView.findViewById(R.id.bottom_popup_title)).setText(title);
        }

        final GridView gridView = (GridView) conentView.findViewById(R.id.popup_bottom_singlecheck_grid);
        // ListView.CHOICE_MODE_SINGLE is the same constant defined on AbsListView, so it applies
        // to the GridView as well.
        gridView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        gridView.setAdapter(adapter);
        // The grid's checked item and the adapter's selected position are kept in step; a negative
        // currentPosition selects item 0, so -1 marks item 0 in both.
        if (currentPosition > -1) {
            gridView.setItemChecked(currentPosition, true);
            gridView.setSelection(currentPosition);
            adapter.setSelectedPosition(currentPosition);
        } else {
            gridView.setItemChecked(0, true);
            gridView.setSelection(0);
            adapter.setSelectedPosition(0);
        }

        bgWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, -1, OsUtils.getBottomOffset(activity));
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, -1, OsUtils.getBottomOffset(activity));

        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position2, this);
                // The adapter is updated and redrawn at once, so the new choice shows during the
                // 100 ms before both windows close and the listener gets the grid's checked index.
                adapter.setSelectedPosition(position2);
                adapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismissPopup(activity, window);
                        dismissPopup(activity, bgWindow);

                        if (listener != null) {
                            listener.onValueSelected(position, gridView.getCheckedItemPosition());
                        }
                    }
                }, 100);//0.1秒
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // A layout may lack the tip container, and then the TextView itself is shown or hidden.
        // When the container exists only its visibility changes, and the TextView must still exist
        // if bottomTip is non-empty.
        LinearLayout bottomLL = (LinearLayout) conentView.findViewById(R.id.popup_bottom_singlecheck_tip_container);
        TextView bottomTV = (TextView) conentView.findViewById(R.id.popup_bottom_singlecheck_tip);
        if (StringUtils.isNotEmpty(bottomTip)) {

            if (bottomLL != null) {
                bottomLL.setVisibility(View.VISIBLE);
            } else {
                bottomTV.setVisibility(View.VISIBLE);
            }
            bottomTV.setText(bottomTip);
            if (tipClick != null) {
                bottomTV.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        dismissPopup(activity, window);
                        dismissPopup(activity, bgWindow);
                        tipClick.onClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        } else {
            if (bottomLL != null) {
                bottomLL.setVisibility(View.GONE);
            } else {
                bottomTV.setVisibility(View.GONE);
            }
        }

        // Delayed by 100 ms like a selection, but closes without reporting.
        conentView.findViewById(R.id.bottom_popup_close).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        dismissPopup(activity, window);
                        dismissPopup(activity, bgWindow);

                    }
                }, 100);//0.1秒
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The blank area and the backdrop close both windows immediately.
        conentView.findViewById(R.id.popup_bottom_multicheck_list_auto_selectlayoutblank).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismissPopup(activity, window);
                dismissPopup(activity, bgWindow);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        selectPicPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismissPopup(activity, window);
                dismissPopup(activity, bgWindow);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Closing the content window by any route also closes the backdrop.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissPopup(activity, bgWindow);
            }
        });
    }

    /**
     * 居中列表
     */
    public final static void showCenterListPopup(final Activity activity, String title, BaseAdapter adapter) {
        if (activity.isFinishing()) {
            return;
        }
        // Uses the round-corner center layout and shows its close view.
        showCenterListPopupWithLayout(activity, R.layout.ih_hotel_window_center_roundcorner,
                title, adapter, R.id.hotel_popup_center_close);

    }

    /**
     * 居中列表
     */
    public final static void showCenterListPopupWithLayout(final Activity activity, int layout, String title, BaseAdapter adapter, int closeRes) {
        if (activity.isFinishing()) {
            return;
        }
        // layout must contain a ListView with id hotel_popup_center_content; the adapter is
        // attached before the window is shown.
        View contentView = LayoutInflater.from(activity).inflate(layout, null);
        ListView listView = (ListView) contentView.findViewById(R.id.hotel_popup_center_content);

        listView.setAdapter(adapter);

        final PopupWindow window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        window.setClippingEnabled(false);
        window.setAnimationStyle(R.style.ih_popoutwindow_animation);
        // 实例化一个全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        window.setBackgroundDrawable(dw);
        // MATCH_PARENT is passed as the x and y offsets here, so the centered window is shifted by
        // -1 pixel on each axis.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // A closeRes of 0 or less means no close button; a positive id must exist in layout,
        // because the view is made visible without a null check.
        if (closeRes > 0) {
            View close = contentView.findViewById(closeRes);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dismissPopup(activity, window);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        TextView titleTV = (TextView) contentView.findViewById(R.id.hotel_popup_center_title);
        // With no title view or an empty title, the layout's own title text stays.
        if (titleTV != null && StringUtils.isNotEmpty(title)) {
            titleTV.setText(title);
        }

        // Clicks that reach the root view close the popup; this variant has no selection callback.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismissPopup(activity, window);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * 居中列表
     */
    public final static void showCenterListPopupWithHeight(final Activity activity, int layout, String title, BaseAdapter adapter, int closeRes, int height) {
        if (activity.isFinishing()) {
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(layout, null);
        ListView listView = (ListView) contentView.findViewById(R.id.hotel_popup_center_content);

        LinearLayout layoutView = (LinearLayout) contentView.findViewById(R.id.hotel_popup_center_layout);
        // Fixes the list height at height pixels using LinearLayout.LayoutParams, which are only
        // honored when the list's parent is a LinearLayout.
        listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));

        listView.setAdapter(adapter);

        final PopupWindow window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        window.setClippingEnabled(false);
        window.setAnimationStyle(R.style.ih_popoutwindow_animation);
        // 实例化一个全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        window.setBackgroundDrawable(dw);
        // Shown the same way as in showCenterListPopupWithLayout, with -1 pixel offsets from the
        // center.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if (closeRes > 0) {
            View close = contentView.findViewById(closeRes);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dismissPopup(activity, window);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        TextView titleTV = (TextView) contentView.findViewById(R.id.hotel_popup_center_title);
        if (titleTV != null && StringUtils.isNotEmpty(title)) {
            titleTV.setText(title);
        }

        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismissPopup(activity, window);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * 居中弹框
     */
    public final static void showCenterTextPopup(final Activity activity, int layout, String title, String content, int closeRes) {
        if (activity.isFinishing()) {
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(layout, null);
        // Here hotel_popup_center_content must be a TextView rather than a ListView.
        TextView contentTV = (TextView) contentView.findViewById(R.id.hotel_popup_center_content);

        final PopupWindow window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        window.setClippingEnabled(false);
        window.setAnimationStyle(R.style.ih_popoutwindow_animation);
        // 实例化一个全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        window.setBackgroundDrawable(dw);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if (closeRes > 0) {
            View close = contentView.findViewById(closeRes);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dismissPopup(activity, window);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        TextView titleTV = (TextView) contentView.findViewById(R.id.hotel_popup_center_title);

        if (titleTV != null && StringUtils.isNotEmpty(title)) {
            titleTV.setText(title);
        }

        if (StringUtils.isNotEmpty(content)) {
            // Turns each two-character backslash-n sequence into a real line break, so a, a
            // literal backslash, n, b becomes the two lines a and b. Empty content leaves the
            // layout's text unchanged.
            if (content.contains("\\n")) {
                content = content.replace("\\n", "\n");
            }
            contentTV.setText(content);
        }

        // Any click on the root view dismisses the popup.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismissPopup(activity, window);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 订单询单返回提示弹框
     *
     * @param des     内容描述
     */
    public static void showOrderFillinBackPopup(final Activity activity, String title, String des, String confirm, String cancel, View.OnClickListener listener) {
        // Inflates a fixed layout and passes top 0, so no top image is shown; activity must be
        // non-null for the inflate, which happens before showCenterViewPopup's own readiness
        // check.
        View view = LayoutInflater.from(activity).inflate(R.layout.ih_hotel_order_fillin_back_popup, null);
        showCenterViewPopup(activity, title, des, view, 0, confirm, cancel, listener);
    }

    /**
     * 居中弹框
     *
     * @param top      图片资源id
     * @param confirm  确认按钮
     * @param cancel   取消按钮
     */
    public final static void showCenterViewPopup(final Activity activity, String title, String des, View view, int top, String confirm, String cancel, final View.OnClickListener listener) {

        // Returns without showing if the activity is null or finishing, or has no window or decor
        // view.
        if (!isActivityReady(activity)) {
            return;
        }

        // The caller's view becomes the content; no click handler is put on its root, so only the
        // confirm and cancel buttons close it through dismissPopup.
        final PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        window.setClippingEnabled(false);
        window.setAnimationStyle(R.style.ih_popoutwindow_animation);
        // 实例化一个全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        window.setBackgroundDrawable(dw);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // top is a drawable resource id; 0 or less skips the image, and a null bitmap leaves the
        // image view untouched. Only the two top corners are rounded, by 2 dp each.
        if (top > 0) {
            Bitmap bitmap = HotelUtils.getBitmap((Context) activity, top);
            if (bitmap != null) {
                RoundCornerImageView topImage = (RoundCornerImageView) view.findViewById(R.id.hotel_popup_center_top_image);
                topImage.setVisibility(View.VISIBLE);
                topImage.setLeftTopCornerDP(2f, 2f);
                topImage.setRightTopCornerDP(2f, 2f);
                topImage.setImageBitmap(bitmap);
            }
        }

        TextView titleTV = (TextView) view.findViewById(R.id.hotel_popup_center_title);

        // The title and description are only shown and filled when non-empty and present in the
        // view.
        if (StringUtils.isNotEmpty(title) && titleTV != null) {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        }

        TextView desTV = (TextView) view.findViewById(R.id.hotel_popup_center_des);
        if (StringUtils.isNotEmpty(des) && desTV != null) {
            desTV.setVisibility(View.VISIBLE);
            desTV.setText(des);
        }

        TextView confirmTV = (TextView) view.findViewById(R.id.hotel_popup_center_position);
        // Confirm and cancel each call the same listener with the clicked view before dismissing,
        // so the listener tells them apart by the view's id; listener must be non-null whenever
        // either button is shown.
        if (!HotelUtils.isEmpty((Object) confirm) && confirmTV != null) {
            confirmTV.setVisibility(View.VISIBLE);
            confirmTV.setText(confirm);
            confirmTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    listener.onClick(v);
                    dismissPopup(activity, window);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        TextView cancelTV = (TextView) view.findViewById(R.id.hotel_popup_center_cancel);
        if (!HotelUtils.isEmpty((Object) cancel) && cancelTV != null) {
            cancelTV.setVisibility(View.VISIBLE);
            cancelTV.setText(cancel);
            cancelTV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    listener.onClick(v);
                    dismissPopup(activity, window);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * True only when the activity exists, is not finishing, and has both a window and a decor view
     * to anchor popups on.
     */
    public static boolean isActivityReady(Activity activity) {
        return activity != null && !activity.isFinishing() && activity.getWindow() != null && activity.getWindow().getDecorView() != null;
    }

    public static void dismissPopup(Context context, PopupWindow popup) {
        // context must be an Activity, because it is cast without a check; a null context or a
        // finishing activity leaves the popup as it is.
        if (context != null && !((Activity) context).isFinishing()) {
            // popup must be non-null. Only a showing window is dismissed and then made
            // non-focusable, so a second call in a row does nothing.
            if (popup.isShowing()) {
                popup.dismiss();
                popup.setFocusable(false);
            }
        }
    }

    public static void showPopupAtLocation(Activity activity, PopupWindow popup, View parent, int gravity, int x, int y) {
        // Forwards straight to showAtLocation without checking whether the activity is finishing.
        popup.showAtLocation(parent, gravity, x, y);
    }
}
