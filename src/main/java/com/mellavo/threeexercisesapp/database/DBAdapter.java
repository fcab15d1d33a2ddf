/*
 * Holds one SQLite table of workout dates. Construct it, call open before insertDate, then call
 * close. The helper creates the table the first time the database file is opened.
 */
package com.mellavo.threeexercisesapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores one row with its date for each finished workout.
 */
public class DBAdapter {
	public static final String DATABASE_NAME = "threeexercises.db";
	public static final String TABLE_WORKOUTS = "workouts";
	public static final String KEY_DATE = "date";
	private static final int DATABASE_VERSION = 1;
	/**
	 * _id autoincrements, so each insertDate adds a new row, even when the date repeats. Dates are
	 * stored as text.
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE " + TABLE_WORKOUTS
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_DATE + " TEXT NOT NULL)";

	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context){
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db){
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		}
	}

	public DBAdapter(Context context){
		dbHelper = new DatabaseHelper(context);
	}

	public void open(){
		// Opens the file, or creates it; insertDate before this fails because db is still null.
		db = dbHelper.getWritableDatabase();
	}

	public void insertDate(String date){
		ContentValues values = new ContentValues();
		values.put(KEY_DATE, date);
		db.insert(TABLE_WORKOUTS, null, values);
	}

	public void close(){
		dbHelper.close();
	}
}
