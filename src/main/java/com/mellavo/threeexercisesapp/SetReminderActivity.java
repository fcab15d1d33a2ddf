package com.mellavo.threeexercisesapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.mellavo.threeexercisesapp.data.MyReceiver;
import com.mellavo.threeexercisesapp.data.SavingData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Saves a daily reminder time and either schedules or cancels a repeating alarm that broadcasts to
 * MyReceiver.
 */
public class SetReminderActivity extends Activity {
	/**
	 * Stored times are written and read with this 12-hour pattern in Locale.US, for example "07:30
	 * PM"; both sides must use the same pattern.
	 */
	public static final String TIME_FORMAT = "hh:mm a";
	TimePicker timePicker;
	ToggleButton toggleButton;
	private PendingIntent pendingIntent;
	private AlarmManager alarmManager;
		
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_reminder);
        
        timePicker = (TimePicker)findViewById(R.id.timePicker);
        toggleButton = (ToggleButton)findViewById(R.id.toggleButton);
        
        //If 24 hour format phone, format time picker to 24 hour format
        if (DateFormat.is24HourFormat(this)){
        	timePicker.setIs24HourView(true);
        	//Sets 24 hour wheel instead of 12
        	timePicker.setCurrentHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        }
        
        //Loads saved reminder time
        String time = SavingData.getReminderTime();
        boolean toggleButtonState = SavingData.getReminderState();
        
        // A null time means no time has been saved yet, so only the toggle state is restored.
        if (time != null){
                Date date = null;
        		//Gets hour and minute from time
	            SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);
	            try {
	                date = sdf.parse(time);
	            } catch (ParseException e) {
	                e.printStackTrace();
	            }
	            Calendar calendar = Calendar.getInstance();
	            calendar.setTime(date);
	            // HOUR_OF_DAY turns the AM/PM form into 0..23, so "07:30 PM" gives 19.
	            int hour = calendar.get(Calendar.HOUR_OF_DAY);
	            int minute = calendar.get(Calendar.MINUTE);
	            
	        	//Sets toggle button state
	            toggleButton.setChecked(toggleButtonState);
	            
	        	//Sets time picker to reflect current value of saved value
	        	timePicker.setCurrentHour(hour);
	        	timePicker.setCurrentMinute(minute);        	
        } else{
        	//Loads toggle button state
        	toggleButton.setChecked(toggleButtonState);        	
        }
    }
	
	
	//Sets alarm
    private void setReminder(){
    	//Sets calendar for current and specified time
    	Calendar calendar = Calendar.getInstance();
    	Calendar currentCalendar = Calendar.getInstance();
    	
    	//Gets current set time and sets the clock to the alarm to this specified time
    	calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
		calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());

    	//Formats time as 12 hour text
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        String currentTime = sdf.format(calendar.getTime());
        
        //Saves reminder time
        SavingData.setReminder(currentTime, true);    	
        
    	//Sets values for comparison between current and alarm time
    	//TimeInMillis returns time from 1970 into today
		long intendedTime = calendar.getTimeInMillis();
		long currentTimeMillis = currentCalendar.getTimeInMillis();
		
		//Needs three things to activate alarm -> Pending intent, time of alarm and frequency
		Intent intent = new Intent(getBaseContext(), MyReceiver.class);
		// Request code 0 and a MyReceiver intent match what cancelReminder builds, which is what lets
		// cancelReminder find and cancel this alarm.
		pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		//Compares current time and intended time
		if(intendedTime < currentTimeMillis){
			//If intended < current, set alarm for next day
			calendar.add(Calendar.DATE, 1);
			intendedTime = calendar.getTimeInMillis();
		}

		//Sets alarm
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				intendedTime, AlarmManager.INTERVAL_DAY, pendingIntent);
     }
    
    //Cancels alarm
    private void cancelReminder(){
		// The picker time is still saved with the state off, so it shows again the next time this
		// screen opens.
		Calendar calendar = Calendar.getInstance();
		
		//Sets alarm time
		calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
		calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
		
		//Formats time as 12 hour text
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        String currentTime = sdf.format(calendar.getTime());
        
        //Saves reminder time
        SavingData.setReminder(currentTime, false);
        
		//Retrieves pending intent corresponding to receiver
		Intent intent = new Intent(getBaseContext(), MyReceiver.class);	
		pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 0, intent, 0);
		
    	//Cancel following alarm
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		if (alarmManager != null){
			alarmManager.cancel(pendingIntent);
		}
    }
	
    /**
     * Both branches close the screen. On saves the time and schedules the alarm; off saves the
     * time and cancels the alarm.
     */
    public void saveSettings(View view){
    	//Checks reminder state when skipping away from it
		boolean on = toggleButton.isChecked();
		
		if (on) {
			//Sets reminder
			setReminder();
			finish();
		} else {
			//Cancel reminder
			cancelReminder();
			finish();
		}	
		
    }
    
    public void cancelSettings(View view){
		finish();
    }
    
}
