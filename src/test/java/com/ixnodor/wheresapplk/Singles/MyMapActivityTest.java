/*
 * Tests the user's own map screen under Robolectric. open() stores the given key and value pairs,
 * possibly none, as the user's own Location record and starts the activity with no extras.
 * openWithFix() supplies a full record with coordinates. The screen follows that record for the
 * "You" marker, the panel and a permission alert. It also loads the user's history days into the
 * same map and runs TrackingService while it is open.
 */
package com.ixnodor.wheresapplk.Singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.Utils.TrackingService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyMapActivityTest extends SinglesTestBase {
    private ActivityController<MyMapActivity> controller;

    private MyMapActivity open(Object... location) {
        // An empty argument list stores an empty map, so the screen has no position at all.
        ref("Location/" + me).setValue(map(location));
        // There are no extras, because the screen always shows the signed-in user.
        controller = Robolectric.buildActivity(MyMapActivity.class).setup();
        idle();
        return controller.get();
    }

    private MyMapActivity openWithFix() {
        // A fresh DeviceTime, isLoc true and coordinates make the normal case, which raises no
        // alert.
        return open("latitute", 6.9, "longitute", 79.8, "battry", 64, "accuracy", 20.0,
                "DeviceTime", System.currentTimeMillis(), "isSilent", "Normal mode", "isLoc", true, "ininfo", "WIFI");
    }

    @Test
    public void ownMarkerAndPanelFollowMyLocation() {
        MyMapActivity a = openWithFix();
        Marker you = a.map.getMarkers().get(0);
        assertEquals("You", you.getTitle());
        assertEquals(new LatLng(6.9, 79.8), you.getPosition());
        // The circle radius is the accuracy value of 20.0.
        assertEquals(20.0, a.map.getCircles().get(0).getRadius(), 0);
        assertEquals("64%", a.batteryText.getText().toString());
        // For a fresh time, timeText shows now_prff and offlineText stays hidden.
        assertEquals(a.getString(R.string.now_prff), a.timeText.getText().toString());
        assertEquals(View.GONE, a.offlineText.getVisibility());
        // The header is the fixed text "Your Diary", not a name from the database.
        assertEquals("Your Diary", a.usernameView.getText().toString());
    }

    @Test
    public void aFixWithoutPositionRaisesThePermissionAlert() {
        // A record with battery and time but no latitute or longitute raises the "Location
        // permissions turned off" alert.
        open("battry", 50, "DeviceTime", System.currentTimeMillis());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location permissions turned off", shadowOf(alert).getTitle().toString());
        // Only the end of the message is checked, against the hardware_err string.
        assertTrue(shadowOf(alert).getMessage().toString().endsWith(alert.getContext().getString(R.string.hardware_err)));
    }

    @Test
    public void aClosedMapNoLongerFollowsMyLocation() {
        openWithFix();
        // Destroying the activity must detach the Location listener. The record written next lacks
        // a position and would otherwise raise the alert.
        controller.pause().stop().destroy();
        ref("Location/" + me).setValue(map("battry", 50, "DeviceTime", System.currentTimeMillis()));
        idle();
        // The result is null because openWithFix raised no dialog and none came after teardown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void myHistoryDaysAndTheLatestRoute() {
        // The February day has one point with StartTime and one with only upto. The January day
        // sorts first.
        ref("History/" + me).setValue(map(
                "Feb 01", map("a", map("latitude", 6.0, "longitude", 80.0, "StartTime", 1700000000000L),
                        "b", map("latitude", 6.1, "longitude", 80.1, "upto", 1700000600000L)),
                "Jan 05", map("a", map("latitude", 9.0, "longitude", 81.0))));
        // There is no Location record here, so only the history is drawn.
        MyMapActivity a = open();
        assertEquals("Feb 01", a.historyItems.get(1).getName());
        // As on the friend's history screen, the last sorted day is selected and drawn, here at
        // index 1.
        assertEquals(1, a.adapter.selectedIndex);
        assertEquals(2, a.map.getMarkers().size());
        // The second point has no StartTime, so its title shows "<-" before the "~" and the upto
        // time.
        assertEquals("(2) <- ~ " + b.q.b0.a_2.E(1700000600000L), a.map.getMarkers().get(1).getTitle());
        assertEquals(2, a.map.getPolylines().get(0).getPoints().size());
    }

    @Test
    public void myMarkerComesBackAfterADayIsPicked() {
        // There is one history day, so picking position 0 redraws the map with just its point.
        ref("History/" + me).setValue(map("Jan 05", map("a", map("latitude", 9.0, "longitude", 81.0))));
        MyMapActivity a = openWithFix();
        RecyclerView days = a.findViewById(R.id.monthdatelay);
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The next location update after the day redraw must put the "You" marker back at the new
        // latitude.
        ref("Location/" + me + "/latitute").setValue(7.0);
        idle();
        Marker you = a.map.getMarkers().stream().filter(m -> "You".equals(m.getTitle())).findFirst().orElse(null);
        // The marker is found by title because the day's marker is on the map too. A missing
        // marker gives null, so the assert reports it.
        assertEquals(new LatLng(7.0, 79.8), you == null ? null : you.getPosition());
        // There is exactly one accuracy circle after the day redraw and the update.
        assertEquals(1, a.map.getCircles().size());
    }

    @Test
    public void centreShareMapTypeAndBack() {
        MyMapActivity a = openWithFix();
        a.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(1, 1)));
        a.findViewById(R.id.point).performClick();
        assertEquals(new LatLng(6.9, 79.8), a.map.getCameraPosition().target);

        a.findViewById(R.id.shrloc).performClick();
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Unlike the friend screen, sharing your own location sends a plain maps link with
        // latitude and longitude.
        assertEquals("This is my location\nhttp://maps.google.com/?q=6.9,79.8", share.getStringExtra(Intent.EXTRA_TEXT));

        a.findViewById(R.id.maptype).performClick();
        // Item 1 selects MAP_TYPE_SATELLITE, and the stored index is 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, a.map.getMapType());
        assertEquals(1, a.getSharedPreferences("uinfo", 0).getInt("maptype", 0));

        a.findViewById(R.id.backbtn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void trackingRunsWhileTheMapIsOpen() {
        open();
        // Opening the map starts TrackingService with a TIME_OUT of 60000 and the session id
        // FROM_MSG.
        Intent started = shadowOf((Application) ctx).getNextStartedService();
        assertEquals(TrackingService.class.getName(), started.getComponent().getClassName());
        assertEquals(60000, started.getIntExtra("TIME_OUT", 0));
        assertEquals("FROM_MSG", started.getStringExtra("SESSION_ID"));
        // Pausing stops the service again.
        controller.pause();
        assertEquals(TrackingService.class.getName(),
                shadowOf((Application) ctx).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void connectingImageIsHiddenAfterSixSeconds() {
        // The record has no DeviceTime. The connecting image shows at first and is hidden later by
        // a delayed task.
        MyMapActivity a = open("battry", 50);
        assertEquals(View.VISIBLE, a.connectingImage.getVisibility());
        // idleFor moves the looper clock 6 s, enough for that task to run; a plain idle() would
        // not run it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, a.connectingImage.getVisibility());
    }
}
