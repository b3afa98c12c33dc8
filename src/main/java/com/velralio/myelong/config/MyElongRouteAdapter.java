/*
 * Wraps a target screen configuration together with one way of carrying route parameters into it:
 * a list of keys, a key-renaming map, or an IRouteAdapter that writes custom extras into a Bundle.
 * Each constructor sets the config plus exactly one of those three, leaving the other two null, so
 * callers must check which getter returns a value. The action and package name are read straight
 * from the wrapped config. MyELongRoute refers to these constants as its configs.
 */
package com.velralio.myelong.config;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.common.route.interfaces.IRouteAdapter;
import com.velralio.common.route.interfaces.IRouteAdapterWrapper;
import com.velralio.common.route.interfaces.IRouteConfig;
import com.velralio.myelong.entity.CommentHotelInfo;
import com.velralio.myelong.utils.StringUtils;

import java.util.Map;

public enum MyElongRouteAdapter implements IRouteAdapterWrapper// 普通情况
{
    /**
     * Key-list form: only "orderNo" is listed as a parameter key for the special application
     * screen.
     */
    CancelOrderSpecialApplyActivity(RouteConfig.CancelOrderSpecialApplyActivity, new String[]{"orderNo"}),//破格申请
    /**
     * Custom form: turns a JSON parameter string into a CommentHotelInfo and stores it, serialized
     * back to JSON, as the "commentData" extra.
     */
    MyElongHotelCommentFillinActivity(RouteConfig.MyElongHotelCommentFillinActivity, new IRouteAdapter()  //酒店点评
    {
        @Override
        public void adapt(Bundle bundle, String params)
        {
            try
            {
                // Blank or null params leave the bundle untouched.
                if (!StringUtils.isBlank(params))
                {
                    JSONObject object = JSON.parseObject(params);
                    CommentHotelInfo info = new CommentHotelInfo();
                    info.HotelId = object.getString("hotelId");
                    info.OrderID = object.getString("orderNo");
                    info.HotelName = object.getString("hotelName");
                    // fastjson yields 0 when "clickStatus" is absent; anything outside 1..2 is
                    // forced to 1, so 0 or 3 become 1 while 2 is kept.
                    int status = object.getIntValue("clickStatus");
                    if (status < 1 || status > 2)
                    {
                        status = 1;
                    }
                    info.ClickStatus = status;
                    info.roomTypeName = object.getString("roomTypeName");
                    // A missing "isAttachOrder" reads as false.
                    info.isAttachOrder = object.getBooleanValue("isAttachOrder");
                    // Written only after every field has been read, so a parse failure earlier
                    // adds nothing to the bundle.
                    bundle.putString("commentData", JSON.toJSONString(info));
                }
            }
            catch (Exception e)
            {
                // Malformed JSON is logged and swallowed; the screen is still opened, just without
                // "commentData".
                LogWriter.logException("MyElongHotelCommentFillinActivity", 0, e);
            }
        }
    }),
    ;

    private IRouteConfig config;//路由配置
    /**
     * Set only by the key-array constructor.
     */
    private String[] keys;//向url中添加的key
    /**
     * Set only by the map constructor.
     */
    private Map<String, String> map;//建立key映射
    /**
     * Set only by the adapter constructor.
     */
    private IRouteAdapter mAdapter;

    @Override
    public String getAction()
    {
        // config is set by every constructor, so delegating here is valid for all constants.
        return config.getAction();
    }

    @Override
    public IRouteAdapter getAdapter()
    {
        return mAdapter;
    }

    @Override
    public Map<String, String> getKeyMap()
    {
        return map;
    }

    @Override
    public String[] getKeys()
    {
        return keys;
    }

    @Override
    public String getPackageName()
    {
        return config.getPackageName();
    }

    MyElongRouteAdapter(IRouteConfig config, String[] keys)
    {
        this.config = config;
        this.keys = keys;
    }

    MyElongRouteAdapter(IRouteConfig config, Map<String, String> map)
    {
        this.config = config;
        this.map = map;
    }

    MyElongRouteAdapter(IRouteConfig config, IRouteAdapter adapter)
    {
        this.config = config;
        mAdapter = adapter;
    }
}
