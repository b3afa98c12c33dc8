/*
 * Wraps the alarm table's DAO, taken from the shared DAO session when an instance is created. It
 * inserts a row for an activity URL, looks up that row's id by URL, and deletes rows by id.
 */
package com.qualerel.android.module.localpush;

import android.database.Cursor;

import com.qualerel.android.module.database.DatabaseHelper;
import com.qualerel.android.module.database.dao.SeckillAlarmDao;
import com.qualerel.android.module.database.table.SeckillAlarm;

/**
 * 闹钟dao层工具类，封装数据库alarm表的插入、查询和删除语句
 */
public class SeckillAlarmDaoUtils {

    private SeckillAlarmDao alarmDao = DatabaseHelper.getDaoSession().getSeckillAlarmDao();

    /**
     * 插入一条活动链接数据
     */
    public int insertAlarm(String activityUrl) {

        SeckillAlarm alarm = new SeckillAlarm();
        alarm.setActivityUrl(activityUrl);
        // The DAO's insert result is returned as the new row id, which callers use as the alarm
        // id.
        return (int) alarmDao.insert(alarm);
    }

    /**
     * 按活动链接查询闹钟id，没有时返回-1
     */
    public long queryIdByUrl(String activityUrl) {
        long alarmId = -1;
        Cursor cursor = alarmDao.queryBuilder()
                .where(SeckillAlarmDao.Properties.ActivityUrl.eq(activityUrl))
                .buildCursor().query();
        if (cursor == null) {
            return alarmId;
        }
        try {
            // Only the first matching row is read, and the cursor is closed in finally even if
            // reading fails.
            if (cursor.moveToFirst()) {
                alarmId = cursor.getLong(cursor.getColumnIndex(SeckillAlarmDao.Properties.Id.columnName));
            }
        } finally {
            cursor.close();
        }
        return alarmId;
    }

    /**
     * 删除闹钟记录
     */
    public void deleteAlarm(long alarmId) {
        alarmDao.deleteByKey(alarmId);
    }
}
