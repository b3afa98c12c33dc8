/*
 * Turns tracking calls into EventData objects and records them through EventRecorder. trackEvent
 * and trackEventWithExtra chain down to trackEventWithTag, which supplies only page name, page
 * extra and info and records with a String tag. recordEvent supplies the full field set and
 * records with a boolean false instead of a tag. buildEventData is the one place arguments become
 * EventData fields, and it sets only those that are non-null.
 */
package com.velralio.lib.savior;

import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.lib.savior.data.PageExtra;

/**
 * 追踪代理类。
 */
public class TCTrack {

    private static volatile TCTrack instance;

    private TCTrack(){

    }

    /**
     * Double-checked locking on a volatile field, so only one instance is created even when first
     * calls race.
     */
    public static TCTrack getInstance(){
        if (instance == null){
            synchronized (TCTrack.class){
                if (instance == null){
                    instance = new TCTrack();
                }
            }
        }
        return instance;
    }

    public void trackEvent(String pageName){
        // Equivalent to trackEventWithExtra with no page extra and no info.
        trackEventWithExtra(pageName, null, null);
    }

    public void trackEventWithExtra(String pageName, PageExtra pageExtra, String info){
        // The empty string is the default tag, so every shorter overload records under "".
        trackEventWithTag(pageName, pageExtra, info, "");
    }

    public void trackEventWithTag(String pageName, PageExtra pageExtra, String info, String tag){
        // Argument order matters here. info is the twelfth argument of buildEventData, right after
        // value, and every other field is null.
        EventData eventData = buildEventData(null, pageName, pageExtra, null, null, null, null, null, null, null ,null, info, null, null, null, null, null,null);
        EventRecorder.recordEvent(eventData, tag);
    }

    public void recordEvent(String eventID, String pageName, PageExtra pageExtra, String resourcedesc, String resourcename, String resourcetype, String categoryStr, String action, String serialid, String lable ,String value, String leadLabel, String orderFrom, String abTestKey, String productID, String channel, String resourceCityid){
        // recordEvent's parameters omit info, so null is inserted between value and leadLabel to
        // line up with buildEventData's order.
        EventData eventData = buildEventData(eventID, pageName, pageExtra, resourcedesc, resourcename, resourcetype, categoryStr, action, serialid, lable, value, null, leadLabel, orderFrom, abTestKey, productID, channel, resourceCityid);
        // Uses EventRecorder's boolean overload with false, unlike trackEventWithTag, which uses
        // the String tag overload.
        EventRecorder.recordEvent(eventData, false);
    }

    // info is accepted but not written to the event data
    private EventData buildEventData(String eventID, String pageName, PageExtra pageExtra, String resourcedesc, String resourcename, String resourcetype, String categoryStr, String action, String serialid, String lable, String value, String info, String leadLabel, String orderFrom, String abTestKey, String productID, String channel, String resourceCityid){
        EventData eventData = new EventData();
        // Fields whose argument is null are never set, so they keep whatever a new EventData
        // holds.
        if (eventID != null){
            eventData.setEventId(eventID);
        }
        if (pageName != null){
            eventData.setPageName(pageName);
        }
        // The productID argument also sets the product id and is applied later, so a non-null
        // productID overrides pageExtra.productId.
        if (pageExtra != null){
            // All three pageExtra fields are copied even when they are null, so a pageExtra with a
            // null cityName still calls setResourcecity(null).
            eventData.setResourcecity(pageExtra.cityName);
            eventData.setResourceid(pageExtra.resourceId);
            eventData.setProductid(pageExtra.productId);
        }
        if (resourcedesc != null){
            eventData.setResourcedesc(resourcedesc);
        }
        if (resourcename != null){
            eventData.setResourcename(resourcename);
        }
        if (resourcetype != null){
            eventData.setResourcetype(resourcetype);
        }
        if (serialid != null){
            eventData.setSerialid(serialid);
        }
        if (categoryStr != null){
            eventData.setCategoryStr(categoryStr);
        }
        if (action != null){
            eventData.setAction(action);
        }
        if (lable != null){
            eventData.setLabel(lable);
        }
        if (value != null){
            eventData.setValue(value);
        }
        if (leadLabel != null){
            eventData.setLeadlabel(leadLabel);
        }

        if (orderFrom != null){
            eventData.setOrderfrom(orderFrom);
        }
        if (abTestKey != null){
            eventData.setAbtestkey(abTestKey);
        }
        if (productID != null){
            eventData.setProductid(productID);
        }
        if (channel != null){
            eventData.setChannel(channel);
        }
        if (resourceCityid != null){
            eventData.setResourcecityid(resourceCityid);
        }
        return eventData;
    }

}
