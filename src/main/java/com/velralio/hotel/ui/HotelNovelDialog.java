/*
 * Shows a promotional dialog in one of two forms: a centered card for the list page (pageType 0),
 * or a full-width sheet sliding up from the bottom for any other page type. The reserve button
 * runs the caller's callback and then closes the dialog. An optional picture is loaded into the
 * image view with a placeholder that matches the page.
 */
package com.velralio.hotel.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.activity.hotellist.OnNovelClickCallBack;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HotelNovelDialog {

    /**
     * Shared by show and dismiss. Each show overwrites it, so dismiss only reaches the most
     * recently shown dialog.
     */
    private static Dialog dialog;

    public static void show(Activity context, final OnNovelClickCallBack callback, int pageType, String pictureUrl) {
        // A missing or finishing activity gets no dialog.
        if (context == null || context.isFinishing()) {
            return;
        }
        dialog = new Dialog(context, R.style.ih_AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        View rootView;
        if (pageType == 0) {
            // 列表页小说
            rootView = LayoutInflater.from(context).inflate(R.layout.ih_novel_hotel_list_defend_tip, null);
            dialog.setContentView(rootView);

            // Read after setContentView, which has attached the view and given it layout params
            // that can be adjusted.
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rootView.setLayoutParams(layoutParams);
            dialog.getWindow().setGravity(Gravity.CENTER);
        } else {
            // 详情页小说
            rootView = LayoutInflater.from(context).inflate(R.layout.ih_novel_defend_tip, null);
            dialog.setContentView(rootView);

            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            // The width is set to the full screen width in pixels so the bottom sheet spans edge
            // to edge.
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            rootView.setLayoutParams(layoutParams);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.ih_bottom_dialog_animation);
        }

        TextView tvReserve = (TextView) rootView.findViewById(R.id.tv_reserve);
        ImageView ivNovel = (ImageView) rootView.findViewById(R.id.iv_novel);
        tvReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The callback runs before the dialog closes; with no callback the button only
                // closes it.
                if (callback != null) {
                    callback.onNovelClick();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // With an empty URL, or no image view in the layout, nothing is loaded and the image view
        // is left as the layout defines it.
        if (!TextUtils.isEmpty(pictureUrl) && ivNovel != null) {
            if (pageType == 0) {
                ImageLoader.displayWithPlaceholder(pictureUrl, R.drawable.ih_hotel_list_novel_back, ivNovel);
            } else {
                ImageLoader.displayWithPlaceholder(pictureUrl, R.drawable.ih_hotel_detail_novel_back, ivNovel);
            }
        }
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
