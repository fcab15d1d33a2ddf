/*
 * Starts whatever activity the package's launch intent names. It then clicks each menu button by
 * its visible text, checks which activity that click asked to start, and builds that screen to
 * show that it opens. The other tests use click and find.
 */
package com.mellavo.threeexercisesapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the manifest's launcher activity shows the menu, and each button opens its screen.
 * The README's start command runs this class; it prints the menu it opened.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherShowsMenuAndEachButtonOpensItsScreen() throws Exception {
		// The activity is read from the manifest, not named here, so the test follows whichever
		// activity is marked as the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.mellavo.threeexercisesapp");
		Activity menu = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("Opened " + menu.getTitle() + " (" + menu.getLocalClassName() + ")");

		// Parallel arrays: index i pairs a button label with the activity that button must start.
		int[] buttons = { R.string.start_workout, R.string.difficulty, R.string.rest_time_text, R.string.reminder };
		Class<?>[] screens = { ExerciseStartActivity.class, DifficultyActivity.class,
				ChangeRestTimeActivity.class, SetReminderActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			System.out.println("  [" + menu.getString(buttons[i]) + "]");
			click(menu, buttons[i]);
			// Robolectric records started activities instead of launching them, and this takes the
			// click's intent off that queue.
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup().get();
			System.out.println("    opens " + screen.getLocalClassName());
		}
	}

	/** Clicks the button whose text is the given string, as a user would. */
	static void click(Activity activity, int textId) {
		find(activity.getWindow().getDecorView(), activity.getString(textId)).performClick();
	}

	/**
	 * Depth-first search for the first Button whose text equals the string. It returns null if
	 * none matches, and click then throws NullPointerException.
	 */
	private static View find(View view, String text) {
		if (view instanceof Button && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
