/*
 * Full-screen popup that shows a title and a caller-supplied RecyclerView adapter of payment
 * methods. Setup happens once in the constructor. showAtLocation hides the keyboard and caps the
 * list container's height after the first layout of each showing. dismiss restores WRAP_CONTENT
 * and clears the flag so the next showing is measured again. This class handles only the backdrop
 * tap, which closes the window.
 */
package com.velralio.payment.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.payment.R;
import com.velralio.payment.adapter.BookingPaymentRecyclerAdapter;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BookingPayMethodPopupWindow extends PopupWindow {

    private LinearLayout listContainer;

    private BookingPaymentRecyclerAdapter adapter;

    private RecyclerView recyclerView;

    private final View contentView;
    private TextView titleView;

    private Context context;

    private int containerHeight;
    private String title = "";

    /**
     * True once the height cap has been applied in the current showing; cleared in dismiss.
     */
    private boolean layoutDone;

    public BookingPayMethodPopupWindow(Context context,String title , BookingPaymentRecyclerAdapter adaper) {
        this.context = context;
        this.title = title;
        this.adapter = adaper;

        contentView = LayoutInflater.from(context).inflate(R.layout.pm_booking_payment_popup_exchange_paymethod, null, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setAnimationStyle(R.style.payment_popoutwindow_animation);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);

        bindViews(contentView);
        bindListeners();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        layoutDone = false;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listContainer.setLayoutParams(param);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        setFocusable(true);
        // Requires the context to be an Activity; the cast fails otherwise.
        PaymentUtil.hideSoftInput((Activity) context);
        // Example: on a 2400 px tall screen the cap is (1 − 0.40104946) × 2400 ≈ 1437 px, and a
        // shorter list simply wraps its content.
        adjustListHeight(0.40104946f);
    }

    private void bindListeners() {
        titleView.setText(title);

        // Nothing is attached when PaymentUtil.isEmpty reports the adapter empty or the
        // RecyclerView is missing. An adapter already set on the RecyclerView is kept, and the
        // layout manager is added only together with a newly attached adapter.
        if (!PaymentUtil.isEmpty(adapter)) {
            if(null != recyclerView && null == recyclerView.getAdapter()) {
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // Tells the RecyclerView that adapter changes don't alter its own size, so item
                // updates need not relayout it fully.
                recyclerView.setHasFixedSize(true);
                adapter.notifyDataSetChanged();
            }
        }
        // The content view fills the screen, so any tap not consumed by a child closes the window.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                BookingPayMethodPopupWindow.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }

        });
    }

    private void bindViews(View contentView) {
        listContainer = (LinearLayout) contentView.findViewById(R.id.popup_multicheck_list_window);
        titleView = (TextView) contentView.findViewById(R.id.payment_popup_paymethods_title);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.payment_popup_paymethods_container);
    }

    private void adjustListHeight(final float heightRatio) {
        listContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the setLayoutParams call below, which causes another layout
                // pass, does not rerun the cap.
                listContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (layoutDone) {
                    return;
                }

                containerHeight = listContainer.getHeight();
                float maxHeight = (1f - heightRatio) * PaymentUtil.getScreenHeight(((Activity) context));
                LinearLayout.LayoutParams layoutParams = null;
                // The too-tall case edits the existing params in place and truncates the cap to
                // whole pixels. Otherwise fresh MATCH_PARENT/WRAP_CONTENT params let the container
                // size to its content.
                if (containerHeight > maxHeight) {
                    layoutParams = ((LinearLayout.LayoutParams) listContainer.getLayoutParams());
                    layoutParams.height = (int) maxHeight;
                } else {
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                listContainer.setLayoutParams(layoutParams);

                layoutDone = true;
            }
        });
    }

}
