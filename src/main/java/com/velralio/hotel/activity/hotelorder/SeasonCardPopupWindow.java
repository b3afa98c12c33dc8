/*
 * Full-screen popup showing a season card product: its amount, expiry, details, a list of rights
 * and a confirm button whose text comes from the product data. The constructor inflates and sizes
 * the window, then looks up the views, fills them from the AdditionProductInfo and binds the
 * clicks, in that order. show anchors the window at the bottom of the activity's decor view and
 * slides the rights panel in. Both the confirm button and the top area slide the panel out and
 * close the window when the animation ends; the confirm button also notifies the dismiss listener
 * first. The context is cast to Activity, and to BaseVolleyActivity in show, so it must be one.
 */
package com.velralio.hotel.activity.hotelorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.SeasonCardRecyAdapter;
import com.velralio.hotel.base.BaseVolleyActivity;
import com.velralio.hotel.entity.AdditionProductInfo;
import com.velralio.hotel.entity.ScRightDetailsBean;
import com.velralio.hotel.entity.SeasonCardStaticInfo;
import com.velralio.hotel.utils.ForbidScrollLayoutManager;
import com.velralio.hotel.utils.OsUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.List;

@NBSInstrumented
public class SeasonCardPopupWindow extends PopupWindow implements
        View.OnClickListener {
    private Context context;
    private View contentView;
    private View topView;
    private TextView amountText;
    private TextView availableTimeText;
    private Button confirmButton;
    private TextView detailText;
    /**
     * The panel that slides in and out; the rest of the window stays in place.
     */
    private RelativeLayout rightsLayout;
    private RecyclerView recyclerView;

    public SeasonCardPopupWindow(Context context, AdditionProductInfo info) {
        super(context);
        this.context = context;
        // 加载View
        contentView = LayoutInflater.from(context).inflate(
                R.layout.ih_hotel_order_fillin_season_card_pop, null);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 点击外部可以关闭弹框
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        contentView.setFocusable(true);
        // Views must be looked up before bindData writes to them and before listeners are
        // attached.
        initViews();
        bindData(info);
        bindClickListeners();
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(this);
        topView.setOnClickListener(this);
    }

    private void initViews() {
        topView = contentView.findViewById(R.id.view_top);
        amountText = (TextView) contentView.findViewById(R.id.season_card_amount);
        availableTimeText = (TextView) contentView.findViewById(R.id.tv_season_card_available_time);
        confirmButton = (Button) contentView.findViewById(R.id.btn_season_card_confirm);
        detailText = (TextView) contentView.findViewById(R.id.tv_detail);
        rightsLayout = (RelativeLayout) contentView.findViewById(R.id.rl_season_card_view);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.season_recy);
        // 禁止RecyclerView滑动
        ForbidScrollLayoutManager forbidScrollLayoutManager = new ForbidScrollLayoutManager(context);
        forbidScrollLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(forbidScrollLayoutManager);
    }


    // Content布局的动画
    private void startEnterAnimation() {
        // setAnimation makes the animation start when the panel is next drawn, which follows the
        // showAtLocation call in show.
        rightsLayout.setAnimation(AnimationUtils.loadAnimation(
                context, R.anim.ih_slide_up_in));
    }

    /**
     * Must be set before the confirm button is tapped, because onClick calls the listener with no
     * null check.
     */
    public void setDismissListener(seasonCardDredgeDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show() {
        // Does nothing for a null context or a finishing activity.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // The isShowing check keeps a second call from showing the window again or restarting the
        // slide-in.
        if (!isShowing()) {
            // Gravity.NO_GRAVITY is 0, so the gravity is just BOTTOM; the y offset of the
            // navigation bar height lifts the window above that bar.
            showAtLocation(((BaseVolleyActivity) context)
                    .getWindow().getDecorView(), Gravity.BOTTOM
                    | Gravity.NO_GRAVITY, -1, OsUtils
                    .getNavigationBarHeight(((Activity) context)));
            startEnterAnimation();
        }
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped while the activity is finishing or the context is null.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public seasonCardDredgeDismissListener dismissListener;


    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Notifies the listener first; the window itself closes only when the exit animation ends.
        if (view.getId() == R.id.btn_season_card_confirm) {
            dismissListener.dismiss();
            startExitAnimation();
        } else if (view.getId() == R.id.view_top) {
            startExitAnimation();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface seasonCardDredgeDismissListener {
        void dismiss();
    }

    private void bindData(AdditionProductInfo mDetailModel) {
        // A null product or static info leaves every view at its layout default.
        if (mDetailModel != null) {
            SeasonCardStaticInfo seasonCardStaticInfo = mDetailModel.getSeasonCardStaticInfo();
            if (seasonCardStaticInfo != null) {
                String productDetail = seasonCardStaticInfo.getProductDetail();
                detailText.setText(productDetail);

                BigDecimal totalValue = seasonCardStaticInfo.getTotalValue();
                if (totalValue != null) {
                    // intValue drops any fraction, so a total of 99.90 shows as "99".
                    int amount = totalValue.intValue();
                    amountText.setText(amount + "");
                }

                availableTimeText.setText(seasonCardStaticInfo.getExpirationDate());
                confirmButton.setText(seasonCardStaticInfo.getReduceDesc());

                List<ScRightDetailsBean> scRightDetails = seasonCardStaticInfo.getScRightDetails();
                // The rights list is passed to the adapter as returned, without a null check.
                SeasonCardRecyAdapter adapter = new SeasonCardRecyAdapter(context, scRightDetails);
                recyclerView.setAdapter(adapter);
            }
        }
    }


    public void startExitAnimation() {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // A popup that is not showing has nothing to animate out.
        if (!isShowing()) {
            return;
        }
        Animation exitAnimation = AnimationUtils.loadAnimation(
                this.context, R.anim.ih_slide_down_out);
        rightsLayout.startAnimation(exitAnimation);
        // The listener is attached right after startAnimation and still gets the end callback,
        // because the animation runs over later frames.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Goes through the overridden dismiss, so the finishing-activity check applies
                // here too.
                SeasonCardPopupWindow.this.dismiss();
            }
        });
    }
}
