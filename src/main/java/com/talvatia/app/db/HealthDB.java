/*
 * Opens one of three health questionnaire SQLite files kept in the app's files directory, through
 * a fresh helper on each call. Every opener begins a transaction on the returned database, so the
 * caller owns it and must end that transaction and close it.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HealthDB extends SQLiteOpenHelper {
	//数据库的建表管理的实体类

	private static final String HQ_NAME = "HealthTable.db";
	private static final String OLD_HQ_NAME = "OldHealthTable.db";
	private static final String SIMPLE_HQ_NAME = "SimpleHealthTable.db";

	/**
	 * All three files share this version; with onCreate and onUpgrade empty no tables are made
	 * here, so the HealthDAO queries need the files to already hold healthquestionnaire and
	 * healthanswer.
	 */
	private static final int HQ_VSERSION = 1;


	public HealthDB(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
		super(context, name, cursorFactory, version);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
	}

	/**
	 * 功能描述:打开数据
	 */
	public static SQLiteDatabase openHealthDB(Context context) {
		// An absolute path is passed as the name, so the file sits under getFilesDir rather than
		// the default databases folder.
		HealthDB mHealthDB = new HealthDB(context, context.getFilesDir() + "/" + HQ_NAME, null, HQ_VSERSION);
		SQLiteDatabase mSQLiteDatabase = mHealthDB.getReadableDatabase();
		mSQLiteDatabase.beginTransaction();
		return mSQLiteDatabase;
	}

	public static SQLiteDatabase openOldHealthDB(Context context) {
		HealthDB mHealthDB = new HealthDB(context, context.getFilesDir() + "/" + OLD_HQ_NAME, null, HQ_VSERSION);
		SQLiteDatabase mSQLiteDatabase = mHealthDB.getReadableDatabase();
		mSQLiteDatabase.beginTransaction();
		return mSQLiteDatabase;
	}

	public static SQLiteDatabase openSimHealthDB(Context context) {
		HealthDB mHealthDB = new HealthDB(context, context.getFilesDir() + "/" + SIMPLE_HQ_NAME, null, HQ_VSERSION);
		SQLiteDatabase mSQLiteDatabase = mHealthDB.getReadableDatabase();
		mSQLiteDatabase.beginTransaction();
		return mSQLiteDatabase;
	}
}
