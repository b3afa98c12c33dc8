package com.velralio.hotel.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.hotel.entity.RegionResult;
import com.velralio.hotel.ui.CheckableFlowAdapter;
import com.velralio.hotel.ui.FlowLayout;
import com.velralio.hotel.utils.HotelUtils;

import java.util.List;

public class HotelCityHistoryFlowAdapter extends CheckableFlowAdapter<String> {

    private final Activity activity;

    public HotelCityHistoryFlowAdapter(Activity activity, List<String> histories) {
        super(histories);
        this.activity = activity;
    }

    /** Each history entry is a stored region (JSON); the tag shows its name. */
    @Override
    public View getView(FlowLayout parent, int position, String itemData) {
        RegionResult region = JSON.parseObject(itemData, RegionResult.class);
        TextView tag = new TextView(activity);
        String name = region == null ? "" : region.getRegionNameCn();
        tag.setText(HotelUtils.isEmpty(name) && region != null ? region.getCityName() : name);
        int padding = HotelUtils.dip2px(8);
        tag.setPadding(padding, padding / 2, padding, padding / 2);
        return tag;
    }
}
