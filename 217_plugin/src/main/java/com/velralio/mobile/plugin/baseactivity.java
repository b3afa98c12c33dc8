/*
 * Extends a host activity class and routes its context, service, activity-start and finish calls
 * through SimpleActivityHelper, each time passing that superclass's fully qualified name as a
 * string. The start and bind overrides give the original intent to the helper and pass the intent
 * it returns on to the superclass method. The context for attachBaseContext and the setup in
 * onCreate also come from the helper.
 */
package com.velralio.mobile.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.velralio.mobile.plugin.utils.SimpleActivityHelper;
import com.velralio.myelong.activity.MyElongForeignBankCardAddDetailActivity;

/**
 * 插件activity的基本实现
 *
 * 1、定义onCreate等生命周期
 * 2、处理在宿主实现的方法（包含context的方法），交给SimpleActivityHelper处理
 * 3、提供theme
 *
 */
public final class baseactivity extends MyElongForeignBankCardAddDetailActivity {

    /**
     * The superclass receives the context the helper builds from the class name string alone.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(SimpleActivityHelper.overrideAttachBaseContext("com.velralio.myelong.activity.MyElongForeignBankCardAddDetailActivity"));
    }

    public boolean bindService(Intent service, ServiceConnection conn,
                               int flags) {
        Intent overrideIntent = SimpleActivityHelper.overrideBindService(this, "com.velralio.myelong.activity.MyElongForeignBankCardAddDetailActivity", service);
        return super.bindService(overrideIntent, conn, flags);
    }

	public void finish() {
        // The helper call, given the class name and a package string, runs before super.finish.
        SimpleActivityHelper.popActivityStack("com.velralio.myelong.activity.MyElongForeignBankCardAddDetailActivity", "com.velralio.android.myelong");
		super.finish();
	}

    protected void onCreate(Bundle savedInstanceState) {
        // Both helper calls come before super.onCreate, so whatever they set on this activity is
        // already in place when the superclass's onCreate runs.
        SimpleActivityHelper.onCreateSetTheme("com.velralio.myelong.activity.MyElongForeignBankCardAddDetailActivity", this);
        SimpleActivityHelper.setCustomViewInflateFactory("com.velralio.myelong.activity.MyElongForeignBankCardAddDetailActivity", this);
        super.onCreate(savedInstanceState);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // This form gives the helper null options, where the three-argument overload below passes
        // its own options.
        Intent overrideIntent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongForeignBankCardAddDetailActivity",intent, requestCode, null);
        super.startActivityForResult(overrideIntent, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        Intent overrideIntent = SimpleActivityHelper.overrideStartActivityForResult(this, "com.velralio.myelong.activity.MyElongForeignBankCardAddDetailActivity",intent, requestCode, options);
        super.startActivityForResult(overrideIntent, requestCode, options);
    }


    public ComponentName startService(Intent service) {
        // The ComponentName returned is whatever the superclass returns for the rewritten intent.
        Intent overrideIntent = SimpleActivityHelper.overrideStartService(this, "com.velralio.myelong.activity.MyElongForeignBankCardAddDetailActivity", service);
        return super.startService(overrideIntent);
    }

}
