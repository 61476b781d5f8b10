/*
 * Builds UsersActivity with a "gyes" request for g1 so MainFragment's list holds the group's row,
 * then taps, long-presses and rebinds that row. The first test checks that the row opens the map
 * with pno, name and dpurl, the chat and the settings, and that the leave item removes me from the
 * group and deletes my request. The second checks that a holder rebound to another person stops
 * taking changes from the group it showed before.
 */
package com.ixnodor.wheresapplk.Groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;

import adapters.UserListAdapter;
import fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A group row in the people list: its name, the map, chat and settings screens, and leaving. */
@RunWith(RobolectricTestRunner.class)
public class GroupRowTest extends GroupTestBase {

    @Test
    public void groupRowOpensItsScreensAndLongPressLeavesTheGroup() throws Exception {
        // A "gyes" value under my request list is what makes g1 appear as a group row named after
        // Groups/g1/pname.
        put("request/" + me + "/g1", "gyes");
        put("Groups/g1/dpURL", "https://img.example/g1.png");
        idle();
        UsersActivity activity = Robolectric.buildActivity(UsersActivity.class).setup().get();
        settle();
        RecyclerView list = MainFragment.instance.recyclerView;
        // Measure and layout make the list create a holder for position 0; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Family", ((TextView) row.itemView.findViewById(R.id.user_name)).getText().toString());

        row.itemView.performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupMapsActivity.class.getName(), map.getComponent().getClassName());
        // The map intent carries the same pno, name and dpurl extras that
        // GroupTestBase.groupIntent builds for the group screens.
        assertEquals("g1", map.getStringExtra("pno"));
        assertEquals("Family", map.getStringExtra("name"));
        assertEquals("https://img.example/g1.png", map.getStringExtra("dpurl"));
        row.itemView.findViewById(R.id.chat).performClick();
        assertEquals(GroupMessagesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        row.itemView.performLongClick();
        // In the long-press menu item 1 opens GroupSettingsActivity and item 0 leaves the group,
        // which shows "User removed!" and deletes both Groups/g1/Users/me and request/me/g1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(GroupSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row.itemView.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals("User removed!", ShadowToast.getTextOfLatestToast());
        assertNull(read("Groups/g1/Users/" + me));
        assertNull(read("request/" + me + "/g1"));
    }

    @Test
    public void aRowBoundAgainNoLongerFollowsItsGroup() throws Exception {
        put("request/" + me + "/g1", "gyes");
        put("request/" + me + "/u2", "yes");
        Robolectric.buildActivity(UsersActivity.class).setup();
        settle();
        UserListAdapter adapter = MainFragment.instance.adapter;
        // The order of the group row and the friend row is not assumed; group is 0 or 1, so 1 -
        // group is always the friend's position.
        int group = adapter.items.get(0).getUid().equals("g1") ? 0 : 1;
        RecyclerView.ViewHolder row = adapter.createViewHolder(MainFragment.instance.recyclerView, 0);
        // One holder is bound to the group, then rebound to the friend; renaming the group
        // afterwards must leave the friend's name in the row.
        adapter.bindViewHolder(row, group);
        idle();
        adapter.bindViewHolder(row, 1 - group);
        idle();
        put("Groups/g1/pname", "Cousins");
        idle();
        assertEquals("Anna Perera", ((TextView) row.itemView.findViewById(R.id.user_name)).getText().toString());
    }
}
