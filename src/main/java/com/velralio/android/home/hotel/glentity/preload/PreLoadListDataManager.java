/*
 * Routes preload outcomes for the home page and list screens. HomePage outcomes are also written
 * to the database through DatabaseHelper; List ones are not. Failures reach listRep directly.
 * Results go out as a broadcast that PreLoadListReceiver turns back into a listRep call. Both
 * paths send HomePage as 0 and List as 1.
 */
package com.velralio.android.home.hotel.glentity.preload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PreLoadListDataManager {
    public static enum TYPE {
        HomePage, List
    }

    private DatabaseHelper databaseHelper;
    private IPreLoadListRep listRep;
    private Context context;

    /**
     * The failure still reaches listRep when no databaseHelper is set.
     */
    final void markPreLoadFailed(TYPE type, PreLoadListV2Req req) {
        if (type == TYPE.HomePage) {
            if (databaseHelper != null) {
                databaseHelper.markRequestFailed(req);
            }
        }
        if (listRep != null) {
            listRep.onPreLoadFailed(type == TYPE.HomePage ? 0 : 1);
        }
    }

    /**
     * Results reach listeners only through the "com.velralio.preloadlist" broadcast. context must be
     * non-null here.
     */
    final void broadcastPreLoadResult(TYPE type, PreLoadListV2Req req, String result) {
        if (type == TYPE.HomePage) {
            if (databaseHelper != null) {
                databaseHelper.saveRequestResult(req, result);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("type", type == TYPE.HomePage ? 0 : 1);
        intent.putExtra("preLoadListData", result);
        intent.setAction("com.velralio.preloadlist");
        context.sendBroadcast(intent);
    }

    /**
     * Bundles what PreLoadTaskCallback needs to report back: the screen type, the request used as
     * the database key, and the manager to call.
     */
    class PreLoadTask {
        TYPE type;
        PreLoadListV2Req request;
        PreLoadListDataManager manager;

    }

    public class PreLoadListReceiver extends BroadcastReceiver {

        /**
         * Must be assigned before a broadcast arrives, since onReceive dereferences it without a
         * null check.
         */
        PreLoadListDataManager manager;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (manager.listRep != null) {
                // A missing type extra reads as 0, the HomePage code.
                int type = intent.getIntExtra("type", 0);
                String preLoadListData = intent.getStringExtra("preLoadListData");
                manager.listRep.onPreLoadResult(type, preLoadListData);
            }
        }
    }

    public interface IPreLoadListRep {
        public void onPreLoadResult(int type, String result);

        public void onPreLoadFailed(int type);
    }

}
