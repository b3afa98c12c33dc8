/*
 * Looks up and upserts plugin records in the elongPlugin table, keyed by the unique plugin name
 * and mapped to PluginInfo. Both methods borrow the shared connection from DatabaseManager and
 * return it in their finally block. The three boolean flags use an inverted encoding, with true
 * stored as 0 and false as 1. Reading applies the same rule, so the values round-trip.
 */
package com.velralio.cloud.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velralio.cloud.entity.PluginInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class PluginDAO {

    private Context context;

    public PluginDAO(Context context) {
        this.context = context;
    }

    /**
     * Returns the first row with the given name, or null when none matches; an exception while
     * reading is printed and swallowed.
     */
    public synchronized PluginInfo findByName(String name) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        String sql = "select * from elongPlugin where name = ?";
        Cursor cursor;
        if(!(db instanceof SQLiteDatabase)) {//检查代码是否被插装
            // Concatenating with an empty string turns a null name into the text null, so a null
            // lookup matches a plugin stored under that literal name.
            cursor = db.rawQuery(sql, new String[]{"" + name});
        } else{
            cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, new String[]{"" + name});
        }
        PluginInfo pluginInfo = null;
        try {
            if (cursor.moveToFirst()) {
                pluginInfo = new PluginInfo();

                pluginInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                pluginInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                pluginInfo.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
                pluginInfo.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                pluginInfo.setPath(cursor.getString(cursor.getColumnIndex("path")));
                pluginInfo.setMinVersion(cursor.getString(cursor.getColumnIndex("minVersion")));
                pluginInfo.setMaxVersion(cursor.getString(cursor.getColumnIndex("maxVersion")));
                // A stored 0 reads as true: disable saved as true is written as 0 and comes back
                // as true.
                pluginInfo.setDisable(cursor.getInt(cursor.getColumnIndex("disable")) == 0);
                pluginInfo.setIsGoH5(cursor.getInt(cursor.getColumnIndex("isGoH5")) == 0);
                pluginInfo.setGoH5Url(cursor.getString(cursor.getColumnIndex("goH5Url")));
                // The double negation is a test for 0, the same inverted rule as the two flags
                // above.
                pluginInfo.setIsNeedUpdate(!(cursor.getInt(cursor.getColumnIndex("isNeedUpdate")) != 0));
                pluginInfo.setUpdateUrl(cursor.getString(cursor.getColumnIndex("updateUrl")));
                pluginInfo.setOrderId(cursor.getInt(cursor.getColumnIndex("orderId")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return pluginInfo;
    }

    /**
     * Updates the row with the same name when one exists, otherwise inserts one; name is also the
     * WHERE value, so it is rewritten to itself.
     */
    public synchronized void save(PluginInfo pluginInfo) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        String sql = "select * from elongPlugin where name = ?";

        Cursor cursor;
        if(!(db instanceof SQLiteDatabase)) {//检查代码是否被插装
            cursor = db.rawQuery(sql, new String[]{"" + pluginInfo.getName()});
        } else{
            cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, new String[]{"" + pluginInfo.getName()});
        }
        try {
            if (cursor.moveToFirst()) {
                String sql2 = "update elongPlugin set name=? ,version= ?,md5=?,path=?,minVersion=? ,maxVersion=?,disable=?,isGoH5=?,goH5Url=? ,isNeedUpdate=?,updateUrl=?,orderId=? where name = ?";

                if(!(db instanceof SQLiteDatabase)) {//检查代码是否被插装
                    // Each boolean flag maps true to 0 and false to 1, matching the reads in
                    // findByName.
                    db.execSQL(sql2, new Object[]{pluginInfo.getName(), pluginInfo.getVersion(), pluginInfo.getMd5(), pluginInfo.getPath(), pluginInfo.getMinVersion(), pluginInfo.getMaxVersion(), pluginInfo.getDisable() ? 0 : 1, pluginInfo.getIsGoH5() ? 0 : 1, pluginInfo.getGoH5Url(), pluginInfo.getIsNeedUpdate() ? 0 : 1, pluginInfo.getUpdateUrl(), pluginInfo.getOrderId(), pluginInfo.getName()
                    });
                } else{
                    NBSSQLiteInstrumentation.execSQL(db,sql2, new Object[]{pluginInfo.getName(), pluginInfo.getVersion(), pluginInfo.getMd5(), pluginInfo.getPath(), pluginInfo.getMinVersion(), pluginInfo.getMaxVersion(), pluginInfo.getDisable() ? 0 : 1, pluginInfo.getIsGoH5() ? 0 : 1, pluginInfo.getGoH5Url(), pluginInfo.getIsNeedUpdate() ? 0 : 1, pluginInfo.getUpdateUrl(), pluginInfo.getOrderId(), pluginInfo.getName()
                    });
                }

            } else {
                // The null fills the autoincrement id, and the twelve placeholders follow
                // DBOpenHelper's column order. Any failure is only printed, so callers cannot tell
                // whether the row was saved.
                String sql2 = "insert into elongPlugin  values (null,?,?,?,?,?,?,?,?,?,?,?,?)";

                if(!(db instanceof SQLiteDatabase)) {//检查代码是否被插装
                    db.execSQL(sql2, new Object[]{pluginInfo.getName(), pluginInfo.getVersion(), pluginInfo.getMd5(), pluginInfo.getPath(), pluginInfo.getMinVersion(), pluginInfo.getMaxVersion(), pluginInfo.getDisable() ? 0 : 1, pluginInfo.getIsGoH5() ? 0 : 1, pluginInfo.getGoH5Url(), pluginInfo.getIsNeedUpdate() ? 0 : 1, pluginInfo.getUpdateUrl(), pluginInfo.getOrderId()
                    });
                } else{
                    NBSSQLiteInstrumentation.execSQL(db,sql2, new Object[]{pluginInfo.getName(), pluginInfo.getVersion(), pluginInfo.getMd5(), pluginInfo.getPath(), pluginInfo.getMinVersion(), pluginInfo.getMaxVersion(), pluginInfo.getDisable() ? 0 : 1, pluginInfo.getIsGoH5() ? 0 : 1, pluginInfo.getGoH5Url(), pluginInfo.getIsNeedUpdate() ? 0 : 1, pluginInfo.getUpdateUrl(), pluginInfo.getOrderId()
                    });
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }
}
