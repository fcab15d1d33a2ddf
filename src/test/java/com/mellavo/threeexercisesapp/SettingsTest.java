/*
 * Drives the difficulty, rest time and reminder screens through their widgets and their save or
 * cancel buttons, then reads SavingData to see what was stored. The reminder tests also read the
 * alarm manager's shadow, and fire the scheduled alarm to check the notification MyReceiver posts.
 */
package com.mellavo.threeexercisesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.text.SpannedString;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.mellavo.threeexercisesapp.data.InputFilterMinMax;
import com.mellavo.threeexercisesapp.data.MyReceiver;
import com.mellavo.threeexercisesapp.data.SavingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/**
 * The difficulty, rest time and reminder screens, and the reminder's notification.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void difficultyShowsSavesAndCancels() {
		DifficultyActivity screen = Robolectric.buildActivity(DifficultyActivity.class).setup().get();
		RadioGroup group = screen.findViewById(R.id.radioGroupDifficulty);
		// Nothing has been saved yet, so SavingData's default easy id is the one checked.
		assertEquals(R.id.radio_easy, group.getCheckedRadioButtonId());
		group.check(R.id.radio_hard);
		MainActivityTest.click(screen, R.string.save);
		assertTrue(screen.isFinishing());
		assertEquals(R.id.radio_hard, SavingData.getDifficulty());

		screen = Robolectric.buildActivity(DifficultyActivity.class).setup().get();
		group = screen.findViewById(R.id.radioGroupDifficulty);
		assertEquals(R.id.radio_hard, group.getCheckedRadioButtonId());
		group.check(R.id.radio_medium);
		// Cancel finishes the screen without saving, so medium is dropped and hard stays stored.
		MainActivityTest.click(screen, R.string.cancel);
		assertTrue(screen.isFinishing());
		assertEquals(R.id.radio_hard, SavingData.getDifficulty());
	}

	@Test
	public void restTimeStepsWithinBoundsAndSaves() {
		// Starting at 98 shows the upper bound: the first plus gives 99 and the second leaves it
		// at 99.
		SavingData.setRestTime(98);
		ChangeRestTimeActivity screen = Robolectric.buildActivity(ChangeRestTimeActivity.class).setup().get();
		EditText number = screen.findViewById(R.id.editTextNumber);
		assertEquals("98", number.getText().toString());
		screen.findViewById(R.id.buttonPlus).performClick();
		screen.findViewById(R.id.buttonPlus).performClick();
		assertEquals("99", number.getText().toString());
		// Appending would make 995, which is out of range, so the field keeps 99.
		number.getText().append("5");
		assertEquals("99", number.getText().toString());
		number.setText("1");
		// From 1, the first minus gives 0 and the second leaves it at 0.
		screen.findViewById(R.id.buttonMinus).performClick();
		screen.findViewById(R.id.buttonMinus).performClick();
		assertEquals("0", number.getText().toString());

		// An empty field is not saved: the screen stays open, the field shows 0 and the stored
		// value is still 98.
		number.setText("");
		MainActivityTest.click(screen, R.string.save);
		assertEquals("0", number.getText().toString());
		assertFalse(screen.isFinishing());
		assertEquals(98, SavingData.getRestTime());
		number.setText("45");
		MainActivityTest.click(screen, R.string.save);
		assertTrue(screen.isFinishing());
		assertEquals(45, SavingData.getRestTime());

		// A new workout uses the saved 45 as its rest countdown after the first Done.
		ExerciseStartActivity workout = Robolectric.buildActivity(ExerciseStartActivity.class).setup().get();
		MainActivityTest.click(workout, R.string.done);
		assertEquals("45", WorkoutTest.text(workout, R.id.textViewCounter));

		screen = Robolectric.buildActivity(ChangeRestTimeActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.editTextNumber)).setText("7");
		MainActivityTest.click(screen, R.string.cancel);
		assertEquals(45, SavingData.getRestTime());
	}

	@Test
	public void inputFilterRefusesNumbersOutOfRangeAndNonNumbers() {
		// Each call passes the typed text and the range of the old text it replaces; null accepts
		// the edit and "" refuses it. "9" at 0 of "9" makes 99, accepted. "1" inserted before "00"
		// makes 100, refused. "1" replacing the first 0 makes 10, accepted. "-5" parses as -5,
		// below 0. "a" is not a number.
		InputFilterMinMax filter = new InputFilterMinMax(0, 99);
		assertNull(filter.filter("9", 0, 1, new SpannedString("9"), 0, 0));
		assertNull(filter.filter("0", 0, 1, new SpannedString(""), 0, 0));
		assertEquals("", filter.filter("1", 0, 1, new SpannedString("00"), 0, 0));
		assertNull(filter.filter("1", 0, 1, new SpannedString("00"), 0, 1));
		assertEquals("", filter.filter("-", 0, 1, new SpannedString("5"), 0, 0));
		assertEquals("", filter.filter("a", 0, 1, new SpannedString(""), 0, 0));
	}

	@Test
	public void reminderOnSetsDailyAlarmAndOffCancelsIt() {
		SetReminderActivity screen = Robolectric.buildActivity(SetReminderActivity.class).setup().get();
		assertFalse(((ToggleButton) screen.findViewById(R.id.toggleButton)).isChecked());
		TimePicker picker = screen.findViewById(R.id.timePicker);
		// Set in 24-hour form; the saved text is the 12-hour string 07:30 PM.
		picker.setCurrentHour(19);
		picker.setCurrentMinute(30);
		((ToggleButton) screen.findViewById(R.id.toggleButton)).setChecked(true);
		MainActivityTest.click(screen, R.string.save);
		assertTrue(screen.isFinishing());
		assertEquals("07:30 PM", SavingData.getReminderTime());
		assertTrue(SavingData.getReminderState());

		ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		long now = System.currentTimeMillis();
		// The first trigger falls within the coming day at 19:30 local time, and the alarm repeats
		// every INTERVAL_DAY.
		assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));

		// A new screen restores the picker and the toggle from the saved time and state.
		screen = Robolectric.buildActivity(SetReminderActivity.class).setup().get();
		picker = screen.findViewById(R.id.timePicker);
		assertEquals(19, (int) picker.getCurrentHour());
		assertEquals(30, (int) picker.getCurrentMinute());
		ToggleButton toggle = screen.findViewById(R.id.toggleButton);
		assertTrue(toggle.isChecked());
		toggle.setChecked(false);
		MainActivityTest.click(screen, R.string.save);
		// Saving with the toggle off cancels the alarm but keeps the time, with the state false.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals("07:30 PM", SavingData.getReminderTime());
		assertFalse(SavingData.getReminderState());
	}

	@Test
	public void reminderAlarmPostsNotificationThatOpensMenu() {
		// The picker keeps whatever time it shows; only the toggle matters here.
		SetReminderActivity screen = Robolectric.buildActivity(SetReminderActivity.class).setup().get();
		((ToggleButton) screen.findViewById(R.id.toggleButton)).setChecked(true);
		MainActivityTest.click(screen, R.string.save);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
		// fireAlarm sends the alarm's broadcast. Idling runs anything it queued on the main thread
		// before the notification is read.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();

		Context app = RuntimeEnvironment.getApplication();
		Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals(MainActivity.class.getName(),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
