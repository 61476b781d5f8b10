/*
 * Runs a time-limited foreground location session. onStartCommand posts the notification, checks
 * for a signed-in user and the fine-location permission, registers this service with each
 * available provider and schedules stopTask. Each update then reaches onLocationChanged, which
 * writes status and position, extends or starts a route point, and caches the position. stopTask
 * ends the service, and onDestroy unregisters and clears isRunning. Between updates, the "uinfo"
 * prefs keys routeKey, routeDay, routeLat and routeLon carry the current route point from one call
 * to the next.
 */
package com.ixnodor.wheresapplk.Utils;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.device.DeviceUtils;

/**
 * Foreground service that takes location fixes for TIME_OUT ms, one every TIME_INTERVAL ms, and
 * stops itself. Each fix updates the children of Location/<uid> that the map screens read, adds
 * to the day's route under History/<uid>/<"MMM dd"> and is kept in the "uinfo" prefs as
 * littleStoredLat/littleStoredLon.
 */
public class TrackingService extends Service implements LocationListener {

    /**
     * True from onCreate to onDestroy; the alarm, boot receiver and main screen start the service
     * only when it is false.
     */
    public static boolean isRunning = false;

    public static final String CHANNEL_ID = "tracking_channel";
    public static final int NOTIFICATION_ID = 4711;
    /**
     * A fix closer than this (or than its own accuracy) to the last route point extends that
     * point's "upto" instead of adding a new point.
     */
    public static final float SAME_PLACE_METRES = 50f;

