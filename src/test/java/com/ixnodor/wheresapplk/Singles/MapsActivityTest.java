/*
 * Drives the single-friend map screen under Robolectric. open() saves the user's own profile and
 * last stored position in the "uinfo" preferences, writes the friend's live location record, and
 * starts the activity with the friend's id, name, phone number and push token. Every opened
 * activity is torn down in close(), so listeners and timers never reach the next test. The tests
 * check the marker and panel against the record and the intents fired by the buttons. They also
 * cover the SOS and reminder flows, which choose between an SMS draft and a request to the local
 * server by the number's form, and the pushes sent while polling.
 */
package com.ixnodor.wheresapplk.Singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ixnodor.wheresapplk.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest extends SinglesTestBase {
    /**
     * Kept so close() can tear down whatever the last open() built. It is set to null when a test
     * has already destroyed the activity itself.
     */
    private ActivityController<MapsActivity> controller;

    private MapsActivity open(String number, long deviceTime, boolean locationOn) {
        // littleStoredLat and littleStoredLon hold the user's own position, which the SOS messages
        // use. 6.5 and 80.25 are exact in float, so they come back unchanged in the texts and pass
        // the delta-0 comparison.
        ctx.getSharedPreferences("uinfo", 0).edit().putString("username", "0770000001").putString("pname", "Me")
                .putString("mass", "mySub").putFloat("littleStoredLat", 6.5f).putFloat("littleStoredLon", 80.25f).commit();
        // The deviceTime argument decides how fresh the friend looks, and locationOn fills isLoc.
        // Keys are spelled exactly as the activity reads them.
        ref("Location/peer1").setValue(map("latitute", 6.9, "longitute", 79.8, "battry", 77, "accuracy", 12.5,
                "DeviceTime", deviceTime, "isSilent", "Silent mode", "isLoc", locationOn, "isPermission", true,
                "ininfo", "MOBILE", "mass", "peerSub"));
        Intent intent = new Intent(ctx, MapsActivity.class).putExtra("pno", "peer1").putExtra("pname", "Ann")
                .putExtra("pnumber", number).putExtra("key", "tok-ann");
        controller = Robolectric.buildActivity(MapsActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    @After
    public void close() {
        // Runs pause, stop and destroy in order so the activity stops polling and listening. JUnit
        // runs this before the base class stops the server.
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void yes(AlertDialog dialog) {
        // Presses the dialog's positive button, then drains the looper so the posted work runs
        // before the test checks started activities or server calls.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void markerAndPanelFollowTheFriendsLocation() {
        // Passing the current time marks the friend as just seen.
        MapsActivity a = open("+94770000002", System.currentTimeMillis(), true);
        Marker marker = a.map.getMarkers().get(0);
        assertEquals(new LatLng(6.9, 79.8), marker.getPosition());
        assertEquals("Ann", marker.getTitle());
        // The accuracy circle uses the record's accuracy value of 12.5 unchanged as its radius.
        assertEquals(12.5, a.map.getCircles().get(0).getRadius(), 0);
        assertEquals("77%", a.batteryText.getText().toString());
        // A fresh DeviceTime shows the now_prff text and keeps dwtfText hidden. dwtfText appears
        // only for a stale friend, as in the two-hour case below.
        assertEquals(a.getString(R.string.now_prff), a.lineText.getText().toString());
        assertEquals(View.GONE, a.dwtfText.getVisibility());
        // The friend's "mass" value is kept as remoteAdsStatus and is later sent as the SOS
        // recipient.
        assertEquals("peerSub", a.remoteAdsStatus);

        // Changing one field must move the existing marker rather than add a second one. The same
        // Marker object is checked afterwards.
        ref("Location/peer1/latitute").setValue(7.0);
        idle();
        assertEquals(1, a.map.getMarkers().size());
        assertEquals(new LatLng(7.0, 79.8), marker.getPosition());
    }

    @Test
    public void buttonsOpenDialerDirectionsShareAndHistory() {
        MapsActivity a = open("+94770000002", System.currentTimeMillis(), true);
        a.findViewById(R.id.call_button).performClick();
        assertEquals("tel:+94770000002", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.direction).performClick();
        // The directions link carries the friend's coordinates followed by the name in
        // parentheses.
        assertEquals("http://maps.google.com/maps?q=loc:6.9,79.8 (Ann)", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.shrloc).performClick();
        // The share action is wrapped in a chooser, so the real send intent sits under
        // EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text names the friend and ends with a link that carries the friend's id.
        assertEquals("This is Ann's location\nhttps://share.example/?id=peer1", share.getStringExtra(Intent.EXTRA_TEXT));
        a.findViewById(R.id.history_u).performClick();
        Intent history = shadowOf(a).getNextStartedActivity();
        assertEquals(HistoryMapActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("peer1", history.getStringExtra("pno"));
    }

    @Test
    public void directionsAndCentreWaitForTheFriendsFirstPosition() {
        // This record has no coordinates, and the intent below carries no number or token.
        ref("Location/peer1").setValue(map("isLoc", true, "isPermission", false));
        controller = Robolectric.buildActivity(MapsActivity.class,
                new Intent(ctx, MapsActivity.class).putExtra("pno", "peer1").putExtra("pname", "Ann")).setup();
        idle();
        MapsActivity a = controller.get();
        a.findViewById(R.id.direction).performClick();
        a.findViewById(R.id.point).performClick();
        // With no position yet, neither the directions button nor the centre button does anything,
        // so no activity has started.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // updateChildren adds the coordinates to the existing record, so isLoc and isPermission
        // are kept.
        ref("Location/peer1").updateChildren(map("latitute", 6.9, "longitute", 79.8));
        idle();
        a.findViewById(R.id.direction).performClick();
        assertEquals("http://maps.google.com/maps?q=loc:6.9,79.8 (Ann)", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void centreMapTypeAndClose() {
        MapsActivity a = open("+94770000002", System.currentTimeMillis(), true);
        // Moving the camera away first proves that the centre button brings it back to the friend.
        a.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(1, 1)));
        a.findViewById(R.id.point).performClick();
        assertEquals(new LatLng(6.9, 79.8), a.map.getCameraPosition().target);

        a.findViewById(R.id.maptype).performClick();
        // Item 2 selects MAP_TYPE_TERRAIN, and the preference keeps the index 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, a.map.getMapType());
        assertEquals(2, a.getSharedPreferences("uinfo", 0).getInt("maptype", 0));

        a.findViewById(R.id.backbtn).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void sosToAPlusNumberDraftsAnSms() {
        MapsActivity a = open("+94770000002", System.currentTimeMillis(), true);
        // fbut opens the SOS confirmation, dialogThird.
        a.findViewById(R.id.fbut).performClick();
        yes(a.dialogThird);
        Intent sms = shadowOf(a).getNextStartedActivity();
        // A number starting with "+" gets an SMS draft to that number. The draft carries the
        // user's own stored position (6.5, 80.25), not the friend's.
        assertEquals("sms:+94770000002", sms.getDataString());
        assertEquals("I am Me Please help me! I am here: https://www.google.lk/maps/search/6.5/80.25/",
                sms.getStringExtra("sms_body"));
    }

    @Test
    public void sosToALocalNumberGoesThroughTheGateway() throws Exception {
        // This is the same SOS with a local number. Instead of drafting an SMS, the activity posts
        // to sosm2.php on the server.
        MapsActivity a = open("0770000002", System.currentTimeMillis(), true);
        a.findViewById(R.id.fbut).performClick();
        yes(a.dialogThird);
        JSONObject body = await(server::gatewayCalls, r -> r.path.endsWith("/sosm2.php")).json();
        // The recipient is the friend's "mass" value, the sender is the user's pname, and ppass is
        // the user's own "mass".
        assertEquals("peerSub", body.getString("to"));
        assertEquals("Me", body.getString("from"));
        assertEquals("mySub", body.getString("ppass"));
        assertEquals(6.5, body.getDouble("latitute"), 0);
    }

    @Test
    public void anOfflineFriendIsAskedToComeOnlineBySms() {
        // A DeviceTime 7200000 ms (two hours) old makes the friend count as offline.
        MapsActivity a = open("+94770000002", System.currentTimeMillis() - 7200000L, true);
        assertEquals(View.VISIBLE, a.dwtfText.getVisibility());
        // In the offline case, dwtfText is shown and dialogFirst opens at once.
        assertTrue(a.dialogFirst.isShowing());
        yes(a.dialogFirst);
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals("sms:+94770000002", sms.getDataString());
        // Accepting dialogFirst drafts a fixed SMS to the friend's number.
        assertEquals("I am requesting you to come online to know your location!", sms.getStringExtra("sms_body"));
    }

    @Test
    public void locationOffAsksTheGatewayToRemindTheFriend() throws Exception {
        // With isLoc false, the screen shows locationOffText and offers dialogSecond. With a local
        // number, accepting it posts to permisms2.php.
        MapsActivity a = open("0770000002", System.currentTimeMillis(), false);
        assertEquals(View.VISIBLE, a.locationOffText.getVisibility());
        yes(a.dialogSecond);
        JSONObject body = await(server::gatewayCalls, r -> r.path.endsWith("/permisms2.php")).json();
        // from is the username preference and name is the pname preference.
        assertEquals("0770000001", body.getString("from"));
        assertEquals("Me", body.getString("name"));
    }

    @Test
    public void pollingPushesNewVersionAndMarksAStaleFriendOffline() throws Exception {
        MapsActivity a = open("+94770000002", System.currentTimeMillis(), true);
        // Opening sends a push carrying new_version to the token from the intent, with a 15 s
        // time-to-live.
        JSONObject push = await(server::pushes, r -> r.body.contains("new_version")).json();
        assertEquals("tok-ann", push.getString("to"));
        assertEquals("15s", push.getJSONObject("android").getString("ttl"));

        // Backdating the last update by 600000 ms and running one poll by hand marks the friend
        // offline and shows the connecting icon, without waiting for the timer.
        a.timestamp = System.currentTimeMillis() - 600000L;
        a.pollTask.run();
        idle();
        assertEquals(View.VISIBLE, a.connectingIcon.getVisibility());
        assertEquals(false, a.peerOnline);

        // Pausing sends a stopLoationUpdate push. The wait comes before destroy, so the push is
        // recorded while the server is still up.
        controller.pause();
        await(server::pushes, r -> r.body.contains("stopLoationUpdate"));
        controller.stop().destroy();
        // Cleared so close() does not destroy the activity a second time.
        controller = null;
    }
}
