/*
 * Robolectric tests of background location reporting: TrackingService writing fixes to
 * Location/<uid> and the day's route under History, TimerService starting it from the alarm,
 * AutoStartUp arming the alarm at boot, and a few DeviceUtils helpers. Every test starts signed
 * in, and the uid returned by signIn keys every database path. The static
 * TrackingService.isRunning flag is cleared so an earlier test cannot leak into the next. Services
 * are driven through ServiceController, the shadow LocationManager is fed simulated GPS fixes, and
 * time moves only when the main looper is idled.
 */
package com.ixnodor.wheresapplk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;

import com.ixnodor.wheresapplk.AlarmTasks.AutoStartUp;
import com.ixnodor.wheresapplk.AlarmTasks.TimerService;
import com.ixnodor.wheresapplk.Utils.TrackingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.device.DeviceUtils;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest extends MainAreaTestBase {
    /**
     * The uid returned by signIn. Every Location/ and History/ path the tests read is built from
     * it.
     */
    String me;

    @Before
    public void setUp() {
        me = signIn();
        // isRunning is static, so without this reset it would keep the value left by the previous
        // test's service.
        TrackingService.isRunning = false;
    }

    /**
     * Starts TrackingService with the extras the timer path uses: TIME_OUT 10000 ms and SESSION_ID
     * FROM_TIMER. The permission is granted before create(). GPS is switched on through the
     * service's locationManager field after create() and before startCommand, so the provider is
     * already on when the command is handled.
     */
    ServiceController<TrackingService> service(boolean permitted) {
        if (permitted) {
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        ServiceController<TrackingService> c = Robolectric.buildService(TrackingService.class,
                new Intent().putExtra("TIME_OUT", 10000).putExtra("SESSION_ID", "FROM_TIMER")).create();
        shadowOf(c.get().locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return c.startCommand(0, 1);
    }

    /**
     * A GPS fix with 10 m accuracy. It is stamped with the current elapsed realtime, so its age
     * measured against SystemClock is zero.
     */
    static Location fix(double lat, double lon, long time) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(10f);
        l.setTime(time);
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @Test
    public void fixesBecomeTheLocationAndTheDaysRouteUntilTheTimeOut() {
        // A field already present under the node. Asserting it is still "kept" later shows the
        // service updates single fields instead of replacing the node.
        put("Location/" + me + "/mass", "kept");
        ServiceController<TrackingService> c = service(true);
        assertTrue(TrackingService.isRunning);
        assertNotNull(shadowOf(c.get()).getLastForegroundNotification());
        long t = System.currentTimeMillis();
        // Three fixes 2 s apart. 6.9 to 6.90001 is about 1.1 m (0.00001 degrees times about 111
        // km), and 6.90001 to 6.92 is about 2.2 km. The test expects the route to end with two
        // points, exactly one of them carrying an upto field, and routeKey pointing at the 6.92
        // point.
        for (double lat : new double[]{6.9, 6.90001, 6.92}) {
            shadowOf(c.get().locationManager).simulateLocation(fix(lat, 79.8, t += 2000));
            // Each idleFor advances the main looper 2 s, so the service's posted work runs. After
            // the loop, 6 s of the 10 s TIME_OUT have passed.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        }

        Map<?, ?> location = (Map<?, ?>) read("Location/" + me);
        assertEquals(6.92, (Double) location.get("latitute"), 1e-9);
        assertEquals(79.8, (Double) location.get("longitute"), 1e-9);
        assertEquals(true, location.get("isPermission"));
        assertEquals("kept", location.get("mass"));
        assertTrue(location.containsKey("battry") && location.containsKey("isSilent") && location.containsKey("DeviceTime"));

        // The day segment of the path is the last fix's time formatted as an English three-letter
        // month and two-digit day. A default-locale format could produce a different segment on
        // other locales.
        String day = new SimpleDateFormat("MMM dd", Locale.ENGLISH).format(new Date(t));
        Map<?, ?> route = (Map<?, ?>) read("History/" + me + "/" + day);
        assertEquals(2, route.size());
        Map<?, ?> stay = (Map<?, ?>) read("History/" + me + "/" + day + "/"
                + app().getSharedPreferences("uinfo", 0).getString("routeKey", null));
        assertEquals(6.92, (Double) stay.get("latitude"), 1e-9);
        // The value is stored as a float, so the tolerance is 1e-4 rather than the 1e-9 used for
        // the database doubles.
        assertEquals(6.92f, app().getSharedPreferences("uinfo", 0).getFloat("littleStoredLat", 0f), 1e-4);
        int withUpto = 0;
        for (Object point : route.values()) {
            if (((Map<?, ?>) point).get("upto") != null) withUpto++;
        }
        assertEquals(1, withUpto);

        // Another 4 s brings the total to 6 s + 4 s = 10 s, the TIME_OUT. By then the service must
        // have stopped itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        c.destroy();
        // Destroying the service must clear the static flag that setUp also resets.
        assertFalse(TrackingService.isRunning);
    }

    @Test
    public void withoutPermissionOnlyTheStatusIsReported() {
        // No permission is granted. The single start must already write isPermission false with no
        // coordinates and stop itself, without any looper idling.
        ServiceController<TrackingService> c = service(false);
        Map<?, ?> location = (Map<?, ?>) read("Location/" + me);
        assertEquals(false, location.get("isPermission"));
        assertNull(location.get("latitute"));
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        c.destroy();
    }

    @Test
    public void timerTickStartsTrackingRearmsAndWarnsAboutGpsAndPermission() {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The receiver is called directly, as the alarm would call it. It is called with GPS off
        // and no permission, yet it must still start TrackingService with a 15000 ms TIME_OUT, arm
        // exactly one alarm, and post two warnings whose notification ids are the hash codes of
        // "location" and "location_permission".
        new TimerService().onReceive(app(), new Intent());
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(TrackingService.class.getName(), started.getComponent().getClassName());
        assertEquals(15000, started.getIntExtra("TIME_OUT", 0));
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification("location".hashCode()));
        assertNotNull(shadowOf(nm).getNotification("location_permission".hashCode()));

        // Clearing first makes the later count of zero prove that the second tick posted nothing.
        nm.cancelAll();
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        new TimerService().onReceive(app(), new Intent());
        // Still one alarm after a second tick, so re-arming never leaves two alarms scheduled.
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void bootArmsTheAlarmOnceAndStartsTracking() {
        new AutoStartUp().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        // A second broadcast, a date change, must not arm a second alarm, so the count below stays
        // at one.
        new AutoStartUp().onReceive(app(), new Intent(Intent.ACTION_DATE_CHANGED));
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        // getNextStartedService gives the earliest started service still queued, so this checks
        // that the first service started was TrackingService.
        assertEquals(TrackingService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void deviceRulesOfTheReport() {
        // One degree of latitude on a 6371 km sphere is 6371000 × π / 180 ≈ 111195 m. The 50 m
        // tolerance allows for float inputs and a slightly different Earth radius.
        assertEquals(111195f, DeviceUtils.haversineDistance(6f, 80f, 7f, 80f), 50f);
        assertEquals(0f, DeviceUtils.haversineDistance(6.9f, 79.8f, 6.9f, 79.8f), 0.5f);
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals("Vibrate mode", DeviceUtils.ringerModeName(app()));
        assertEquals("John", DeviceUtils.firstWord("John Smith"));
    }
}
