/*
 * Builds one pager page per push entry. Each page loads the entry's activity template into a
 * Lottie view, with a no-network placeholder. A failed load records an analytics event with the
 * activity id and network type. Tapping the page reports its position to the listener. Pages are
 * inflated fresh on each instantiateItem and removed in destroyItem, with each page's view acting
 * as its own key.
 */
package com.velralio.android.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.home.R;
import com.velralio.android.home.entity.HomePagePushCacheInfo;
import com.velralio.android.home.utils.NetUtils;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.utils.MVTTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HomeAdvsViewPagerAdapter extends PagerAdapter {

    private List<HomePagePushCacheInfo> advs;

    private OnAdvsClickListener listener;

    public HomeAdvsViewPagerAdapter(List<HomePagePushCacheInfo> advs, OnAdvsClickListener listener) {
        this.advs = advs;
        this.listener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        // advs must be non-null, since its size is read without a check.
        return advs.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflating against the container gives the page the container's layout params. It is not
        // attached yet; the next line adds it explicitly.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.hp_home_adv_item, container, false);
        container.addView(view);
        // Binding happens after the view is attached, using the position that the callbacks below
        // capture.
        bindAdv(view, position);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    private void bindAdv(View view, int position) {
        LottieAnimationView lottieAnimationView = view.findViewById(R.id.adv_iv);
        ImageLoader.displayWithPlaceholderAndListener(
                advs.get(position).getActivityTemplate(),
                R.drawable.hp_home_advs_no_network,
                lottieAnimationView,
                new ImageLoadingCallBack() {
                    @Override
                    public void onLoadingError(String string) {
                        // An event is recorded with the activity id and network type each time
                        // loading fails. The start and success callbacks do nothing.
                        JSONObject jsonObject = new JSONObject();
                        // The id is looked up in advs when the error arrives, using the captured
                        // position.
                        jsonObject.put("tcid", advs.get(position).getActivityId());
                        jsonObject.put("nettype", NetUtils.getNetworkType());

                        InfoEvent infoEvent = new InfoEvent();
                        infoEvent.put("etinf", jsonObject.toJSONString());
                        MVTTools.recordInfoEvent("homePage", "error-tanceng", infoEvent);
                    }

                    @Override
                    public void onLoadingSuccess(Object o) {
                    }

                    @Override
                    public void onLoadingStart(String string) {
                    }
                }
        );
        lottieAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener call sits between the instrumentation enter and exit calls, and the
                // listener must be non-null.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                listener.onAdvClick(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Callers get the page position only and look up the entry in their own list.
     */
    public interface OnAdvsClickListener {
        void onAdvClick(int position);
    }
}
