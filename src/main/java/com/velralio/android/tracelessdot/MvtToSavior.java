/*
 * Converts compact JSON tracking records, keyed by short field names, into EventData objects and
 * forwards them to EventRecorder. Each public method starts from buildBaseEventData for the shared
 * source, channel and page fields, then adds its own action or product fields. Click and trigger
 * records also get resource fields and a HotelExpandField through fillExpandFields.
 */
package com.velralio.android.tracelessdot;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.HotelExpandField;

public class MvtToSavior {

    /**
     * Copies the five fields common to every record; fastjson's getString yields null for an
     * absent key, so missing fields stay null here.
     */
    private static EventData buildBaseEventData(JSONObject object) {
        EventData data = new EventData();
        data.setInnerfrom(object.getString("if"));
        data.setOuterfrom(object.getString("of"));
        data.setChannel(object.getString("ch"));
        data.setPageName(object.getString("pt"));
        data.setOrgpagename(object.getString("rf"));
        return data;
    }


    /**
     * Uses the cspot value both as event name and as action, and biz as product id.
     */
    public static void recordClick(JSONObject object) {
        EventData eventData = buildBaseEventData(object);
        eventData.setEventname(object.getString("cspot"));
        eventData.setProductid(object.getString("biz"));
        eventData.setAction(object.getString("cspot"));
        fillExpandFields(eventData, object);
        EventRecorder.recordClick(eventData);
    }

    /**
     * Trigger records carry their action under tri and are sent through EventRecorder.recordInfo.
     */
    public static void recordTrigger(JSONObject object) {
        EventData eventData = buildBaseEventData(object);
        eventData.setAction(object.getString("tri"));
        fillExpandFields(eventData, object);
        EventRecorder.recordInfo(eventData);
    }

    /**
     * Returns without recording when object is null; sets only the base fields and biz as product
     * id, adds no expand fields, and records through EventRecorder.recordShow.
     */
    public static void recordInfo(JSONObject object) {
        if (object == null) {
            return;
        }
        EventData eventData = buildBaseEventData(object);
        eventData.setProductid(object.getString("biz"));
        EventRecorder.recordShow(eventData);
    }

    private static void fillExpandFields(EventData eventData, JSONObject object) {
        if (eventData == null || object == null) {
            return;
        }
        eventData.setResourceid(getStringOrNull(object, "hid"));
        eventData.setResourcecity(getStringOrNull(object, "hcty"));
        eventData.setSerialid(getStringOrNull(object, "oid"));
        // etinf is read with get rather than getStringOrNull, so its raw value (object, number or
        // string) is stored unchanged and an empty string is kept.
        eventData.setValue(object.get("etinf"));

        // A HotelExpandField is always attached, even when every key is missing, in which case all
        // its fields are null.
        HotelExpandField expandField = new HotelExpandField();
        expandField.setHsn(getStringOrNull(object, "hsn"));
        expandField.setRoomid(getStringOrNull(object, "rid"));
        expandField.setRoomname(getStringOrNull(object, "rnm"));
        expandField.setRoomproductid(getStringOrNull(object, "rpid"));
        expandField.setRoomproductname(getStringOrNull(object, "rpnm"));
        expandField.setSbrnd(getStringOrNull(object, "sbrnd"));
        expandField.setSusedate(getStringOrNull(object, "scit"));
        expandField.setSleavedate(getStringOrNull(object, "scot"));
        expandField.setSdestination(getStringOrNull(object, "sdt"));
        expandField.setSkeyword(getStringOrNull(object, "skey"));
        expandField.setSkeylandmark(getStringOrNull(object, "skeyt"));
        expandField.setSprice(getStringOrNull(object, "spic"));
        expandField.setSpostion(getStringOrNull(object, "spos"));
        expandField.setSstar(getStringOrNull(object, "ssts"));
        expandField.setSservice(getStringOrNull(object, "ssvc"));
        expandField.setStheme(getStringOrNull(object, "sthm"));
        expandField.setSradius(getStringOrNull(object, "radius"));
        expandField.setBizcountry(getStringOrNull(object, "coy"));
        expandField.setBizprovince(getStringOrNull(object, "poc"));
        expandField.setBizcity(getStringOrNull(object, "cty"));
        eventData.setExpandfield(expandField);
    }

    /**
     * Treats an absent key and an empty string alike: with {"hid": ""} or no hid key it returns
     * null, with {"hid": "12"} it returns "12".
     */
    private static String getStringOrNull(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return null;
        }
        return TextUtils.isEmpty(jsonObject.getString(key)) ? null : jsonObject.getString(key);
    }
}
