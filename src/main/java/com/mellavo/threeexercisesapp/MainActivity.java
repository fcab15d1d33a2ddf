/*
 * Menu screen. Each public method that takes a View starts one other screen with an explicit
 * intent, and the menu stays beneath that screen on the back stack.
 */
package com.mellavo.threeexercisesapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The menu: starts the workout or opens one of the settings screens.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}

	/**
	 * Public, void and taking one View: the signature Android needs for a handler named in a
	 * layout's onClick attribute.
	 */
	public void startExercise(View view){
		startActivity(new Intent(this, ExerciseStartActivity.class));
	}

	public void changeDifficulty(View view){
		startActivity(new Intent(this, DifficultyActivity.class));
	}

	public void changeRestTime(View view){
		startActivity(new Intent(this, ChangeRestTimeActivity.class));
	}

	public void setReminder(View view){
		startActivity(new Intent(this, SetReminderActivity.class));
	}
}
