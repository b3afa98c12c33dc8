/*
 * Shows one picture page of a hotel-detail banner. newInstance packs the page index and the full
 * item list into the arguments, and onCreate reads them back. onCreateView then shows the item's
 * image, or a "more" layout when this is the last page. Taps on the image are passed to whatever
 * listener setBannerListener installed. The lifecycle overrides place instrumentation begin and
 * end calls around the matching super call.
 */
package com.velralio.hotel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.ui.banner.OnBannerListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;

@NBSInstrumented
public class HotelDetailBannerPicFragment extends Fragment {
    /**
     * The whole banner list, shared by every page. This page reads only its own entry and the list
     * size, which tells it whether it is the last page.
     */
    ArrayList<HotelImageSimple> pageDatas;
    /**
     * Zero-based index into pageDatas. It falls back to 0 when the argument is missing.
     */
    private int position;
    /**
     * This listener is not stored in the arguments. A fragment rebuilt from its arguments has no
     * listener until the setter runs again, and until then the null check in the click handler
     * drops taps.
     */
    private OnBannerListener bannerListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(HotelDetailBannerPicFragment.class.getName());
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance or had
        // arguments set some other way.
        position = getArguments().getInt("position", 0);
        pageDatas = (ArrayList<HotelImageSimple>) getArguments().getSerializable("pageDatas");
        NBSFragmentSession.fragmentOnCreateEnd(HotelDetailBannerPicFragment.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(HotelDetailBannerPicFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelDetailBannerPicFragment", container);
        View view = inflater.inflate(R.layout.ih_banner_ui_layout_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.hotel_details_header_item_img);
        LinearLayout moreBackLayout = view.findViewById(R.id.hotel_details_header_more_back);
        // The last index gets the "more" layout instead of a picture. With 5 items, position 4
        // hides the image and positions 0 to 3 show it. With 1 item, position 0 is also the last
        // one.
        if (position == pageDatas.size() - 1) {
            imageView.setVisibility(View.GONE);
            moreBackLayout.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            moreBackLayout.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (bannerListener != null) {
                    // A one-item list always reports index 0. A longer list reports this page's
                    // index, except on the last page, which reports nothing.
                    if (pageDatas.size() == 1) {
                        bannerListener.onBannerClick(0);
                    } else if (pageDatas.size() > 1 && position != pageDatas.size() - 1) {
                        bannerListener.onBannerClick(position);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Loads a picture only when position is a valid index into a non-empty list. Otherwise the
        // view keeps whatever the layout gives it.
        if (pageDatas != null && !pageDatas.isEmpty() && position < pageDatas.size()) {
            final HotelImageSimple item = pageDatas.get(position);
            // Passes the item's ImageUrl and the same drawable twice, together with the target
            // view, to the image loader.
            ImageLoader.displayWithSize(item.ImageUrl,
                    R.drawable.ih_img_top_hotel_details,
                    R.drawable.ih_img_top_hotel_details,
                    imageView);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(HotelDetailBannerPicFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelDetailBannerPicFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(HotelDetailBannerPicFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(HotelDetailBannerPicFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelDetailBannerPicFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(HotelDetailBannerPicFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelDetailBannerPicFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, HotelDetailBannerPicFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 工厂方法
     */
    public static HotelDetailBannerPicFragment newInstance(int position, ArrayList<HotelImageSimple> pageDatas) {
        // Data travels in the arguments Bundle rather than a constructor. The system can then
        // recreate the fragment with its no-argument constructor and still find position and
        // pageDatas.
        HotelDetailBannerPicFragment imageFragment = new HotelDetailBannerPicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("pageDatas", pageDatas);
        imageFragment.setArguments(bundle);
        return imageFragment;
    }

    /**
     * Must be called again on every new instance, including a recreated one, because the listener
     * is kept only in this field.
     */
    public void setBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(HotelDetailBannerPicFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelDetailBannerPicFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(HotelDetailBannerPicFragment.class.getName(),
                "com.velralio.hotel.fragment.HotelDetailBannerPicFragment");
    }
}
