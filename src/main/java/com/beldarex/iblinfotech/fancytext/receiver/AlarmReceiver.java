/*
 * Posts a notification each time its broadcast arrives; the notification is titled with the app's
 * name and opens Splash when tapped. On Android O and later, it first creates the notification
 * channel. Doing this on every call is allowed, because creating a channel with an existing id
 * does not add a second channel. The fixed notification id means a new reminder replaces the one
 * already shown instead of stacking beside it.
 */
package com.beldarex.iblinfotech.fancytext.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.beldarex.iblinfotech.fancytext.R;
import com.beldarex.iblinfotech.fancytext.Splash;

/**
 * The daily reminder that MenuScreen schedules: a notification with the app's name that opens the
 * app.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "daily_reminder";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across reminders and
        // refreshes its extras.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, Splash.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto-cancel removes the notification from the shade once it is tapped.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_font_selected)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Write your name in fancy styles today")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
