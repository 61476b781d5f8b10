/*
 * Keeps the periodic location work alive after a device boot, an app update or a date change. It
 * makes sure a one-shot alarm aimed at TimerService is pending and that TrackingService is
 * running. The alarm check and the service start are independent, so the service is started even
 * when the alarm was already pending.
 */
package com.ixnodor.wheresapplk.AlarmTasks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.ixnodor.wheresapplk.Utils.TrackingService;

public class AutoStartUp extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the three listed actions do any work; every other action falls to default and
        // returns with nothing done.
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
            case Intent.ACTION_MY_PACKAGE_REPLACED:
            case Intent.ACTION_DATE_CHANGED:
                //**********************Timer*************************//

                Intent alarmIntent = new Intent(context, TimerService.class);
                // FLAG_NO_CREATE returns null instead of creating, so this only probes whether an
                // alarm PendingIntent with this request code and target already exists.
                // TimerService builds the same pair, so both classes see the same alarm.
                PendingIntent pIntent = PendingIntent.getBroadcast(context, 12346, alarmIntent, PendingIntent.FLAG_NO_CREATE);

                boolean alarmUp = (pIntent != null);

                Log.d("TAG", "scheduleAlarm: ok");
                if (!alarmUp) {
                    Log.d("TAG", "scheduleAlarm: is not working");
                    // FLAG_UPDATE_CURRENT creates or reuses that same PendingIntent, so the alarm
                    // set here is the one TimerService later cancels and re-arms.
                    PendingIntent intent2 = PendingIntent.getBroadcast(context, 12346, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    long firstMillis = System.currentTimeMillis();
                    AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        // 15 * 60 * 1000 = 900000 ms, so the alarm fires 15 minutes from now. The
                        // branches pick the strongest exact call the API level offers; from M it
                        // may also fire while the device is idle.
                        alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, firstMillis + 15 * 60 * 1000, intent2);
                    } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        alarm.setExact(AlarmManager.RTC_WAKEUP, firstMillis + 15 * 60 * 1000, intent2);
                    } else {
                        alarm.set(AlarmManager.RTC_WAKEUP, firstMillis + 15 * 60 * 1000, intent2);
                    }
                }
                //Start Location Service
                Intent service = new Intent(context, TrackingService.class);
                service.putExtra("TIME_OUT", 15000);
                service.putExtra("SESSION_ID", "FROM_TIMER");
                service.putExtra("TIME_INTERVAL", 2000);
                // The static isRunning flag prevents a second start. From O a start like this has
                // to go through startForegroundService.
                if (!TrackingService.isRunning) {
                    Log.d("TAGL", "By bootup: Location Service started again");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(service);
                    } else {
                        context.startService(service);
                    }
                }
                break;
            default:
                break;
        }

    }

}
