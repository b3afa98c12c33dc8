/*
 * Buffers monitoring records as JSON strings and sends them in batches. addInfo serializes each
 * non-null record into the pending list. flush hands a copy of that list to one background thread
 * and empties the list, so records added later go into the next batch. The background task sends
 * each string through NetWorker, using the transport the subclass returns from getHusky.
 */
package com.velralio.monitor;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.monitor.net.NetWorker;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Module 基类
 * Module负责某一个模块监控信息的批量发送和发送格式的打包
 */

public abstract class BaseModule implements IModule<IInfo>{

    private ArrayList<String> pendingLogs = new ArrayList<String>();
    /**
     * A single thread, so batches go out one after another in the order flush submitted them.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void addInfo(IInfo info) {
        if(info != null){
            pendingLogs.add(info.toJson());
        }
    }

    @Override
    public void flush() {
        try {
            if(pendingLogs.size() > 0){
                executor.execute(new ConsumeRunnel((ArrayList<String>)pendingLogs.clone()));
                pendingLogs.clear();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public abstract IHusky getHusky();

    public class ConsumeRunnel implements Runnable{
        private ArrayList<String> logs;
        public ConsumeRunnel(ArrayList<String> logs) {
            this.logs = logs;
        }

        @Override
        public void run() {
            if(logs != null){
                for(String log : logs){
                    // toJson in the record classes returns null when it fails, and such entries
                    // are skipped here.
                    if(log != null){
                        try {
                            NetWorker.sendRequest(log, getHusky());
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

}
