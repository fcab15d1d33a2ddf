/*
 * Runs when the reminder alarm's broadcast arrives. It makes sure the notification channel exists,
 * then posts one notification with the app name and reminder text; tapping it opens the menu and
 * removes it.
 */
package com.mellavo.threeexercisesapp.data;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mellavo.threeexercisesapp.MainActivity;
import com.mellavo.threeexercisesapp.R;

/**
 * Called by the daily alarm that SetReminderActivity sets; posts a reminder that opens the menu.
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "reminder";
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent){
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists makes no second channel, so this can run on
		// every alarm. Notifications need a channel before they are posted.
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));

		//Tapping the notification opens the menu
		Intent menuIntent = new Intent(context, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, menuIntent, 0);

		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_reminder)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.reminder_text))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		// The id is fixed, so a new reminder replaces one that is still showing rather than adding
		// a second.
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
}
