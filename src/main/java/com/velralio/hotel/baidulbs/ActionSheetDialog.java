/*
 * Builds and shows a bottom-anchored list of tappable text rows inside a dialog. Callers chain
 * addItem to queue rows, then build to inflate the layout and create the Dialog, then show, which
 * rebuilds the row views from the queued items and displays them. Tapping the cancel row or any
 * item row dismisses the dialog, and an item row first calls its listener with its 1-based
 * position. Because dialog is only created in build, setCanceledOnTouchOutside and setCancelable
 * must be called after build.
 */
package com.velralio.hotel.baidulbs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_cancel;
    private LinearLayout lLayout_content;
    private ScrollView sLayout_content;
    private List<SheetItem> sheetItemList;
    /**
     * Read once in the constructor and used for the sheet's minimum width and, with seven or more
     * items, its scroll height.
     */
    private Display display;

    public ActionSheetDialog(Context context) {
        this.context = context;
        //屏幕参数
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    /**
     * 设置点击外围是否可取消ActionSheetDialog
     *
     * @param cancel
     * @return ActionSheetDialog
     */
    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        // Throws if build has not run yet, since dialog is still null until then.
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 构建ActionSheetDialog要集成的文本等布局
     *
     * @return ActionSheetDialog
     */
    public ActionSheetDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.ih_view_actionsheet, null);
        // Stretches the content to the full screen width so the sheet spans edge to edge.
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Closes the sheet without calling any item listener.
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 创建Dialog
        dialog = new Dialog(context, R.style.ih_ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 调整位置
        Window dialogWindow = dialog.getWindow();
        // Left plus bottom gravity with zero offsets pins the window to the bottom-left corner,
        // and together with the full-width content this makes it a bottom sheet.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0 ;
        lp.y = 0 ;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public void show() {
        // Clearing first lets show be called again without duplicating rows, because addItemViews
        // appends one view per queued item on every call.
        lLayout_content.removeAllViews();
        addItemViews();
        dialog.show();
    }

    private void addItemViews() {
        // With no items added, sheetItemList is still null and only the cancel row appears.
        if (sheetItemList != null && sheetItemList.size() > 0) {
            int size = sheetItemList.size();
            // From seven items on, the scroll area is capped at half the screen height, e.g. 960
            // px on a 1920 px tall display, so a longer list scrolls.
            if (size >= 7) {
                LayoutParams params = (LayoutParams) sLayout_content.getLayoutParams();
                params.height =  display.getHeight() / 2 ; // 高度设置为屏幕的一半
                sLayout_content.setLayoutParams(params);
            }

            // The loop index is 1-based. It picks the row background and is the value passed to
            // the listener.
            for (int i = 1; i <= size; i++) {
                SheetItem item = sheetItemList.get(i - 1);
                final String text = item.text;
                final SheetItemColor color = item.color;
                final OnSheetItemClickListener listener = item.listener;

                TextView textView = new TextView(context);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(text);
                textView.setTextSize(18);
                textView.setGravity(Gravity.CENTER);
                // 背景图片
                if (size == 1) {
                    textView
                            .setBackgroundResource(R.drawable.ih_actionsheet_single_selector);
                } else {
                    if (i == 1) {
                        textView
                                .setBackgroundResource(R.drawable.ih_actionsheet_top_selector);
                    } else if (i < size) {
                        textView
                                .setBackgroundResource(R.drawable.ih_actionsheet_middle_selector);
                    } else {
                        textView
                                .setBackgroundResource(R.drawable.ih_actionsheet_bottom_selector);
                    }
                }
                // 字体颜色
                if (color == null) {
                    textView.setTextColor(Color.parseColor(SheetItemColor.Blue
                            .getName()));
                } else {
                    textView.setTextColor(Color.parseColor(color.getName()));
                }

                // 高度
                int height = (int) (55 * this.context.getResources()
                        .getDisplayMetrics().density + 0.5f);
                LayoutParams params = new LayoutParams(
                        LayoutParams.MATCH_PARENT, height);
                textView.setLayoutParams(params);
                // i changes on every pass, so the anonymous listener needs this final copy to
                // capture the row's own position.
                final int index = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The item listener runs before the dialog is dismissed.
                        listener.onItemClick(index);
                        dialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                lLayout_content.addView(textView);
            }
        }
    }

    /**
     * 设置窗口是否可取消
     */
    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog addItem(String strItem, SheetItemColor color,
                                     OnSheetItemClickListener listener) {
        // The list is created on the first added item, and items keep insertion order, which is
        // also their display order.
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public class SheetItem {
        String text;
        OnSheetItemClickListener listener;
        SheetItemColor color;

        public SheetItem(String text, SheetItemColor color,
                         OnSheetItemClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }

    /**
     * which is the 1-based row position, counted in the order items were added.
     */
    public interface OnSheetItemClickListener {
        void onItemClick(int which);
    }

    public enum SheetItemColor {
        /**
         * Each value is a hex color string that Color.parseColor reads when the rows are drawn.
         */
        Blue("#007ae8"), Red("#FD4A2E");

        private String name;

        private SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Enum constants are shared, so this changes the color for every later use of that
         * constant anywhere in the process.
         */
        public void setName(String name) {
            this.name = name;
        }
    }

}
