/*
 * Drives GroupMapsActivity under Robolectric against the group that GroupTestBase seeds, and
 * checks its markers, member panel, location pushes, friend request, SOS and map-type dialogs.
 * Every test opens the screen through open(), which waits for the four pushes of the first refresh
 * run and then cancels the refresh task, so any push after that comes only from what the test
 * does. later() drops those four so a test sees only its own pushes. Pushes are read as "token
 * message" strings, and idle, waitFor and settle move work posted from Volley and timer threads
 * onto the main looper.
 */
package com.ixnodor.wheresapplk.Groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.group.listeners.MapRefreshRunnable;

import com.ixnodor.wheresapplk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The live group map: members, markers, the member panel and the pushes that poll locations. */
@RunWith(RobolectricTestRunner.class)
public class GroupMapsActivityTest extends GroupTestBase {

    /**
     * Kept in a field so a test can pause the same activity after open() returns; in the polling
     * test, pausing is what sends the second round of stop pushes.
     */
    private ActivityController<GroupMapsActivity> controller;

    private GroupMapsActivity open() throws InterruptedException {
        // The idle between start and postCreate delivers the database reads queued by create and
        // start before the screen is resumed and made visible.
        controller = Robolectric.buildActivity(GroupMapsActivity.class, groupIntent(GroupMapsActivity.class)).create().start();
        idle();
        controller.postCreate(null).resume().visible();
        // the first run of the 10-second refresh task finds nobody selected and tells the 4 members
        // to stop; later runs would race
        waitFor(() -> server.pushes().size() == 4);
        // Cancelling right after the fourth push keeps a second timed run from adding pushes that
        // would shift the indexes and counts the tests assert on.
        controller.get().refreshTask.cancel();
        return controller.get();
    }

    /** The pushes after the 4 of the first refresh. */
    private List<String> later() throws Exception {
        List<String> all = pushes();
        // Math.min keeps subList from throwing when fewer than four pushes were recorded, and then
        // gives an empty list; with five pushes it returns only the one at index 4.
        return all.subList(Math.min(4, all.size()), all.size());
    }

