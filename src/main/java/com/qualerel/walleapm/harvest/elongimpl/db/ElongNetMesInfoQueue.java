/*
 * Buffers network records in the database on a single worker thread and forwards them in batches
 * to NetMessageManager as one JSON string. enqueue stores each record and ships a batch once 30 or
 * more are pending. flush, which the manager calls on a timer, ships whatever is pending. Building
 * a batch deletes its rows from the table.
 */
package com.qualerel.walleapm.harvest.elongimpl.db;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.qualerel.walleapm.harvest.elongimpl.bean.ElongNetMesInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ElongNetMesInfoQueue {
    private ElongNetMesInfoAccessDao accessDao;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private NetMessageManager messageManager;

    public ElongNetMesInfoQueue(NetMessageManager netMessageManager, ElongNetMesInfoAccessDao dao) {
        this.messageManager = netMessageManager;
        this.accessDao = dao;
    }

    /**
     * Serializes each record to a JSON string and then serializes the list, so the payload is a
     * JSON array of strings, not of objects. It returns null when nothing is pending.
     */
    private String buildPayload() {
        List<ElongNetMesInfo> infos = accessDao.loadPending();
        if (infos == null || infos.size() == 0) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (ElongNetMesInfo info : infos) {
            list.add(JSON.toJSONString(info));
        }
        return JSON.toJSONString(list);
    }

    private long pendingCount() {
        return accessDao.countPending();
    }

    public void execute(Runnable runnable) {
        executor.submit(runnable);
    }

    public void enqueue(final ElongNetMesInfo info) {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    accessDao.insertInfo(info);
                    // For example, with 29 rows pending, the 30th insert triggers one batch of all
                    // 30.
                    if (pendingCount() >= 30) {
                        String payload = buildPayload();
                        if (!TextUtils.isEmpty(payload))
                            messageManager.recordConnectionInfo(payload);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void flush() {
        execute(new Runnable() {
            @Override
            public void run() {
                // A single pending row is enough here, so records below the threshold still leave
                // on the periodic timer.
                if (pendingCount() > 0) {
                    String payload = buildPayload();
                    if (!TextUtils.isEmpty(payload))
                        messageManager.recordConnectionInfo(payload);
                }
            }
        });
    }

}
