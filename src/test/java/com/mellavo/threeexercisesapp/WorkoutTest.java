/*
 * Tests ExerciseStartActivity, FinishExerciseActivity and FitnessExercise. The workout is driven
 * by clicking Done and Skip and by moving the main looper's clock with idle, so rests end without
 * real waiting. The tests read labels, the progress bar, the activity's sp sound pool and the
 * workout database to check the results. SettingsTest also uses text.
 */
package com.mellavo.threeexercisesapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellavo.threeexercisesapp.data.Exercise;
import com.mellavo.threeexercisesapp.data.SavingData;
import com.mellavo.threeexercisesapp.database.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The workout from its first exercise to the finish screen, and the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

	/**
	 * Reads a TextView's current text by id; the cast throws if the id names another kind of view.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Moves the main looper's clock forward and runs every callback due in that time, so a
	 * 30-second rest ends at once.
	 */
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void workoutRunsThroughRestsToTheFinishScreen() {
		ExerciseStartActivity workout = Robolectric.buildActivity(ExerciseStartActivity.class).setup().get();
		ProgressBar progress = workout.findViewById(R.id.progressBar);
		assertEquals("Push-ups", text(workout, R.id.txtExerciseName));
		assertEquals("Perform 15 Push-ups", text(workout, R.id.txtExerciseDetails));
		assertTrue(((AnimationDrawable) ((ImageView) workout.findViewById(R.id.imageView)).getDrawable()).isRunning());

		// Eight rounds. Each Done shows a rest of the default 30 seconds and raises progress by
		// one. Skip is still shown halfway through the rest, and after 30 seconds Done is back for
		// the next exercise.
		for (int done = 1; done < 9; done++) {
			MainActivityTest.click(workout, R.string.done);
			assertEquals("30", text(workout, R.id.textViewCounter));
			assertEquals(View.VISIBLE, workout.findViewById(R.id.btnSkip).getVisibility());
			assertEquals(done, progress.getProgress());
			idle(15);
			assertEquals(View.VISIBLE, workout.findViewById(R.id.btnSkip).getVisibility());
			idle(15);
			assertEquals(View.VISIBLE, workout.findViewById(R.id.btnDone).getVisibility());
		}
		// After eight rests the ninth exercise shows, and the finish sound has been played at
		// least once.
		assertEquals("Perform 10 Squats", text(workout, R.id.txtExerciseDetails));
		// Read by its field name, so renaming sp breaks this line.
		SoundPool sounds = ReflectionHelpers.getField(workout, "sp");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.finish));

		// The ninth Done raises progress to 9 and starts the finish screen instead of a rest.
		MainActivityTest.click(workout, R.string.done);
		assertEquals(9, progress.getProgress());
		assertEquals(FinishExerciseActivity.class.getName(),
				shadowOf(workout).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void restOfZeroSkipAndPauseAffectTheRest() {
		// With a rest of 0, Done moves straight to the next exercise.
		SavingData.setRestTime(0);
		ExerciseStartActivity workout = Robolectric.buildActivity(ExerciseStartActivity.class).setup().get();
		MainActivityTest.click(workout, R.string.done);
		assertEquals("Perform 40 Crunches", text(workout, R.id.txtExerciseDetails));

		// Skip ends the rest and its timer
		SavingData.setRestTime(30);
		MainActivityTest.click(workout, R.string.done);
		MainActivityTest.click(workout, R.string.skip);
		assertEquals("Perform 15 Squats", text(workout, R.id.txtExerciseDetails));
		// 31 seconds is past the 30-second rest, so a timer left running would have changed the
		// exercise by now.
		idle(31);
		assertEquals("Perform 15 Squats", text(workout, R.id.txtExerciseDetails));

		// A rest that ends while paused still moves on, without the sound
		MainActivityTest.click(workout, R.string.done);
		workout.onPause();
		idle(31);
		assertEquals("Perform 5 Push-ups", text(workout, R.id.txtExerciseDetails));
		SoundPool sounds = ReflectionHelpers.getField(workout, "sp");
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.finish));
	}

	@Test
	public void savedDifficultyChoosesTheList() {
		// Difficulty is stored as a radio button id: hard shows 40 push-ups, medium 20, and easy
		// 15 in the first test.
		SavingData.setDifficulty(R.id.radio_hard);
		ExerciseStartActivity workout = Robolectric.buildActivity(ExerciseStartActivity.class).setup().get();
		assertEquals("Perform 40 Push-ups", text(workout, R.id.txtExerciseDetails));
		SavingData.setDifficulty(R.id.radio_medium);
		workout = Robolectric.buildActivity(ExerciseStartActivity.class).setup().get();
		assertEquals("Perform 20 Push-ups", text(workout, R.id.txtExerciseDetails));
	}

	@Test
	public void backAsksBeforeLeavingTheWorkout() {
		ExerciseStartActivity workout = Robolectric.buildActivity(ExerciseStartActivity.class).setup().get();
		// Back opens a confirm dialog. The negative button keeps the workout; the positive one
		// finishes it.
		workout.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Zero seconds runs work already queued on the main thread without moving the clock.
		idle(0);
		assertFalse(workout.isFinishing());

		workout.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(workout.isFinishing());
	}

	@Test
	public void finishScreenStoresTodayIgnoresBackAndReturnsToMenu() {
		FinishExerciseActivity finish = Robolectric.buildActivity(FinishExerciseActivity.class).setup().get();
		// A second finish screen is built so the table holds two rows; each creation stores
		// today's date once.
		Robolectric.buildActivity(FinishExerciseActivity.class).setup();
		assertEquals("Congratulations you are done with today's workout.", text(finish, R.id.textViewFinishMessage));

		// Opens the same file read-only by its path, apart from DBAdapter.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(finish.getDatabasePath(DBAdapter.DATABASE_NAME).getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		Cursor dates = db.rawQuery("SELECT " + DBAdapter.KEY_DATE + " FROM " + DBAdapter.TABLE_WORKOUTS, null);
		// Compared as yyyy-MM-dd text in the default time zone.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		assertEquals(2, dates.getCount());
		while (dates.moveToNext())
			assertEquals(today, dates.getString(0));
		dates.close();
		db.close();

		// Back is ignored on this screen. The menu button starts MainActivity, and its flags are
		// exactly FLAG_ACTIVITY_CLEAR_TOP with no others.
		finish.onBackPressed();
		assertFalse(finish.isFinishing());
		MainActivityTest.click(finish, R.string.menu);
		Intent menu = shadowOf(finish).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags());
	}

	@Test
	public void copyDBCopiesMoreThanOneBufferWhole() throws Exception {
		// The i-to-byte cast wraps every 256, so the bytes vary, and any dropped, repeated or
		// reordered chunk fails the exact comparison.
		byte[] data = new byte[2500];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		Robolectric.buildActivity(FinishExerciseActivity.class).setup().get()
				.CopyDB(new ByteArrayInputStream(data), copy);
		assertArrayEquals(data, copy.toByteArray());
	}

	@Test
	public void fitnessExerciseWrapsAndShufflesIntoEveryOrder() {
		Exercise a = new Exercise("A", "pushup", 1), b = new Exercise("B", "crunch", 2);
		FitnessExercise exercises = new FitnessExercise(new Exercise[] { a, b });
		// nextExercise wraps after the last exercise: a, b, then a again.
		assertEquals(a, exercises.nextExercise());
		assertEquals(b, exercises.nextExercise());
		assertEquals(a, exercises.nextExercise());

		Exercise[] list = { a, b, new Exercise("C", "squats", 3) };
		Set<String> orders = new HashSet<>();
		// randomize shuffles the given array in place, since list is read afterwards. If the
		// shuffles are uniform, the chance that one of the six orders never appears in 300 runs is
		// about (5/6)^300, roughly 10^-24.
		for (int i = 0; i < 300; i++) {
			new FitnessExercise(list).randomize();
			orders.add(list[0].getExerciseName() + list[1].getExerciseName() + list[2].getExerciseName());
		}
		assertEquals(new HashSet<>(Arrays.asList("ABC", "ACB", "BAC", "BCA", "CAB", "CBA")), orders);
	}
}
