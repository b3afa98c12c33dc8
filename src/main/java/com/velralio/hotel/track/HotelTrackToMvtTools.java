/*
 * Bridges HotelTCTrackTools events to HotelProjecMarktTools. Once register installs the shared
 * instance as the track listener, page-show, page-info and click callbacks arrive here with a page
 * category, a label and a JSON value string. Each callback translates the category through
 * HotelTrackConstants.getUbtPageName, so unmapped categories reach HotelProjecMarktTools as null
 * page names. Info and click callbacks parse the value and pass it wrapped in an InfoEvent under
 * the etinf key.
 */
package com.velralio.hotel.track;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.IHotelTrackToMvt;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.hotel.utils.HotelProjecMarktTools;

public class HotelTrackToMvtTools implements IHotelTrackToMvt {
    /**
     * Created lazily by getInstance, then reused for every later call.
     */
    private static HotelTrackToMvtTools instance;

    public static HotelTrackToMvtTools getInstance(){
        if (instance == null){
            instance = new HotelTrackToMvtTools();
        }
        return  instance;
    }

    /**
     * Must be called before any callback can arrive, since it installs this object as the listener
     * HotelTCTrackTools reports to.
     */
    public void register(){
        HotelTCTrackTools.setTrackListener(this);
    }

    @Override
    public void onPageShow(Activity mActivity, String pageName, String label, String value) {
        InfoEvent event = new InfoEvent();
        event.put("etinf", JSON.parseObject(value));
        // For a show, only the mapped page name is passed on; the label and value do not reach
        // recordGlobalShowEvent.
        HotelProjecMarktTools.recordGlobalShowEvent(HotelTrackConstants.getUbtPageName(pageName));
    }

    @Override
    public void onPageInfo(Activity mActivity, String pageName, String label, String value) {
        InfoEvent event = new InfoEvent();
        event.put("etinf", JSON.parseObject(value));
        HotelProjecMarktTools.recordInfoEvent(mActivity, HotelTrackConstants.getUbtPageName(pageName), label, event);
    }

    @Override
    public void onClickEvent(Activity mActivity, String pageName, String label, String value) {
        // Every click records a global click with the page name and label. An info event with the
        // parsed value follows only when value is non-empty, so payload-free clicks such as the
        // invoice note produce only the click record.
        HotelProjecMarktTools.recordGlobalClickEvent(HotelTrackConstants.getUbtPageName(pageName), label);
        if (!TextUtils.isEmpty(value)){
            InfoEvent event = new InfoEvent();
            event.put("etinf", JSON.parseObject(value));
            HotelProjecMarktTools.recordInfoEvent(mActivity, HotelTrackConstants.getUbtPageName(pageName), label, event);
        }
    }

}
