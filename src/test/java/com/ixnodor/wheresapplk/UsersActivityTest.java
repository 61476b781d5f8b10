/*
 * Robolectric tests of UsersActivity: a ViewPager with a contacts tab (MainFragment) and a
 * permissions tab (RequestsFragment), plus the toolbar menu, drawer, fab, start-up prompts, alarm
 * and store-version check. Every test signs in and seeds users f1 (Ann) and f2 (Bob), and each
 * test writes request/<a>/<b> entries that decide what the tabs list. In these tests
 * request/<me>/<x> is the answer the toggle writes for x, and request/<x>/<me> gates whether
 * tracking x opens the map. start fixes the GPS and permission state before building the activity,
 * and row lays out a RecyclerView so its holders exist. Fragments are reached through their static
 * instance fields.
 */
package com.ixnodor.wheresapplk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.auth.FirebaseAuth;
import com.ixnodor.wheresapplk.Singles.MapsActivity;
import com.ixnodor.wheresapplk.Singles.MessageActivity;
import com.ixnodor.wheresapplk.Utils.TrackingService;
import com.ixnodor.wheresapplk.Utils.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.listeners.StoreVersionFetcher;
import fragments.MainFragment;
import fragments.RequestsFragment;

@RunWith(RobolectricTestRunner.class)
public class UsersActivityTest extends MainAreaTestBase {
    String me;
    /**
     * Kept so a test can pause or destroy the activity built by start. Each start overwrites it,
     * so destroy the old activity before starting again.
     */
    ActivityController<UsersActivity> controller;

    @Before
    public void setUp() {
        me = signIn();
        put("Users/f1", user("Ann", "771111111"));
        put("Users/f2", user("Bob", "772222222"));
    }

    /**
     * The profile map as seeded under Users/<uid>. key is "token-" plus the name, and the map
     * intent must pass it on as its key extra.
     */
    static java.util.Map<String, Object> user(String name, String phone) {
        java.util.Map<String, Object> u = new java.util.HashMap<>();
        u.put("pname", name);
        u.put("phoneNumber", phone);
        u.put("key", "token-" + name);
        return u;
    }

