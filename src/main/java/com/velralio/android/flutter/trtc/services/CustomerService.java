package com.velralio.android.flutter.trtc.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app's process alive while a customer-service call is in its room; TRTCPlugin starts
 * it on enterRoom and stops it on exitRoom.
 */
public class CustomerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
