package com.qualerel.apmbase;

import android.content.Context;

import com.qualerel.apmbase.utils.NetWorkUtils;

import java.util.TimerTask;

class TCApmBase$1 extends TimerTask {
    final TCApmBase owner;
    final Context context;

    TCApmBase$1(final TCApmBase base, final Context context) {
        this.owner = base;
        this.context = context;
    }

    @Override
    public void run() {
        NetWorkUtils.fetchConfig(new TCApmBase$1$1(this));
    }

}
