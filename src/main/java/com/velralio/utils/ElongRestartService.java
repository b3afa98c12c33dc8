package com.velralio.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that keeps a restart of the app pending while it runs; the home screens stop it once
 * they are up.
 */
public class ElongRestartService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
