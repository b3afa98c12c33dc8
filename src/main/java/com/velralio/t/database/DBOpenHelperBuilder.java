/*
 * Builds the database open helper in one static call: a PresetDBOpenHelper on the given context,
 * one PresetAction bound to the application instance rather than the passed context, and the
 * agreement string set before it is returned.
 */
package com.velralio.t.database;

import android.content.Context;

import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.module.database.DatabaseHelper;
import com.qualerel.database.preset.PresetAction;

public class DBOpenHelperBuilder {
	
	public static DatabaseHelper.PresetDBOpenHelper build(Context context){
		DatabaseHelper.PresetDBOpenHelper helper = new DatabaseHelper.PresetDBOpenHelper(context, 1);
		
		PresetAction action = new PresetAction(TongChengApplication.getInstance());
		
		helper.addPresetAction(action);
		
		helper.setAgreement("com.velralio.t.database.upgrade");
		
		return helper;
	}
}