    /**
     * GPS and permission state must be set before the activity is built, because the prompts and
     * the start of tracking are checked as results of creation. idle then runs pending main-looper
     * work before the test looks at the screen.
     */
    UsersActivity start(boolean gps, boolean permitted) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        if (permitted) {
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        controller = Robolectric.buildActivity(UsersActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Robolectric does no real layout pass, so the list is measured and laid out at 1000x2000 px
     * by hand. Without this, findViewHolderForAdapterPosition returns null because no holder is
     * bound. Calling it again after the data changes binds the new rows.
     */
    static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void usersTabShowsConnectionsAndOpensMapOnlyWhenAllowed() {
        // f1 has answer "yes" from me but "no" for me. A click on the row must therefore show the
        // youstill dialog, and only after f1's answer becomes "yes" does the track button open the
        // map.
        put("request/" + me + "/f1", "yes");
        put("request/f1/" + me, "no");
        UsersActivity activity = start(true, true);
        MainFragment tab = MainFragment.instance;
        assertEquals(View.GONE, tab.emptyText.getVisibility());
        RecyclerView.ViewHolder holder = row(tab.recyclerView, 0);
        // The name is checked only after idling, so it may arrive after the row is bound.
        idle();
        assertEquals("Ann", ((TextView) holder.itemView.findViewById(R.id.user_name)).getText().toString());

        holder.itemView.performClick();
        idle();
        assertNotNull(dialogWith(activity.getString(R.string.youstill)));

        put("request/f1/" + me, "yes");
        holder.itemView.findViewById(R.id.track).performClick();
        idle();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("f1", map.getStringExtra("pno"));
        assertEquals("771111111", map.getStringExtra("pnumber"));
        assertEquals("token-Ann", map.getStringExtra("key"));

        holder.itemView.findViewById(R.id.chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("f1", chat.getStringExtra("pno"));
    }

    @Test
    public void emptyListShowsTheAskToAddText() {
        start(true, true);
        assertEquals(View.VISIBLE, MainFragment.instance.emptyText.getVisibility());
    }

    @Test
    public void longPressDeleteRemovesThePressedContactBothWays() {
        put("request/" + me + "/f1", "yes");
        put("request/" + me + "/f2", "yes");
        start(true, true);
        RecyclerView rv = MainFragment.instance.recyclerView;
        row(rv, 1);
        idle();
        // The first row call binds position 1 and idling fills it, then the holder is fetched
        // again for the long press. The assertions below need position 1 to be f2, so rows are
        // expected in the order f1, f2.
        row(rv, 1).itemView.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the long-press dialog is the delete. It must set f2's answer for me to "no",
        // remove my entry for f2, leave f1 alone and shrink the list to one row.
        shadowOf(dialog).clickOnItem(0);
        idle();
        assertEquals("no", read("request/f2/" + me));
        assertNull(read("request/" + me + "/f2"));
        assertEquals("yes", read("request/" + me + "/f1"));
        assertEquals(1, MainFragment.instance.adapter.getItemCount());
    }

    @Test
    public void permissionsTabCountsPendingAndSwitchWritesTheAnswer() {
        // f1 "no", f2 "yes", g1 "gno". The title counts one pending answer, and once f1 turns
        // "yes" the count disappears, so "gno" is never counted.
        put("request/" + me + "/f1", "no");
        put("request/" + me + "/f2", "yes");
        put("request/" + me + "/g1", "gno");
        UsersActivity activity = start(true, true);
        assertEquals("Permissions (1)", activity.pagerAdapter.getPageTitle(1).toString());
        RequestsFragment tab = RequestsFragment.instance;
        assertEquals(2, tab.adapter.getItemCount());
        SwitchMaterial toggle = row(tab.recyclerView, 0).itemView.findViewById(R.id.on_off_switch);
        // The switch is pressed before the click, as a touch would leave it. Every toggle in these
        // tests does the same.
        toggle.setPressed(true);
        toggle.performClick();
        idle();
        assertEquals("yes", read("request/" + me + "/f1"));
        assertEquals("Permissions", activity.pagerAdapter.getPageTitle(1).toString());
    }

    @Test
    public void rowsBoundAgainKeepOneEntryEachAndRecycledGroupRowsStartEmpty() {
        put("request/" + me + "/f1", "no");
        put("request/" + me + "/g1", "gyes");
        start(true, true);
        RecyclerView rv = MainFragment.instance.recyclerView;
        row(rv, 0);
        idle();
        // Binding row 0 again after notifyDataSetChanged must not add a duplicate. The entries f1
        // and g1 give exactly two members.
        MainFragment.instance.adapter.notifyDataSetChanged();
        row(rv, 0);
        idle();
        assertEquals(2, MainFragment.instance.adapter.allMembers.size());

        RequestsFragment tab = RequestsFragment.instance;
        // One holder bound to position 0 and then reused for position 1 must not show the name
        // from its first binding. Its toggle afterwards must leave f1's answer at "no".
        RecyclerView.ViewHolder recycled = tab.adapter.createViewHolder(tab.recyclerView, 0);
        tab.adapter.bindViewHolder(recycled, 0);
        idle();
        tab.adapter.bindViewHolder(recycled, 1);
        assertEquals("", ((TextView) recycled.itemView.findViewById(R.id.user_name)).getText().toString());
        SwitchMaterial toggle = recycled.itemView.findViewById(R.id.on_off_switch);
        toggle.setPressed(true);
        toggle.performClick();
        idle();
        assertEquals("no", read("request/" + me + "/f1"));
    }

    /**
     * Each query updates the lists only after it is set, so every check waits through await for
     * the expected count. Matching is by name regardless of case ("bo" finds Bob, "cat" finds Cat)
     * or by uid ("f1", in the permissions tab). An empty query restores all three contacts.
     */
    @Test
    public void searchFiltersBothListsByNameOrUid() throws Exception {
        put("request/" + me + "/f1", "yes");
        put("request/" + me + "/f2", "no");
        UsersActivity activity = start(true, true);
        row(MainFragment.instance.recyclerView, 1);
        idle();
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("bo", false);
        await(() -> MainFragment.instance.adapter.getItemCount() == 1);
        assertEquals("f2", MainFragment.instance.adapter.items.get(0).getUid());
        put("Users/f3", user("Cat", "773333333"));
        put("request/" + me + "/f3", "yes");
        row(MainFragment.instance.recyclerView, 2);
        idle();
        search.setQuery("cat", false);
        await(() -> MainFragment.instance.adapter.getItemCount() == 1);
        assertEquals("f3", MainFragment.instance.adapter.items.get(0).getUid());
        search.setQuery("", false);
        await(() -> MainFragment.instance.adapter.getItemCount() == 3);
        assertEquals(3, MainFragment.instance.adapter.getItemCount());
        search.setQuery("f1", false);
        await(() -> RequestsFragment.instance.adapter.getItemCount() == 1);
        assertEquals("f1", RequestsFragment.instance.adapter.requests.get(0).getUid());
    }

    @Test
    public void optionsMenuOpensScreensAndSwitchesLanguage() {
        UsersActivity activity = start(true, true);
        // Menu items are fed straight to onOptionsItemSelected, with no menu being opened.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.about));
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.pricacy));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(activity.getString(R.string.privecy_policy), web.getStringExtra("name"));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.adduser));
        assertEquals(AddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.langu));
        // Confirming the language dialog with its preselected choice must store "si" under lang in
        // the uinfo prefs.
        dialogWith("Select a language").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("si", activity.getSharedPreferences("uinfo", 0).getString("lang", null));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.exit));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerShowsTheHeaderAndLogsOut() {
        // My own profile, seeded under my uid, fills the drawer header.
        put("Users/" + me, user("Me Myself", "773333333"));
        UsersActivity activity = start(true, true);
        NavigationView nav = activity.findViewById(R.id.nvView);
        assertEquals("Me Myself", ((TextView) nav.getHeaderView(0).findViewById(R.id.you_name)).getText().toString());
        nav.getHeaderView(0).findViewById(R.id.dp_image).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_logout));
        // Confirming logout must sign out of FirebaseAuth, set reg to "LogOut" in uinfo and finish
        // the activity.
        dialogWith(activity.getString(R.string.logout_confirm)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("LogOut", activity.getSharedPreferences("uinfo", 0).getString("reg", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fabFollowsThePage() {
        UsersActivity activity = start(true, true);
        // The fab depends on the page. On page 0 it opens AddActivity, and on page 1 it starts a
        // chooser.
        activity.fab.performClick();
        assertEquals(AddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        activity.fab.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void promptsForGpsPermissionAndBatteryAndStartsTrackingOnlyWithGps() {
        UsersActivity activity = start(false, false);
        // The prompts are checked after 200 ms of looper time, so they may be posted with a delay.
        // Without GPS and permission there are three dialogs (GPS, permission, battery) and no
        // service is started.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertNotNull(dialogWith(activity.getString(R.string.betterlocation)));
        assertNotNull(dialogWith(activity.getString(R.string.permission_rotate)));
        assertNotNull(dialogWith(activity.getString(R.string.battrytrunoff)));
        assertNull(shadowOf(app()).getNextStartedService());

        controller.destroy();
        // With GPS on and both permissions granted, start alone must start TrackingService.
        start(true, true);
        assertEquals(TrackingService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void alarmIsArmedOnce() {
        AlarmManager first = (AlarmManager) start(true, true).getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(first).getScheduledAlarms().size());
        // 14 × 60 × 1000 = 840000 ms, so the first alarm must be due more than 14 minutes from
        // now.
        assertTrue(shadowOf(first).getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 14 * 60 * 1000);
        controller.destroy();
        AlarmManager second = (AlarmManager) start(true, true).getSystemService(Context.ALARM_SERVICE);
        // A second start must not arm another alarm. The expected count is 1 if the same
        // AlarmManager comes back, and 0 on a fresh one.
        assertEquals(second == first ? 1 : 0, shadowOf(second).getScheduledAlarms().size());
    }

    @Test
    public void updateDialogAppearsWhenTheStoreHasANewerVersion() throws Exception {
        UsersActivity activity = start(true, true);
        server.setStoreVersion("4.1.2");
        new StoreVersionFetcher(activity).run();
        idle();
        assertNull(activity.updateDialog);
        server.setStoreVersion("9.9.9");
        new StoreVersionFetcher(activity).run();
        idle();
        assertTrue(activity.updateDialog.isShowing());
        assertEquals("Version: 9.9.9", ((TextView) activity.updateDialog.findViewById(R.id.versioncode)).getText().toString());
        activity.updateDialog.findViewById(R.id.updatenow).performClick();
        assertEquals("market://details?id=com.ixnodor.wheresapplk", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pauseStampsTheLastActiveTime() {
        start(true, true);
        // Pausing must write the current time under Users/<me>/time as a Long.
        controller.pause();
        idle();
        assertTrue(read("Users/" + me + "/time") instanceof Long);
    }
}
