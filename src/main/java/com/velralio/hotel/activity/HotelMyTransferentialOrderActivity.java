package com.velralio.hotel.activity;

import android.widget.ListView;

import com.velralio.hotel.base.PluginBaseActivity;

public class HotelMyTransferentialOrderActivity extends PluginBaseActivity {

    @Override
    protected void initContentView() {
        setContentView(new ListView(this));
    }
}
