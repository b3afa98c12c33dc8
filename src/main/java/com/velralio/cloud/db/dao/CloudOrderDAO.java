/*
 * Reads, upserts and clears rows of the elongCloudOrder table, mapping each row to a CloudInfo
 * whose command details live in a nested ActionParam. Each method borrows the shared connection
 * from DatabaseManager and hands it back in its finally block, so the reference count stays
 * balanced both on success and on a caught exception. Methods are synchronized on the DAO instance
 * only, so separate DAO objects rely on DatabaseManager's counting rather than on this lock.
 */
package com.velralio.cloud.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velralio.cloud.entity.ActionParam;
import com.velralio.cloud.entity.CloudInfo;
import com.velralio.lib.cloud.RemoteService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class CloudOrderDAO {

    private Context context;

    public CloudOrderDAO(Context context) {
        this.context = context;
    }

    /**
     * Returns the first row whose orderId matches, or null when none does; the int is bound as its
     * decimal string. An exception while reading is printed and swallowed, so the caller gets null
     * or whatever fields were already set.
     */
    public synchronized CloudInfo findByOrderId(int orderId) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        String sql = "select * from elongCloudOrder where orderId = ?";
        Cursor cursor;
        if(!(db instanceof SQLiteDatabase)) {//检查代码是否被插装
            cursor = db.rawQuery(sql, new String[]{"" + orderId});
        } else{
            cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, new String[]{"" + orderId});
        }
        CloudInfo cloudInfo = null;
        try {
            if (cursor.moveToFirst()) {
                cloudInfo = new CloudInfo();
                // The ActionParam is attached before any column is read, so a found row always
                // yields a CloudInfo with a non-null ActionParam.
                ActionParam actionParam = new ActionParam();
                cloudInfo.setActionParam(actionParam);
                cloudInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
                cloudInfo.setOrderId(cursor.getInt(cursor.getColumnIndex("orderId")));
                cloudInfo.setBizType(cursor.getInt(cursor.getColumnIndex("bizType")));
                cloudInfo.setCommandType(cursor.getInt(cursor.getColumnIndex("commandType")));
                cloudInfo.setAppMinVersion(cursor.getString(cursor.getColumnIndex("appMinVersion")));
                cloudInfo.setAppMaxVersion(cursor.getString(cursor.getColumnIndex("appMaxVersion")));
                actionParam.setCommandInfo(cursor.getString(cursor.getColumnIndex("commandInfo")));
                actionParam.setDataVersion(cursor.getInt(cursor.getColumnIndex("dataVersion")));
                actionParam.setExtendParams(cursor.getString(cursor.getColumnIndex("extendParams")));
                actionParam.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return cloudInfo;
    }

    /**
     * Upserts keyed by the (bizType, commandType) pair rather than by orderId: a row with that
     * pair is rewritten in place, otherwise a new row is inserted. getActionParam() must be
     * non-null, or the NullPointerException is caught and printed and nothing is written.
     */
    public synchronized void save(CloudInfo cloudInfo) {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        String sql = "select * from elongCloudOrder where bizType = ? and commandType = ?";

        Cursor cursor;
        if(!(db instanceof SQLiteDatabase)) {//检查代码是否被插装
            cursor = db.rawQuery(sql, new String[]{"" + cloudInfo.getBizType(), "" + cloudInfo.getCommandType()});
        } else{
            cursor = NBSSQLiteInstrumentation.rawQuery(db,sql, new String[]{"" + cloudInfo.getBizType(), "" + cloudInfo.getCommandType()});
        }
        try {
            if (cursor.moveToFirst()) {
                // The update targets the matched row through its stored orderId and replaces every
                // column, orderId included. For example, a stored row with orderId 5, bizType 1
                // and commandType 2, saved again as orderId 7 with the same pair, becomes orderId
                // 7. If another row already holds 7, the UNIQUE constraint fails and the exception
                // is only printed.
                String sql2 = "update elongCloudOrder set orderId=? ,bizType= ?,commandType=?,appMinVersion=?,appMaxVersion=? ,commandInfo=?,dataVersion=?,extendParams=?,md5=?  where orderId = ?";

                if(!(db instanceof SQLiteDatabase)) {//检查代码是否被插装
                    db.execSQL(sql2, new Object[]{cloudInfo.getOrderId(), cloudInfo.getBizType(), cloudInfo.getCommandType(), cloudInfo.getAppMinVersion(), cloudInfo.getAppMaxVersion(),
                            cloudInfo.getActionParam().getCommandInfo(), cloudInfo.getActionParam().getDataVersion(), cloudInfo.getActionParam().getExtendParams(), cloudInfo.getActionParam().getMd5(), cursor.getInt(cursor.getColumnIndex("orderId"))
                    });
                } else{
                    NBSSQLiteInstrumentation.execSQL(db,sql2, new Object[]{cloudInfo.getOrderId(), cloudInfo.getBizType(), cloudInfo.getCommandType(), cloudInfo.getAppMinVersion(), cloudInfo.getAppMaxVersion(),
                            cloudInfo.getActionParam().getCommandInfo(), cloudInfo.getActionParam().getDataVersion(), cloudInfo.getActionParam().getExtendParams(), cloudInfo.getActionParam().getMd5(), cursor.getInt(cursor.getColumnIndex("orderId"))
                    });
                }

            } else {
                // The null fills the autoincrement id, and the nine placeholders follow the column
                // order created in DBOpenHelper. An orderId already used by a row with a different
                // pair violates the UNIQUE constraint, and the save is dropped after the error is
                // printed.
                String sql2 = "insert into elongCloudOrder  values (null,?,?,?,?,?,?,?,?,?)";


                if(!(db instanceof SQLiteDatabase)) {//检查代码是否被插装
                    db.execSQL(sql2, new Object[]{cloudInfo.getOrderId(), cloudInfo.getBizType(), cloudInfo.getCommandType(), cloudInfo.getAppMinVersion(), cloudInfo.getAppMaxVersion(),
                            cloudInfo.getActionParam().getCommandInfo(), cloudInfo.getActionParam().getDataVersion(), cloudInfo.getActionParam().getExtendParams(), cloudInfo.getActionParam().getMd5()
                    });
                } else{
                    NBSSQLiteInstrumentation.execSQL(db,sql2, new Object[]{cloudInfo.getOrderId(), cloudInfo.getBizType(), cloudInfo.getCommandType(), cloudInfo.getAppMinVersion(), cloudInfo.getAppMaxVersion(),
                            cloudInfo.getActionParam().getCommandInfo(), cloudInfo.getActionParam().getDataVersion(), cloudInfo.getActionParam().getExtendParams(), cloudInfo.getActionParam().getMd5()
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

    /**
     * Empties elongCloudOrder while keeping the table. Failures go to
     * RemoteService.logCrashException, tagged with this class name, instead of being printed, and
     * the connection is still released.
     */
    public synchronized void deleteAll() {
        SQLiteDatabase db = DatabaseManager.getInstance(context).openDatabase();
        String sql2 = "delete from elongCloudOrder";
        try {
            if(!(db instanceof SQLiteDatabase)) {//检查代码是否被插装
                db.execSQL(sql2);
            } else{
                NBSSQLiteInstrumentation.execSQL(db,sql2);
            }

        } catch (Exception exception) {
            RemoteService.logCrashException("CloudOrderDAO",exception);
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

}