    public LocationManager locationManager;
    public Handler handler;
    public String sessionId;
    /**
     * A single Runnable instance lets removeCallbacks in onStartCommand and onDestroy cancel
     * exactly the pending stop.
     */
    public final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            Log.d("TAGL", "Location Service timed out: " + sessionId);
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        // Uses the main looper so that stopTask and the location callbacks, which are also
        // requested on the main looper, run on the same thread.
        handler = new Handler(Looper.getMainLooper());
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called before the early returns, so even a session that stops at once has posted its
        // notification.
        startForeground(NOTIFICATION_ID, buildNotification());
        // A null intent gets the defaults of a 10000 ms window at 2000 ms intervals, which is
        // about five updates per enabled provider.
        int timeOut = intent == null ? 10000 : intent.getIntExtra("TIME_OUT", 10000);
        int interval = intent == null ? 2000 : intent.getIntExtra("TIME_INTERVAL", 2000);
        // sessionId is only used in the timeout log line.
        sessionId = intent == null ? "RESTARTED" : intent.getStringExtra("SESSION_ID");

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            // Nobody to report for (signed out): nothing to do.
            stopSelf();
            return START_NOT_STICKY;
        }
        boolean permitted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permitted) {
            // Without the permission no fix comes; the status is still reported so the friends'
            // screens show the permission warning.
            FirebaseDatabase.getInstance().getReference("Location").child(user.getUid()).updateChildren(deviceStatus(false));
            stopSelf();
            return START_NOT_STICKY;
        }
        // Clears any registration from an earlier start, so the listener only holds this start's
        // interval.
        locationManager.removeUpdates(this);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // A provider is used only if the device has it and it is switched on. If neither is,
            // no update arrives and the session simply ends at the timeout.
            if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
                // A minimum distance of 0 means updates are driven by the interval alone.
                locationManager.requestLocationUpdates(provider, interval, 0f, this, Looper.getMainLooper());
            }
        }
        // A new start (another TIME_OUT) restarts the countdown.
        handler.removeCallbacks(stopTask);
        handler.postDelayed(stopTask, timeOut);
        return START_NOT_STICKY;
    }

    public android.app.Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API level O, and creating the same id again reuses the
            // existing channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.tracking_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = new Intent(this, UsersActivity.class);
        // Tapping the notification opens UsersActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, open, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ico)
                .setContentTitle(getString(R.string.tracking_title))
                .setContentText(getString(R.string.tracking_text))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
    }

    /**
     * The device children of Location/<uid> besides the position.
     */
    public Map<String, Object> deviceStatus(boolean permitted) {
        // Keys are written exactly as spelled here, and whatever reads Location/<uid> depends on
        // those spellings.
        Map<String, Object> status = new HashMap<>();
        status.put("battry", DeviceUtils.batteryPercent(this));
        // DeviceTime is the wall-clock time of this write, not the time of the location.
        status.put("DeviceTime", System.currentTimeMillis());
        status.put("isSilent", DeviceUtils.ringerModeName(this));
        status.put("isLoc", DeviceUtils.isLocationEnabled(this));
        status.put("isPermission", permitted);
        status.put("ininfo", DeviceUtils.networkTypeName(this));
        return status;
    }

    @Override
    public void onLocationChanged(Location location) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        String uid = user.getUid();
        // Child updates only: Location/<uid>/mass is written by sign-up and stays.
        Map<String, Object> update = deviceStatus(true);
        // Uses the "latitute" and "longitute" keys, while route points under History use
        // "latitude" and "longitude"; each path keeps its own spelling.
        update.put("latitute", location.getLatitude());
        update.put("longitute", location.getLongitude());
        update.put("accuracy", (double) location.getAccuracy());
        FirebaseDatabase.getInstance().getReference("Location").child(uid).updateChildren(update);

        // Runs after the Location write, so the latest position is published even if the route
        // step only extends an existing point.
        addRoutePoint(uid, location);

        SharedPreferences.Editor editor = getSharedPreferences("uinfo", MODE_PRIVATE).edit();
        // Stored as floats. Near longitude 80 a float step is about 7.6e-6 degrees, which is under
        // a metre.
        editor.putFloat("littleStoredLat", (float) location.getLatitude());
        editor.putFloat("littleStoredLon", (float) location.getLongitude());
        editor.apply();
    }

    /**
     * The day's route: a fix near the last point of the same day moves that point's "upto" on;
     * any other fix starts a new point (with speed and direction when the fix has them).
     */
    public void addRoutePoint(String uid, Location location) {
        SharedPreferences prefs = getSharedPreferences("uinfo", MODE_PRIVATE);
        // The day key uses the location's own time in the default time zone, with English
        // three-letter months and a two-digit day. A new day always starts a new point, even at
        // the same place.
        String day = new SimpleDateFormat("MMM dd", Locale.ENGLISH).format(new Date(location.getTime()));
        DatabaseReference dayRef = FirebaseDatabase.getInstance().getReference("History").child(uid).child(day);
        String lastKey = prefs.getString("routeKey", null);
        String lastDay = prefs.getString("routeDay", null);
        // The 0,0 defaults only matter when lastKey is null, and then the distance is never used.
        float lastLat = prefs.getFloat("routeLat", 0f);
        float lastLon = prefs.getFloat("routeLon", 0f);
        float distance = DeviceUtils.haversineDistance(lastLat, lastLon, (float) location.getLatitude(), (float) location.getLongitude());
        long time = location.getTime();
        // The radius is the larger of 50 m and the accuracy. With 30 m accuracy it is 50 m. With
        // 120 m accuracy, a reading 80 m away still extends the last point.
        if (lastKey != null && day.equals(lastDay) && distance < Math.max(SAME_PLACE_METRES, location.getAccuracy())) {
            // Only "upto" moves, so StartTime stays fixed and the point spans from StartTime to
            // upto.
            dayRef.child(lastKey).child("upto").setValue(time);
            return;
        }
        // push creates a new unique child key under the day.
        DatabaseReference point = dayRef.push();
        Map<String, Object> values = new HashMap<>();
        values.put("latitude", location.getLatitude());
        values.put("longitude", location.getLongitude());
        values.put("accuracy", (double) location.getAccuracy());
        values.put("StartTime", time);
        if (location.hasSpeed() && location.getSpeed() > 0f) {
            // Truncated to whole units, so 3.7 is stored as 3 and any speed below 1 is stored as
            // 0. A direction is stored only along with a speed.
            values.put("speed", (long) location.getSpeed());
            if (location.hasBearing()) {
                values.put("direction", location.getBearing());
            }
        }
        point.setValue(values);
        // The reference position is saved only when a point is created. Slow drift therefore keeps
        // extending the point until it is the radius away from where the point started.
        prefs.edit().putString("routeKey", point.getKey()).putString("routeDay", day)
                .putFloat("routeLat", (float) location.getLatitude())
                .putFloat("routeLon", (float) location.getLongitude()).apply();
    }

    /**
     * Provider changes are not acted on; the session still ends through stopTask.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        // Cancels the pending stop and unregisters before clearing isRunning, so a new start
        // triggered by the flag does not meet a half-torn-down session.
        handler.removeCallbacks(stopTask);
        locationManager.removeUpdates(this);
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }
}
