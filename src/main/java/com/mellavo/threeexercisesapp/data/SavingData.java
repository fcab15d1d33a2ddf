package com.mellavo.threeexercisesapp.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.mellavo.threeexercisesapp.R;

/**
 * The app's settings, kept in its SharedPreferences. ThreeExercisesApplication calls init before
 * any screen reads them.
 */
public class SavingData {
	private static final String PREFS_NAME = "settings";
	private static final String DIFFICULTY = "difficulty";
	private static final String REST_TIME = "restTime";
	private static final String REMINDER_TIME = "reminderTime";
	private static final String REMINDER_STATE = "reminderState";
	private static SharedPreferences prefs;

	public static void init(Context context){
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	//The checked radio button's id, easy until one is saved
	public static int getDifficulty(){
		return prefs.getInt(DIFFICULTY, R.id.radio_easy);
	}

	public static void setDifficulty(int difficulty){
		prefs.edit().putInt(DIFFICULTY, difficulty).apply();
	}

	//Rest time in seconds, 30 until one is saved
	public static int getRestTime(){
		return prefs.getInt(REST_TIME, 30);
	}

	public static void setRestTime(int restTime){
		prefs.edit().putInt(REST_TIME, restTime).apply();
	}

	//The "hh:mm a" time, null until one is saved
	public static String getReminderTime(){
		return prefs.getString(REMINDER_TIME, null);
	}

	public static boolean getReminderState(){
		return prefs.getBoolean(REMINDER_STATE, false);
	}

	public static void setReminder(String time, boolean state){
		prefs.edit().putString(REMINDER_TIME, time).putBoolean(REMINDER_STATE, state).apply();
	}
}