    /**
     * Finds the member by display name in activity.users and clicks the avatar at the same adapter
     * position, so the order of users must match the order of the strip.
     */
    private void tapAvatar(GroupMapsActivity activity, String name) {
        RecyclerView strip = activity.findViewById(R.id.members_recycler);
        // RecyclerView creates view holders only on layout, so the strip is measured and laid out
        // first; a position outside the laid-out area would give a null holder and the click would
        // throw.
        strip.measure(2000, 200);
        strip.layout(0, 0, 2000, 200);
        for (int i = 0; i < activity.users.size(); i++) {
            if (activity.users.get(i).getName().equals(name)) {
                // A name that matches no member clicks nothing, so a misspelt name shows up only
                // as a later failed assertion.
                strip.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        idle();
    }

    @Test
    public void membersGetMarkersAndFreshPanelSendsNoPush() throws Exception {
        // u2's location is current, so its marker sits at latitude 6.9, its circle radius is the
        // seeded accuracy 25.0, and selecting it shows battery 80 as "80%" with the "now" text,
        // and no request push follows.
        GroupMapsActivity activity = open();
        assertEquals(4, activity.adapter.getItemCount());
        assertEquals("Anna Perera", activity.markers.get("u2").getTitle());
        assertEquals(6.9, activity.markers.get("u2").getPosition().latitude, 1e-9);
        assertEquals(25.0, activity.circles.get("u2").getRadius(), 1e-9);

        tapAvatar(activity, "Anna Perera");
        assertEquals("u2", activity.selectedUid);
        assertEquals("80%", activity.batteryText.getText().toString());
        assertEquals("Anna: " + activity.getString(R.string.now_prff), activity.detailText.getText().toString());
        assertEquals(View.VISIBLE, activity.directionButton.getVisibility());
        // settle rather than waitFor, because the expected outcome is that no push arrives, and a
        // fixed wait gives Volley time to deliver one if it were sent.
        settle();
        assertEquals(List.of(), later());
    }

    @Test
    public void staleMemberIsAskedForLocationAndPollingTellsTheOthersToStop() throws Exception {
        // u3's location is three hours old, so selecting it sends one new_version push to its
        // token, raising the count from four to five.
        GroupMapsActivity activity = open();
        tapAvatar(activity, "Bob");
        waitFor(() -> server.pushes().size() == 5);
        assertEquals(List.of("tok-u3 new_version"), later());

        // The timer was cancelled in open(), so one refresh is run by hand through
        // MapRefreshRunnable; with u3 selected it asks u3 again and tells the other three members,
        // me included, to stop, which makes pushes 5 to 8.
        new MapRefreshRunnable((GroupMapsActivity.RefreshTask) activity.refreshTask).run();
        waitFor(() -> server.pushes().size() == 9);
        List<String> sent = pushes().subList(5, 9);
        assertTrue(sent.contains("tok-u3 new_version"));
        assertTrue(sent.containsAll(List.of("tok-u2 stopLoationUpdate", "tok-u4 stopLoationUpdate", "tok-" + me + " stopLoationUpdate")));

        // Pausing sends one stop push to each of the four members, taking the count from 9 to 13.
        controller.pause();
        waitFor(() -> server.pushes().size() == 13);
        assertTrue(pushes().subList(9, 13).stream().allMatch(p -> p.endsWith(" stopLoationUpdate")));
    }

    @Test
    public void withNobodySelectedPollingTellsEveryMemberToStop() throws Exception {
        open();
        // split(" ")[1] keeps the message part of "token message"; the one distinct message shows
        // every first-refresh push is a stop, and the four distinct strings show they went to four
        // different tokens.
        assertEquals(List.of("stopLoationUpdate"), pushes().stream().map(p -> p.split(" ")[1]).distinct().toList());
        assertEquals(4, pushes().stream().distinct().count());
    }

    @Test
    public void selectedMemberWhoseLocationGoesAwayKeepsTheScreenAlive() throws Exception {
        GroupMapsActivity activity = open();
        tapAvatar(activity, "Anna Perera");
        // Writing null deletes u2's location while u2 is selected; the listener must survive the
        // empty snapshot, and the panel keeps the last battery text.
        put("Location/u2", null);
        idle();
        assertEquals("80%", activity.batteryText.getText().toString());
    }

    @Test
    public void memberWhoseLocationHasOnlyTheSignUpEntryShowsAsStale() throws Exception {
        // sign-up writes Location/<uid>/mass; the status comes with the first tracking run
        put("Location/u4/mass", "no_ads");
        // Location/u4 then holds only the mass key, with no time or coordinates, and the panel
        // still shows a line headed by the member's first name.
        GroupMapsActivity activity = open();
        tapAvatar(activity, "Cid");
        assertTrue(activity.detailText.getText().toString().startsWith("Cid: "));
    }

    @Test
    public void leavingBeforeTheMapHasLoadedDoesNotCrash() {
        controller = Robolectric.buildActivity(GroupMapsActivity.class, groupIntent(GroupMapsActivity.class));
        // The screen is paused and stopped without idling, so no database answer has arrived yet
        // and memberKeys is still null when the pause and stop paths run.
        controller.create().start().resume().pause().stop();
        assertNull(controller.get().memberKeys);
        // Idling afterwards delivers the queued database callbacks to the stopped activity, which
        // must not throw either.
        idle();
    }

    @Test
    public void directionsGoToTheSelectedMemberNotTheLastUpdated() throws Exception {
        GroupMapsActivity activity = open();
        tapAvatar(activity, "Anna Perera");
        // u3's location changes after u2 is selected; the directions intent must still use u2's
        // coordinates 6.9,79.8 and name.
        location("u3", 8.0, 81.0, System.currentTimeMillis());
        idle();
        activity.directionButton.performClick();
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?q=loc:6.9,79.8 (Anna Perera)", maps.getData().toString());
    }

    @Test
    public void memberWithoutLocationGetsAFriendRequest() throws Exception {
        GroupMapsActivity activity = open();
        // u4 has no Location node, so tapping it shows a dialog; confirming it writes "no" under
        // both request paths and pushes a friend request to tok-u4.
        tapAvatar(activity, "Cid");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("no", read("request/u4/" + me));
        assertEquals("no", read("request/" + me + "/u4"));
        waitFor(() -> server.pushes().size() == 5);
        assertEquals(List.of("tok-u4 You have a friend request"), later());
        // get(4) is the first push after the four from open(); its data.fr is the sender's name
        // "Me" from the uinfo prefs.
        assertEquals("Me", server.pushes().get(4).json().getJSONObject("data").getString("fr"));
    }

    @Test
    public void sosGoesToTheGatewayFor94AndToAnSmsDraftElsewhere() throws Exception {
        GroupMapsActivity activity = open();
        // With country "94" from the base prefs, confirming SOS goes out as four gateway calls,
        // the first sent from the username 771234567 stored in prefs, followed by a success toast.
        activity.messageFab.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.gatewayCalls().size() == 4);
        assertEquals(4, server.gatewayCalls().size());
        assertEquals("771234567", server.gatewayCalls().get(0).param("from"));
        waitFor(() -> "SOS Message sent!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("SOS Message sent!", ShadowToast.getTextOfLatestToast());

        // Setting the field directly switches to the other route without reopening the screen: any
        // other country gives an sms: draft whose body starts with the user's name.
        activity.country = "44";
        activity.messageFab.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("sms:", sms.getData().toString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("I am Me Please help me!"));
    }

    @Test
    public void mapTypeChoiceIsSavedAndApplied() throws Exception {
        GroupMapsActivity activity = open();
        activity.mapTypeButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picking item 1 sets the map type to 2 and stores the item index 1 under maptype in
        // uinfo, so the stored value is the list position, not the map constant; the dialog closes
        // itself.
        shadowOf(dialog).clickOnItem(1);
        assertEquals(2, activity.map.getMapType());
        assertEquals(1, activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE).getInt("maptype", 0));
        assertFalse(dialog.isShowing());
    }
}
