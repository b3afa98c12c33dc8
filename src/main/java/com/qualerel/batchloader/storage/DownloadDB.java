package com.qualerel.batchloader.storage;

import android.content.Context;

import com.qualerel.batchloader.batch.BatchInfo;
import com.qualerel.batchloader.storage.db.BatchInfoDao;

import java.util.List;

/**
 * 数据库
 */
public class DownloadDB {

    /**
     * Writes are synchronized on this instance while query and exists are not, so a read can run
     * alongside a write.
     */
    private final BatchInfoDao dao;

    public DownloadDB(Context context) {
        dao = new BatchInfoDao(context);
    }

    /**
     * 保存记录
     * @param info 记录
     */
    public synchronized void save(BatchInfo info) {
        dao.insert(info);
    }

    /**
     * 查询
     * @param key 键值
     * @return 记录
     */
    public List<BatchInfo> query(String key) {
        // Returns whatever the DAO reads for the key; a key with no rows gives an empty list.
        return dao.queryByKey(key);
    }

    /**
     * 删除
     * @param key 键值，删除其对应的所有记录
     */
    public synchronized void deleteByKey(String key) {
        dao.deleteByKey(key);
    }

    /**
     * 更新已经完成的
     * @param key key 键值
     * @param id 批次id
     * @param finished 完成的字节数
     */
    public synchronized void updateFinished(String key, int id, long finished) {
        // Changes only the finished column of rows that match both key and id.
        dao.updateFinished(key, id, finished);
    }

    /**
     * 判断指定批次的记录是否存在
     * @param key 键值
     * @param id 批次id
     * @return true, 存在
     */
    public boolean exists(String key, int id) {
        return dao.exists(key, id);
    }
}
