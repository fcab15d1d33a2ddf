package com.mellavo.threeexercisesapp;

import android.app.Application;

import com.mellavo.threeexercisesapp.data.SavingData;

/**
 * Sets SavingData up before any screen, however Android starts it, reads the settings.
 */
public class ThreeExercisesApplication extends Application {
	@Override
	public void onCreate(){
		super.onCreate();
		SavingData.init(this);
	}
}
