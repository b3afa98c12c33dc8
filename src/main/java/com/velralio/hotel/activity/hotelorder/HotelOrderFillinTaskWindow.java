/*
 * Shows the lucky-bag choices in a full-screen popup, with optional header text above a divided
 * vertical list. The constructor runs initViews, setupContent and updateTaskList in that order.
 * Each step uses what the one before it created: first the views, then the adapter, then the list
 * data. Callers attach their row listener through the public taskAdapter and then call
 * showWithAnimation. Closing plays a slide-down animation and dismisses only when that animation
 * ends.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.velralio.hotel.adapter.HotelHomeUserProductionIncreaseRecyAdapter;
import com.velralio.hotel.entity.LuckyBagList;
import com.velralio.hotel.utils.OsUtils;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HotelOrderFillinTaskWindow extends PopupWindow {

    private View contentView;

    private List<LuckyBagList> luckyBags;

    private String headerDesc;

    private TextView equitiesInfoText;    /// 权益说明

    private RecyclerView taskRecycler;

    private Context context;

    public HotelHomeUserProductionIncreaseRecyAdapter taskAdapter;        ///填写任务的列表

    /**
     * The context must be an Activity, because the show and hide methods cast it to one.
     */
    public HotelOrderFillinTaskWindow(Context context, List<LuckyBagList> luckyBags, String headerDesc) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_fillin_task_popwindow, null);
        this.luckyBags = luckyBags;
        this.headerDesc = headerDesc;
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        contentView.setFocusable(true);

        initViews();
        setupContent();
        updateTaskList();
    }

    private void setupContent() {

        if (StringUtils.isNotEmpty(headerDesc)) {
            equitiesInfoText.setText(headerDesc);
        } else {
            equitiesInfoText.setVisibility(View.GONE);
        }

        // Starts with null data; updateTaskList supplies the list only when it is non-empty.
        taskAdapter = new HotelHomeUserProductionIncreaseRecyAdapter(this.context, null);
        taskRecycler.setAdapter(taskAdapter);
        taskRecycler.addItemDecoration(new DividerItemDecoration(this.context, LinearLayoutManager.VERTICAL));

    }

    private void initViews() {

        equitiesInfoText = (TextView) contentView.findViewById(R.id.tv_equities_info);

        taskRecycler = (RecyclerView) contentView.findViewById(R.id.recy_task_detail);
        taskRecycler.setLayoutManager(new LinearLayoutManager(this.context));      ///线性布局管理器

        // The back area and the close icon both close the window through the same animated path.
        contentView.findViewById(R.id.rl_task_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                hideWithAnimation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                hideWithAnimation();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    private void updateTaskList() {
        // A null or empty list hides the list view and leaves the adapter without data.
        if (luckyBags != null && luckyBags.size() > 0) {
            taskRecycler.setVisibility(View.VISIBLE);
            taskAdapter.setData(luckyBags);
            taskAdapter.notifyDataSetChanged();
        } else {
            taskRecycler.setVisibility(View.GONE);
        }
    }


    private void playSlideUpAnimation() {
        Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.ih_slide_up_in);
        // setAnimation, unlike startAnimation, makes the slide-up run when the newly shown content
        // is first drawn.
        contentView.setAnimation(slideUp);
    }

    public void hideWithAnimation() {
        // Does nothing if the activity is finishing or the window is already hidden.
        if (context != null && !((Activity) context).isFinishing()) {
            if (!isShowing()) {
                return;
            }
            Animation bottomHide = AnimationUtils.loadAnimation(context,
                    R.anim.ih_slide_down_out);
            contentView.startAnimation(bottomHide);
            bottomHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Dismissing only after the animation ends lets the slide-down play to
                    // completion first.
                    dismiss();
                }
            });

        }
    }


    public void showWithAnimation() {
        // The isShowing check stops a second tap from showing the window twice. The window is
        // anchored to the bottom of the decor view, raised by the offset from OsUtils.
        if (context != null && !((Activity) context).isFinishing()) {
            if (isShowing()) {
                return;
            }
            showAtLocation(((Activity) context).getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, OsUtils.getBottomOffset((Activity) context));
            playSlideUpAnimation();
        }
    }

    @Override
    public void dismiss() {
        // Dismissal happens whenever the window is showing, including while the host activity finishes.
        if (isShowing()) {
            // Calls made while the window is hidden are ignored, so repeated dismiss calls are
            // harmless.
            super.dismiss();
        }
    }

}
