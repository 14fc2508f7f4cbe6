/*
 * Robolectric tests of MenuScreen. Its buttons start TextArt and NameArt, and they start
 * ViewSavedTextArt only after storage permissions are granted. A first run stores today's date
 * under SAVE_DATE without prompting, while an earlier stored date shows the rate dialog and
 * rewrites the date. The screen also schedules a daily alarm at 8:30, whose broadcast
 * AlarmReceiver turns into a notification. Each call to open builds a fresh activity, and
 * preferences carry over within one test, so a second open sees what the first stored.
 */
package com.beldarex.iblinfotech.fancytext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.beldarex.iblinfotech.fancytext.receiver.AlarmReceiver;
import com.beldarex.iblinfotech.fancytext.util.GlobalClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Uses the same yyyy/MM/dd pattern as the stored SAVE_DATE value, so the two compare as
     * strings.
     */
    private final String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

    private MenuScreen open() {
        return Robolectric.buildActivity(MenuScreen.class).setup().get();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MenuScreen menu = open();
        menu.findViewById(R.id.btn_fancy_text).performClick();
        assertEquals(TextArt.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.btn_fancy_art).performClick();
        assertEquals(NameArt.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // My Art waits for the permissions; denied, the menu stays.
        menu.findViewById(R.id.btn_fancy_myart).performClick();
        // Without granted permissions, the click starts the permission request instead of the
        // screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(menu).getNextStartedActivity().getAction());
        String[] permissions = shadowOf(menu).getLastRequestedPermission().requestedPermissions;
        // Request code 200 with three results of -1, the value of
        // PackageManager.PERMISSION_DENIED.
        menu.onRequestPermissionsResult(200, permissions, new int[]{-1, -1, -1});
        assertNull(shadowOf(menu).getNextStartedActivity());
        // Once the permissions are granted, the second click goes straight to ViewSavedTextArt.
        shadowOf(menu.getApplication()).grantPermissions(permissions);
        menu.findViewById(R.id.btn_fancy_myart).performClick();
        assertEquals(ViewSavedTextArt.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunStoresTodayWithoutPrompt() {
        open();
        assertEquals(today, GlobalClass.getPrefrenceString(context, "SAVE_DATE", "0"));
        // No dialog appears on the first launch or on a second launch the same day.
        assertNull(ShadowDialog.getLatestDialog());
        open();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterDayPromptsToRate() {
        // Stores an earlier date, so this launch must prompt and rewrite the date to today.
        GlobalClass.setPrefrenceString(context, "SAVE_DATE", "2020/01/31");
        MenuScreen menu = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(today, GlobalClass.getPrefrenceString(context, "SAVE_DATE", "0"));

        dialog.findViewById(R.id.iv_rate).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        // The market link is recorded as started, so the web fallback did not run.
        assertEquals(Uri.parse("market://details?id=" + context.getPackageName()), store.getData());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void dailyReminderPostsNotification() {
        open();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The repeating alarm's interval is one day, and its trigger time, read in the local
        // calendar, must fall at 8:30.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm's PendingIntent targets AlarmReceiver, so its intent can be handed straight to
        // onReceive below.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertEquals("Yes", GlobalClass.getPrefrenceString(context, "is_first_time_launch", ""));

        // A later visit schedules no second alarm.
        am.cancel(alarm.operation);
        open();
        assertNull(shadowOf(am).getNextScheduledAlarm());

        // Calls onReceive directly with the scheduled intent instead of waiting for the alarm to
        // fire.
        new AlarmReceiver().onReceive(context, broadcast);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        // The notification's tap intent must open Splash.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), opens.getComponent().getClassName());
    }
}
