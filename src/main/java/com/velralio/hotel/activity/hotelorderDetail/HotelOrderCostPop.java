/*
 * Shows a payment detail sheet as a full-width popup that slides up on show and slides down before
 * dismissing. The caller binds a payment detail response, which sets an optional HTML tip and
 * passes the rest to HotelOrderCostView. Tapping the root area or the close button starts the
 * animated hide. The context must be an Activity, since every show and hide path casts it to check
 * isFinishing.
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
import com.velralio.hotel.entity.GetPaymentDetailTextResp;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HotelOrderCostPop extends PopupWindow {

    private Context context;
    private View contentView;
    private View container;
    private HotelOrderCostView baseView;
    private TextView tipDesc;
    private LinearLayout tipLayout;


    public HotelOrderCostPop(Context context, int mHeight) {
        super(context);
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_cost_pop, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A height of 0 means wrap content; any other value is used as a fixed pixel height.
        if (mHeight != 0) {
            setHeight(mHeight);
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Sets a transparent background so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        contentView.setFocusable(true);
        initViews();
    }

    private void initViews() {
        container = contentView.findViewById(R.id.hotel_order_cost_pop_container);
        baseView = contentView.findViewById(R.id.hotel_order_cost_pop_base_view);
        tipDesc = contentView.findViewById(R.id.hotel_order_cost_pop_tip_des);
        tipLayout = contentView.findViewById(R.id.hotel_order_cost_pop_tip_layout);

        // Both the root area and the close button hide through hideWithAnimation rather than
        // dismiss, so the slide-down plays first.
        contentView.findViewById(R.id.hotel_order_cost_pop_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideWithAnimation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        contentView.findViewById(R.id.hotel_order_cost_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideWithAnimation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 弹出时的动画
     */
    private void showAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.ih_slide_up_in);
        container.setAnimation(animation);
    }


    public void show(View parent, int gravity, int x, int y) {
        // Does nothing while the activity is finishing or the popup is already showing, so
        // showAtLocation is never called twice.
        if (context != null && !((Activity) context).isFinishing()) {
            if (isShowing()) {
                return;
            }
            showAtLocation(parent, gravity, x, y);
            showAnimation();
        }
    }

    /**
     * Dismiss is ignored once the activity is finishing. This also covers the dismiss issued at
     * the end of the hide animation.
     */
    @Override
    public void dismiss() {
        if (context != null && !((Activity) context).isFinishing()) {
            super.dismiss();
        }
    }


    public void bindPaymentDetail(GetPaymentDetailTextResp detailTextResp) {
        // A null response leaves the popup unchanged. An empty check tip hides the tip row;
        // otherwise the tip is rendered from HTML.
        if (detailTextResp == null) {
            return;
        }
        if (!StringUtils.isEmpty(detailTextResp.getCheckTip())) {
            tipLayout.setVisibility(View.VISIBLE);
            tipDesc.setText(Html.fromHtml(detailTextResp.getCheckTip()));
        } else {
            tipLayout.setVisibility(View.GONE);
        }
        baseView.bindData(detailTextResp);
    }

    public void hideWithAnimation() {
        if (context == null || ((Activity) context).isFinishing()) return;
        if (!isShowing()) return;

        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.ih_slide_down_out);
        container.startAnimation(animation);

        // The popup is dismissed only in onAnimationEnd, so the window stays until the slide-down
        // completes. The early return when not showing makes a call on a hidden popup do nothing.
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
