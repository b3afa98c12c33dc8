/*
 * Lazily created singleton that keeps the A/B config current. Creating it schedules a config
 * request every 15 minutes on the shared single-thread executor and also fires one fetch
 * immediately through ConnectionQueue. ABTUtils.setConfig triggers creation, and every request
 * built here reads that config, so the config must be set before this class is first used.
 */
package com.velralio.abtest;

import com.velralio.abtest.net.ABTConfigReq;
import com.velralio.abtest.net.IABTHusky;
import com.velralio.abtest.utils.ExecutorServiceHandler;
import com.velralio.abtest.utils.UpLoaderService;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.framework.netmid.response.BaseResponse;

import java.util.concurrent.TimeUnit;

public class UserActionManager {


    private static volatile UserActionManager instance = null;

    public ConnectionQueue connectionQueue;


    /**
     * 入口
     */
    private UserActionManager() {
        // Construction happens only through getInstance, so the repeating schedule is registered
        // once per process.
        startScheduledUpdates();
    }


    private void startScheduledUpdates() {
        try {
            // Must be assigned before triggerFetch below, which dereferences it.
            connectionQueue = new ConnectionQueue();
            // The first scheduled run comes 15 minutes after scheduling, so the immediate
            // triggerFetch covers startup; periodic requests carry the tag "updateAbtConfig" and
            // the immediate one carries "begin".
            ExecutorServiceHandler.getExecutor().scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                BaseRequest request = new ABTConfigReq();
                                request.setTag("updateAbtConfig");
                                UpLoaderService.send(request, IABTHusky.getABTConfig, BaseResponse.class);
                            } catch (Exception e) {
                                BaseRemoteService.logError("UserActionManager_update", e);
                            }
                        }
                    }, 15, 15, TimeUnit.MINUTES
            );
            triggerFetch();
        } catch (Exception e) {
            BaseRemoteService.logError("UserActionManager_init", e);
        }
    }


    /**
     * Double-checked locking; the volatile field makes sure other threads see the instance only
     * after the constructor has finished.
     */
    public static UserActionManager getInstance() {
        if (instance == null) {
            synchronized (UserActionManager.class) {
                if (instance == null) {
                    instance = new UserActionManager();
                }
            }
        }
        return instance;
    }


    public  void triggerFetch(){
        connectionQueue.fetchConfig();
    }


}
