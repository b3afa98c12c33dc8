/*
 * Caches preloaded hotel list responses in the SQLite table PreLoadListData, one row per request
 * key. buildRequestKey flattens a PreLoadListV2Req into an underscore-joined string through the
 * private format helpers. markRequestFailed and saveRequestResult look rows up by that key and
 * overwrite them, either with state 2 and an empty result or with state 1 and the response text.
 * Both only update rows that already exist and neither inserts, so a key with no row stays
 * unrecorded. Every execSQL, rawQuery and update goes through NBSSQLiteInstrumentation when the
 * database is non-null.
 */
package com.velralio.android.home.hotel.glentity.preload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

@NBSInstrumented
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * pageIndex, pageSize, isFromFilter and otaFilter are left out, so requests that differ only
     * in those share one key. Null Strings appear as "null", and a null poiInfo, latlngInfo or
     * list adds "" between two underscores. Both date getters run here, so checkInDate and
     * checkOutDate must be set.
     */
    public String buildRequestKey(PreLoadListV2Req req) {
        String key1 = req.regionId + "_" +
                req.getCheckInDate() + "_" +
                req.getCheckOutDate() + "_" +
                req.lowestPrice + "_" +
                req.highestPrice + "_" +
                joinStarLevels(req.starLevels) + "_" +
                req.hotelName + "_" +
                req.hotelId + "_" +
                req.rankType + "_" +
                joinIntegers(req.hotelBrands) + "_" +
                joinIntegers(req.hotelTypes) + "_" +
                joinIntegers(req.hotelFacilities) + "_" +
                formatPoiInfo(req.poiInfo) + "_" +
                joinTagItems(req.tagList) + "_" +
                req.historyHotelIds + "_" +
                req.cardNo + "_" +
                formatLatLng(req.latlngInfo) + "_" +
                req.cutomerLevel + "_" +
                formatRoomPersons(req.roomInfos);
        return key1;
    }
    /**
     * Values are separated by ",". For example, [1, 23] gives "1,23". A null or empty
     * list gives "".
     */
    private String joinIntegers(List<Integer> integers){
        String ret = "";
        if(integers!=null && !integers.isEmpty()){
            for(int i = 0; i<integers.size(); i++){
                ret+=(i>0?",":"")+String.valueOf(integers.get(i));
            }
        }
        return  ret;
    }
    /**
     * Produces the same text as joinIntegers, e.g. [3, 4] gives "3,4".
     */
    private String joinStarLevels(List<Integer> starLevels){
        String ret = "";
        if(starLevels!=null && !starLevels.isEmpty()){
            for(int i = 0; i<starLevels.size(); i++){
                ret+=(i>0?",":"")+String.valueOf(starLevels.get(i));
            }
        }
        return  ret;
    }
    /**
     * For each non-null room, appends adultNum,childNum with no separator between rooms and
     * ignores childAges, so rooms (2,0) and (1,1) give "2,01,1".
     */
    private String formatRoomPersons(List<PreLoadListV2Req.IHotelRoomPerson> items){
        String ret = "";
        if(items!=null && !items.isEmpty()){
            for(int i=0;i<items.size();i++){
                if(items.get(i)!=null) {
                    ret += (items.get(i).adultNum + "," + items.get(i).childNum);
                }
            }
        }
        return ret;
    }
    private String formatPoiInfo(PreLoadListV2Req.PoiInfo4Req poiInfo4Req){
        if(poiInfo4Req==null){
            return "";
        }
        // Uses "_" inside the block, the same separator as the outer key, e.g. src 1, word "park",
        // id 7, distance 500 gives "1_park_7_500".
        return poiInfo4Req.src+"_"+poiInfo4Req.word+"_"+poiInfo4Req.id+"_"+poiInfo4Req.distance;
    }
    private String formatLatLng(PreLoadListV2Req.IHotelLatLngInfo ll){
        if(ll==null){
            return "";
        }
        // The order is radius, longitude, latitude, each printed as a double such as "3000.0".
        return ll.radius+","+ll.longitude+","+ll.latiude;
    }
    /**
     * Each non-null tag adds tagName,tagType,tagId with nothing between tags; an empty list gives
     * the same "" as null.
     */
    private String joinTagItems(List<PreLoadListV2Req.IHotelListTagItem> items){
        if(items==null){
            return "";
        }
        String ret = "";
        for(int i=0;i<items.size();i++){
            if(items.get(i)!=null){
                ret +=(items.get(i).tagName+","+items.get(i).tagType+","+items.get(i).tagId);
            }
        }
        return ret;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        Log.e("PreLoad","onCreate database");
        // Since db is typed SQLiteDatabase, a non-null db always takes the instrumentation branch.
        if (!(db instanceof SQLiteDatabase)){
            db.execSQL("create table PreLoadListData (auto_id integer primary key autoincrement, req_key text, result text,state integer,request_time integer)");
        } else {
            NBSSQLiteInstrumentation.execSQL(
                    db, "create table PreLoadListData (auto_id integer primary key autoincrement, req_key text, result text,state integer,request_time integer)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            if (!(db instanceof SQLiteDatabase)){
                db.execSQL("drop table if exists PreLoadListData");
            } else {
                NBSSQLiteInstrumentation.execSQL(db, "drop table if exists PreLoadListData");
            }
            onCreate(db);
        }
    }


    public void markRequestFailed(PreLoadListV2Req req) {
        String key = buildRequestKey(req);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = null;

        if (!(database instanceof SQLiteDatabase)){
            cursor = database.rawQuery(
                "select * from PreLoadListData where req_key=?",
                new String[]{key});
        }else {
            cursor = NBSSQLiteInstrumentation.rawQuery(
                    database,"select * from PreLoadListData where req_key=?",
                    new String[]{key});
        }

        // Each matching row runs an update over all rows with this key, so duplicate rows are
        // rewritten once per duplicate. With no match, nothing is written.
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            values.put("req_key", key);
            values.put("result", "");
            values.put("state", 2);
            // Records when the row was last marked, in milliseconds since the epoch.
            values.put("request_time", System.currentTimeMillis());
            String whereClause = "req_key =?";
            String[] whereArgs = new String[]{key + ""};
            if (!(database instanceof SQLiteDatabase)){
                database.update("PreLoadListData", values, whereClause, whereArgs);
            }else {
                NBSSQLiteInstrumentation.update(database,"PreLoadListData", values, whereClause, whereArgs);
            }

        }
        cursor.close();
    }

    /**
     * Overwrites the cached row for req with result and state 1; if the key was never stored, the
     * response is not cached.
     */
    public void saveRequestResult(PreLoadListV2Req req, String result) {

        String key = buildRequestKey(req);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = null;

        if (!(database instanceof SQLiteDatabase)){
            cursor = database.rawQuery(
                    "select * from PreLoadListData where req_key=?",
                    new String[]{key + ""});
        }else {
            cursor = NBSSQLiteInstrumentation.rawQuery(
                    database,"select * from PreLoadListData where req_key=?",
                    new String[]{key + ""});
        }

        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            values.put("req_key", key);
            values.put("result", result);
            values.put("state", 1);
            values.put("request_time", System.currentTimeMillis());
            String whereClause = "req_key =?";
            String[] whereArgs = new String[]{key + ""};
            if (!(database instanceof SQLiteDatabase)){
                database.update("PreLoadListData", values, whereClause, whereArgs);
            }else {
                NBSSQLiteInstrumentation.update(database,"PreLoadListData", values, whereClause, whereArgs);
            }
        }
        cursor.close();
    }


    protected DatabaseHelper() {
        super((Context) null, (String) null, 0, (SQLiteDatabase.OpenParams) null);
    }
}
