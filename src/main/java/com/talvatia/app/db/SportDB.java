/*
 * Creates and migrates sport.db in the directory from FileUtils.getCacheDir. The database holds
 * per-time step rows, a second step table with a position column, step summaries and health
 * scores, all in text columns. openDB returns a writable database with a transaction already
 * begun.
 */
package com.talvatia.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvatia.app.utils.FileUtils;

public class SportDB extends SQLiteOpenHelper {
	private static final String DB_NAME = "sport.db";
	private static final int DB_VSERSION = 6;
	String sportEachTimeStepSql = "create table sportEachTimeStep" +
			"(_id integer PRIMARY KEY autoincrement," +
			"step TEXT," +
			"time TEXT," +
			"hour TEXT);";

	String sportEachTime72StepSql = "create table sportEachTime72Step" +
			"(_id integer PRIMARY KEY autoincrement," +
			"step TEXT," +
			"time TEXT," +
			"position TEXT);";

	String sportStepInfoSql = "create table sportStepInfo" +
			"(_id integer PRIMARY KEY autoincrement," +
			"step TEXT," +
			"distance TEXT," +
			"calories TEXT," +
			"sCount TEXT," +
			"time TEXT," +
			"targetSport text);";
	String healthScore = "create table healthScore" +
			"(_id integer PRIMARY KEY autoincrement," +
			"score TEXT," +
			"time TEXT);";

	public SportDB(Context context, String name,
				   SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * A fresh file gets all four tables in their current layout, including targetSport and sCount,
	 * so the onUpgrade steps only apply to older files.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(sportEachTimeStepSql);
		db.execSQL(sportStepInfoSql);
		db.execSQL(sportEachTime72StepSql);
		db.execSQL(healthScore);
	}

	/**
	 * The steps are cumulative, and each applies only when the target version is 6. For example,
	 * from version 3 the last two blocks run and add sportEachTime72Step and healthScore. From
	 * version 1 all four run: the targetSport and sCount columns first, then both tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion == 1 && newVersion == 6) {
			db.execSQL("alter table sportStepInfo add targetSport text");
		}
		if (oldVersion <= 2 && newVersion == 6) {
			db.execSQL("alter table sportStepInfo add sCount text");
		}
		if (oldVersion <= 3 && newVersion == 6) {
			db.execSQL(sportEachTime72StepSql);
		}
		if (oldVersion <= 4 && newVersion == 6) {
			db.execSQL(healthScore);
		}
	}

	/**
	 * getWritableDatabase runs onCreate or onUpgrade as needed before the transaction begins.
	 * Callers must end the transaction and close the database.
	 */
	public static SQLiteDatabase openDB(Context context) {
		SQLiteDatabase db = null;
		SportDB helper = new SportDB(context, FileUtils.getCacheDir()
				+ "/" + DB_NAME, null, DB_VSERSION);
		db = helper.getWritableDatabase();
		db.beginTransaction();
		return db;
	}
}
