/*
 * Fires on each alarm to keep location tracking going and re-arms itself. It starts
 * TrackingService if it is not running, replaces its own one-shot alarm with a new one 15 minutes
 * ahead, then checks GPS and the location permissions and posts localized notifications for what
 * is missing. Because each firing schedules only the next one, the alarms form a chain, which
 * AutoStartUp restarts with the same request code. onReceive stores the context field first
 * because getUserLocale and showNotification read it.
 */
package com.ixnodor.wheresapplk.AlarmTasks;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.StartActivity;
import com.ixnodor.wheresapplk.Utils.TrackingService;

import java.util.Locale;

public class TimerService extends BroadcastReceiver {

    /**
     * Set at the very start of onReceive; the instance methods below depend on it and would fail
     * if called before onReceive ran.
     */
    public Context context;

    /**
     * Resolves a string resource in a chosen locale without changing the app's own configuration.
     * From JELLY_BEAN_MR1 it reads through a separate context built from a copy of the
     * configuration; older versions briefly swap the locale of the shared Resources.
     */
    public static String getLocalizedText(Locale l, int resID, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration conf2 = new Configuration(context.getResources().getConfiguration());
            conf2.setLocale(l);
            Context localizedContext = context.createConfigurationContext(conf2);
            return localizedContext.getText(resID).toString();
        } else {

            // This path changes the shared Resources, so the restore below is needed, or every
            // later lookup in the app would stay in locale l.
            Resources res = context.getResources();
            Configuration conf = res.getConfiguration();
            Locale savedLocale = conf.locale;
            conf.locale = l;
            res.updateConfiguration(conf, null);
            String ret = res.getString(resID);
            // restore locale
            conf.locale = savedLocale;
            res.updateConfiguration(conf, null);
            return ret;
        }
    }

    /**
     * Reads "lang" from the "uinfo" preferences, defaulting to "en". "si" and "ta" map to those
     * locales, and any other stored value falls back to English.
     */
    public Locale getUserLocale() {
        SharedPreferences pref = context.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
        String lang = pref.getString("lang", "en");
        if (lang.equals("si")) {
            return new Locale("si");
        } else if (lang.equals("ta")) {
            return new Locale("ta");
        } else {
            return new Locale("en");
        }
    }

    /**
     * Posts a high-priority notification whose tap opens the location source settings, or
     * StartActivity when channelToHide is "location_permission". The key's hashCode is both the
     * PendingIntent request code and the notification id. Repeated calls with the same key
     * therefore replace the earlier notification, while "location" and "location_permission" can
     * show side by side.
     */
    public void showNotification(Context context, String title, String body, String channelToHide) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

        if (channelToHide.equals("location_permission")) {
            intent = new Intent(this.context, StartActivity.class);
        }
        // The receiver's context is not an activity, so NEW_TASK is needed to launch from it;
        // CLEAR_TASK drops whatever task the target already had.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, channelToHide.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String NOTIFICATION_CHANNEL_ID = "my_channel_id_01";
        // Channels exist only from O. Creating one whose id already exists does not reset a user's
        // changes, so doing it on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Alert Notifications", NotificationManager.IMPORTANCE_HIGH);


            // Configure the notification channel.
            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

        builder.setAutoCancel(true);
        builder.setVibrate(new long[]{300, 300});
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.ico);
        builder.setTicker("WheresApp");
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(body);

        builder.setStyle(bigTextStyle);

        builder.setContentIntent(pendingIntent);

        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        builder.setContentTitle(title);
        builder.setContentText(body);

        // The same id as the request code above, so a newer notification with the same key
        // overwrites the older one.
        notificationManager.notify(channelToHide.hashCode(), builder.build());


    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Must come first: getUserLocale, the GPS check and showNotification all read this field.
        this.context = context;
        Intent service = new Intent(context, TrackingService.class);
        service.putExtra("SESSION_ID", "FROM_TIMER");
        service.putExtra("TIME_OUT", 15000);
        service.putExtra("TIME_INTERVAL", 2000);
        // Same start logic and extras as AutoStartUp, so a service launched from either place gets
        // identical settings.
        if (!TrackingService.isRunning) {
            Log.d("TAGL", "By timer: Location Service started again");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(service);
            } else {
                context.startService(service);
            }
        }

        //********************Timer*************************//
        Intent alarmIntent = new Intent(context, TimerService.class);
        // If an alarm with this request code and target is still pending, it is cancelled before
        // re-arming, so the chain never holds two alarms. With none pending, FLAG_NO_CREATE yields
        // null and nothing is cancelled.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 12346, alarmIntent, PendingIntent.FLAG_NO_CREATE);

        boolean alarmUp = (pIntent != null);

        if (alarmUp) {
            PendingIntent intent2 = PendingIntent.getBroadcast(context, 12346, alarmIntent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(intent2);
        }

        Log.d("TAG", "scheduleAlarm: ok");
        // The PendingIntent is obtained again after the cancel. The new alarm is 900000 ms, or 15
        // minutes, ahead, matching AutoStartUp's interval.
        pIntent = PendingIntent.getBroadcast(context, 12346, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        long firstMillis = System.currentTimeMillis();

        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Log.d("TAG", "repeatAlarm: run again");
            alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, firstMillis + 15 * 60 * 1000, pIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            alarm.setExact(AlarmManager.RTC_WAKEUP, firstMillis + 15 * 60 * 1000, pIntent);
        } else {
            alarm.set(AlarmManager.RTC_WAKEUP, firstMillis + 15 * 60 * 1000, pIntent);
        }

        //check gps enabled
        LocationManager locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled;
        // Any exception from the provider check is swallowed. No GPS notification is shown then,
        // and the permission checks below still run.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gps_enabled) {
                showNotification(this.context, "Location settings", getLocalizedText(getUserLocale(), R.string.betterlocation, this.context), "location");
            }
        } catch (Exception ignored) {
        }

        // From Q, background location is a separate permission, so missing either fine or
        // background location triggers the prompt; older versions check only fine location. Both
        // use the key "location_permission", so tapping opens StartActivity rather than settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this.context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showNotification(this.context, "Location permissions", getLocalizedText(getUserLocale(), R.string.permission_rotate, this.context), "location_permission");
            }
        } else {
            if (ContextCompat.checkSelfPermission(this.context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showNotification(this.context, "Location permissions", getLocalizedText(getUserLocale(), R.string.permission_rotate, this.context), "location_permission");
            }
        }


    }
}
