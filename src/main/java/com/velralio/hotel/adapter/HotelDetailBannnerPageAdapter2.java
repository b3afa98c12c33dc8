/*
 * Pages through a hotel's mixed video and picture list, with one fragment per HotelImageSimple,
 * chosen by its video flag. The count stays zero until updataPageData supplies a non-empty list.
 * The caller must then notify the pager itself, since no notify call is made here. The listener
 * and flags are read when a fragment is created, so they must be set before pages are built. The
 * last video fragment created is kept so that setVoiceClose can mute it.
 */
package com.velralio.hotel.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velralio.hotel.activity.HotelDetailsActivity;
import com.velralio.hotel.engine.HotelImageSimple;
import com.velralio.hotel.fragment.HotelDetailBannerPicFragment;
import com.velralio.hotel.fragment.HotelDetailBannerVideoFragment;
import com.velralio.hotel.ui.banner.OnBannerListener;
import com.velralio.video.ElongCusVideoPlayerView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @brief 酒店详情页视频、图片混合轮播器
 */
public class HotelDetailBannnerPageAdapter2 extends FragmentPagerAdapter implements Serializable {
    private OnBannerListener listener;
    ArrayList<HotelImageSimple> pageDatas;
    boolean autoPlay;
    HotelDetailBannerVideoFragment hotelDetailBannerVideoFragment;
    private HotelDetailsActivity mContext;

    /**
     * pageDatas starts out null, so the pager shows no pages until updataPageData runs.
     */
    public HotelDetailBannnerPageAdapter2(HotelDetailsActivity mContext, @NonNull FragmentManager fm) {
        super(fm);
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        if (pageDatas != null) {
            return pageDatas.size();
        } else {
            return 0;
        }
    }

    /**
     * @param position
     * @return Fragment
     * @brief 视频或图片fragment
     */
    @Override
    public Fragment getItem(int position) {
        // Without data, or for a position past the end, an empty Fragment is returned so the pager
        // still gets a non-null page.
        if (pageDatas != null && !pageDatas.isEmpty() && position < pageDatas.size()) {
            if (pageDatas.get(position).video) {//视频fragment
                // This field is overwritten on each video page, so setVoiceClose reaches only the
                // most recently created video fragment.
                hotelDetailBannerVideoFragment = HotelDetailBannerVideoFragment.newInstance(position, pageDatas, isHighStar,autoPlay);
                // FragmentPagerAdapter reuses fragments it already holds instead of calling
                // getItem again, so a later setListener does not reach existing pages.
                hotelDetailBannerVideoFragment.setBannerListener(listener);
                return hotelDetailBannerVideoFragment;
            } else {//图片fragment
                HotelDetailBannerPicFragment fragment = HotelDetailBannerPicFragment.newInstance(position, pageDatas);
                fragment.setBannerListener(listener);
                return fragment;
            }
        } else {
            return new Fragment();
        }
    }

    ElongCusVideoPlayerView playerView;

    /**
     * Releases the player only when playerView has been set.
     */
    public void onDestroy() {
        if(playerView!=null){
            playerView.release();
        }
    }

    /**
     * 点击了指定pos配图
     */
    public void setListener(OnBannerListener listener) {
        this.listener = listener;
    }

    boolean isHighStar;

    public void updataPageData(ArrayList<HotelImageSimple> pageDatas, boolean isHighStar,boolean autoPlay) {
        // A null or empty list is ignored and the previous pages stay, while both flags are always
        // replaced.
        if (pageDatas != null && pageDatas.size() > 0) {
            this.pageDatas = pageDatas;
        }
        this.isHighStar = isHighStar;
        this.autoPlay=autoPlay;
    }

    /**
     * 设置声音状态
     * isMuted
     */
    public void setVoiceClose(boolean isMuted) {
        // Does nothing until a video fragment has been created.
        if (hotelDetailBannerVideoFragment != null) {
            hotelDetailBannerVideoFragment.setMuted(isMuted);
        }
    }
}
