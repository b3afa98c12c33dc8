/*
 * Builds a full-width popup of hotel rankings for one city, placed below the status bar. The
 * constructor inflates the layout and sizes the window, then calls initViews. initViews fills the
 * title from the first ranking, wires taps and the back key to dismiss, and hands the rankings and
 * city to a horizontal list adapter. show opens the popup with a slide-in and a fade, and every
 * close path goes through the dismiss override, which notifies closeListener first.
 */
package com.velralio.hotel.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.HotelListRankingAdapter;
import com.velralio.hotel.base.PopupWindowUtils;
import com.velralio.hotel.entity.CityHotelRanking;
import com.velralio.hotel.utils.OsUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HotelListRankingPopupWindow extends PopupWindow {

    /**
     * Must be an Activity, because dismiss and show cast it to check whether it is finishing.
     */
    private Context context;

    private View contentView;
    private RelativeLayout rankingLayout;
    private RelativeLayout titleLayout;
    private TextView titleView;
    private RecyclerView recyclerView;

    private List<CityHotelRanking> rankings;
    private int cityId;
    private String cityName;

    private HotelListRankingAdapter adapter;

    private Animation inAnimation;


    public interface OnRankPopCloseListener {
        void onClose();
    }

    /**
     * Called from dismiss before the window closes; it may be null.
     */
    public OnRankPopCloseListener closeListener;

    public void setCloseListener(OnRankPopCloseListener listener) {
        this.closeListener = listener;
    }


    public HotelListRankingPopupWindow(Context context, int scrrenHeight, List<CityHotelRanking> rankings, int cityId, String cityName) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ih_popwindow_hotel_list_ranking, null);
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height comes from the caller, so the caller decides how far down the popup reaches.
        this.setHeight(scrrenHeight);

        // A transparent but non-null background, together with outside touch, lets a tap outside
        // the popup close it through dismiss.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);

        contentView.setFocusable(true);
        this.context = context;
        this.rankings = rankings;
        this.cityId = cityId;
        this.cityName = cityName;
        initViews();
    }

    @Override
    public void dismiss() {
        // While the activity is finishing nothing happens here: neither the listener nor
        // super.dismiss runs.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        } else {
            if (closeListener != null) {
                closeListener.onClose();
            }
            super.dismiss();
        }
    }

    private void initViews() {
        rankingLayout = (RelativeLayout) contentView.findViewById(R.id.hotel_ranking_ll);
        titleLayout = (RelativeLayout) contentView.findViewById(R.id.hotel_list_ranking_title_layout);
        titleView = (TextView) contentView.findViewById(R.id.hotel_list_ranking_title);

        // The title is read from the first entry, so rankings must hold at least one item or this
        // throws.
        String title = rankings.get(0).rankingLevelName;
        titleView.setText(title);


        // Returning false leaves the back event unconsumed after the popup is dismissed.
        rankingLayout.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });

        // Tapping the backdrop around the list closes the popup.
        rankingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Giving the title a listener makes it clickable, so taps on it are consumed there and
        // never reach the backdrop listener that would dismiss.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //标题布局不响应点击
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        recyclerView = (RecyclerView) contentView.findViewById(R.id.hotel_list_ranking_recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new HotelListRankingAdapter(rankings, context);
        // The adapter receives the city id and name along with the rankings.
        adapter.setCityInfo(cityId, cityName);
        recyclerView.setAdapter(adapter);

        // Lets an item in the list close the popup through the same dismiss path, so closeListener
        // still fires.
        adapter.setClosePopListener(new HotelListRankingAdapter.ClosePopListener() {
            @Override
            public void onClosePop() {
                dismiss();
            }
        });

        inAnimation = AnimationUtils.loadAnimation(context, R.anim.ih_activity_down_in);
        Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.ih_activity_down_out);
    }

    public void show(View parent) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        // The isShowing check stops a second call from showing the window again or restarting the
        // animation.
        if (!isShowing()) {
            // Anchored at the top and offset by the status bar height, so the content starts just
            // below it.
            showAtLocation(parent, Gravity.TOP, 0, OsUtils.getStatusBarHeight((Activity) context));
            PopupWindowUtils.adjustPopupWindow(((Activity) context), HotelListRankingPopupWindow.this, parent, Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, OsUtils.getStatusBarHeight(((Activity) context)));
            contentView.startAnimation(inAnimation);
            // The fade from transparent to opaque runs for 100 ms alongside the slide-in
            // animation.
            ObjectAnimator alphaAni = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1f).setDuration(100);
            alphaAni.start();

        }
    }

}
