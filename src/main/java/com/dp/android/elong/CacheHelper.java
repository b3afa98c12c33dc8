/*
 * Caches per-city district data in a static map and in the city_districts table of elong.db.
 * Public methods first load all stored rows if no load has yet succeeded. The two cache methods
 * write only when a city is absent or stale, updating the map and the row, and getCityDistricts
 * serves entries younger than 10 minutes.
 */
package com.dp.android.elong;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velralio.db.DatabaseHelper;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.HashMap;

public class CacheHelper
{		
	/**
	 * Holds one row of city_districts. fromCursor reads columns 1 to 3 by position, so it depends
	 * on the column order of SELECT * and skips column 0.
	 */
	private static class CityDistrict
	{
		String m_city;
		long m_lastModified;
		String m_data;
		
		public void fromCursor(Cursor cursor)
		{
			m_city = cursor.getString(1);
			m_lastModified = cursor.getLong(2);
			m_data = cursor.getString(3);
		}
		
		/**
		 * With insert set to true it adds a new row; otherwise it rewrites the row whose city
		 * matches m_city. For any non-null database, the instrumented call is the branch taken.
		 */
		public void save2Database(SQLiteDatabase database, boolean insert)
		{
			ContentValues cv = new ContentValues();
			cv.put("city", m_city);
			cv.put("last_modified", m_lastModified);
			cv.put("data", m_data);
			
			if (insert)
			{
				if(!(database instanceof SQLiteDatabase)){
					database.insert("city_districts", null, cv);	
				}else{
					NBSSQLiteInstrumentation.insert(database, "city_districts", null, cv);	
				}
			}
			else
			{
				String[] args = {m_city};
				if(!(database instanceof SQLiteDatabase)){
					database.update("city_districts", cv, "city=?", args);	
				}else{
					NBSSQLiteInstrumentation.update(database, "city_districts", cv, "city=?", args);	
				}
				
			}
		}
	}
	
	private static HashMap<String, CityDistrict> s_cityDistricts = new HashMap<String, CityDistrict>();
	/**
	 * Set only when loadCache reads every row without an exception, so a failed load is retried on
	 * the next call.
	 */
	private static boolean s_loaded = false;
	
	public final static void cacheCityDistrict(Context context, String city, String data)
	{
		boolean cache = false;
		if (!s_loaded)
		{
			loadCache();
		}
		
		if (!s_cityDistricts.containsKey(city))
		{
			cache = true;
		}
		
		if (!cache)
		{
			long now = System.currentTimeMillis();
			// 600000 ms is 10 minutes. An entry stored 5 minutes ago is kept and the new data
			// dropped, while one stored 11 minutes ago is replaced.
			if ((now - s_cityDistricts.get(city).m_lastModified) > 600000L)
			{
				cache = true;
			}
		}
		
		if (cache)
		{
			// insert is true only when the city had no map entry, so the row is added; otherwise
			// the existing row is updated by city.
			boolean insert = false;
			CityDistrict cityDistrict = s_cityDistricts.get(city);
			if(cityDistrict == null){
			    cityDistrict = new CityDistrict();
			    insert = true;
			} else {
			    insert = false;
			}
			
			cityDistrict.m_city = city;
			cityDistrict.m_data = data;
			cityDistrict.m_lastModified = System.currentTimeMillis();
			s_cityDistricts.put(city, cityDistrict);
			
			// A new helper opens the database for each write and closes it after saving. The map
			// already holds the new entry even if no database is returned.
			SQLiteDatabase database = new DatabaseHelper(
					context, "elong.db", null, 2).getWritableDatabase();
			if (database != null)
			{
				cityDistrict.save2Database(database, insert);
				database.close();
			}
		}
	}
	
	public final static void cacheGrouponCityDistrict(Context context, String city, String data)
	{
		boolean cache = false;
		if (!s_loaded)
		{
			loadCache();
		}
		
		if (!s_cityDistricts.containsKey(city))
		{
			cache = true;
		}
		
		if (!cache)
		{
			long now = System.currentTimeMillis();
			// 172800000 ms is 48 hours. getCityDistricts returns null once an entry is 10 minutes
			// old, so between 10 minutes and 48 hours reads give null while this method skips the
			// write.
			if ((now - s_cityDistricts.get(city).m_lastModified) > 172800000L)
			{
				cache = true;
			}
		}
		
		if (cache)
		{
			boolean insert = false;
			CityDistrict cityDistrict = s_cityDistricts.get(city);
			if(cityDistrict == null){
			    cityDistrict = new CityDistrict();
			    insert = true;
			} else {
			    insert = false;
			}
			
			cityDistrict.m_city = city;
			cityDistrict.m_data = data;
			cityDistrict.m_lastModified = System.currentTimeMillis();
			s_cityDistricts.put(city, cityDistrict);
			
			SQLiteDatabase database = new DatabaseHelper(
					context, "elong.db", null, 2).getWritableDatabase();
			if (database != null)
			{
				cityDistrict.save2Database(database, insert);
				database.close();
			}
		}
	}
	
	/**
	 * Returns null when the city is absent or its entry is at least 10 minutes old. The database
	 * is loaded into the map first if it has not been loaded yet.
	 */
	public final static String getCityDistricts(String city)
	{
		
		if (!s_loaded)
		{
			loadCache();
		}
		
		if (s_cityDistricts != null && s_cityDistricts.containsKey(city))
		{
			CityDistrict cityDistrict = s_cityDistricts.get(city);
			if ((System.currentTimeMillis() - cityDistrict.m_lastModified) < 600000L)
				return cityDistrict.m_data;
		}
		return null;
    	
    }
	
	/**
	 * Uses Globals.getContext() rather than a caller's context, and puts rows into the map without
	 * clearing it, so a stored row replaces any in-memory entry for that city.
	 */
	public final static void loadCache()
	{
		SQLiteDatabase database = new DatabaseHelper(
				Globals.getContext(), "elong.db", null, 2).getReadableDatabase();
		  
		Cursor cursor = null;
		
		if(!(database instanceof SQLiteDatabase)){
			cursor = database.rawQuery("SELECT * FROM city_districts", null);
		}else{
			cursor = NBSSQLiteInstrumentation.rawQuery(database, "SELECT * FROM city_districts", null);
		}			  
				
		
		if (s_cityDistricts == null)
		{
			s_cityDistricts = new HashMap<String, CityDistrict>();
		}
		
		try
		{
			
			if (cursor.moveToFirst()) {
			    do {
			    	CityDistrict cityDistrict = new CityDistrict();
			    	cityDistrict.fromCursor(cursor);
			        s_cityDistricts.put(cityDistrict.m_city, cityDistrict);
			        
			        if (!cursor.isLast())
						cursor.moveToNext();
					else
						break;
			    } while (true);
			}
			s_loaded = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cursor.close();
			database.close();
		}
	}
}
