/*
 * Shows check-in guidance as a full-width popup: a two-row table of check-in and check-out times
 * above an HTML tip. The popup slides up on show and down before dismissing. showWithTip fills the
 * content but does not display the window, so a caller binds with it and then calls show. The
 * context must be an Activity, since every show and hide path casts it to check isFinishing.
 */
package com.velralio.hotel.activity.hotelorderDetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.CheckinTable;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderDetailCheckinTipPop extends PopupWindow {

    private Context context;
    private View contentView;
    private View container;
    private LinearLayout tableParent;


    public HotelOrderDetailCheckinTipPop(Context context, int mHeight) {
        super(context);
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_checkin_tip_pop, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A height of 0 means wrap content; any other value is a fixed pixel height.
        if (mHeight != 0) {
            setHeight(mHeight);
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setBackgroundDrawable(new ColorDrawable(0));
        contentView.setFocusable(true);
        initViews();
    }

    private void initViews() {
        container = contentView.findViewById(R.id.hotel_order_checkin_pop_container);
        tableParent = contentView.findViewById(R.id.checkin_table_parent_container);

        // Taps on the container itself, and on the close button, hide the popup with the
        // slide-down animation.
        contentView.findViewById(R.id.hotel_order_checkin_pop_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideWithAnimation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        contentView.findViewById(R.id.hotel_order_checkin_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideWithAnimation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        TextView title = contentView.findViewById(R.id.check_in_tip_des);

    }

    /**
     * 弹出时的动画
     */
    private void showAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.ih_slide_up_in);
        container.setAnimation(animation);
    }


    public void showWithTip(String checkIn,String checkOut,String tip) {
        // An empty tip returns before the table or text is touched, leaving earlier content in
        // place.
        if (StringUtils.isEmpty(tip)){
            return;
        }
        // tableParent is cleared first, so each call shows a single header and value row.
        tableParent.removeAllViews();
        fillCheckinTable(checkIn,checkOut);

        // The tip is parsed as HTML before it is set.
        TextView title = contentView.findViewById(R.id.check_in_tip_des);
        title.setText(Html.fromHtml(tip));
    }

    @Override
    public void dismiss() {
        // Ignored while the activity is finishing, including the call made when the hide animation
        // ends.
        if (context != null && !((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }


    /**
     * Builds a fixed list of a label row and a value row, then inflates one table row view per
     * entry into tableParent. Null times show as empty cells.
     */
    private void fillCheckinTable(String timeIn,String timeOut) {
        tableParent.setVisibility(View.VISIBLE);
        List<CheckinTable> tableList = new ArrayList<>();

        CheckinTable table0 = new CheckinTable();
        table0.checkinTime = "入住时间";
        table0.checkOutTime = "离店时间";
        tableList.add(table0);

        CheckinTable table1 = new CheckinTable();
        table1.checkinTime = timeIn;
        table1.checkOutTime = timeOut;
        tableList.add(table1);

        int size = tableList.size();
        for (int i = 0; i < size; i++) {
            CheckinTable table = tableList.get(i);
            // Inflated with no parent, so the row's root layout attributes from the XML are
            // dropped when it is added.
            View view = LayoutInflater.from(context).inflate(R.layout.ih_popup_table, null);
            TextView table_time = view.findViewById(R.id.table_time);
            TextView table_price = view.findViewById(R.id.table_price);
            LinearLayout tableItemLayout = view.findViewById(R.id.table_item);
            LinearLayout table_item_bg = view.findViewById(R.id.table_item_bg);

            // Row 0 is the bold header with the title background. The last row gets the bottom
            // background and 1px padding on its inner layout. With exactly two rows, row 1 is both
            // the value row and the last row, so each row matches one branch.
            if (i == 0) {
                table_time.getPaint().setFakeBoldText(true);
                table_price.getPaint().setFakeBoldText(true);
                tableItemLayout.setBackgroundResource(R.drawable.ih_table_title);
            } else if (i == size - 1) {
                tableItemLayout.setBackgroundResource(R.drawable.ih_table_bottom);
                table_item_bg.setPadding(1, 1, 1, 1);
            }
            table_time.setText(table.checkinTime);
            table_price.setText(table.checkOutTime);
            tableParent.addView(view);
        }
    }

    public void show(View parent, int gravity, int x, int y) {
        // Skipped while the activity is finishing or the popup is already showing, so
        // showAtLocation is not called twice.
        if (context != null && !((Activity) context).isFinishing()) {
            if (isShowing()) {
                return;
            }
            showAtLocation(parent, gravity, x, y);
            showAnimation();
        }
    }

    public void hideWithAnimation() {
        if (context == null || ((Activity) context).isFinishing()) return;
        if (!isShowing()) return;

        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.ih_slide_down_out);
        container.startAnimation(animation);

        // dismiss runs only after the slide-down ends, so the window stays until the animation
        // finishes. The method returns early if the popup is not showing.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }
}
