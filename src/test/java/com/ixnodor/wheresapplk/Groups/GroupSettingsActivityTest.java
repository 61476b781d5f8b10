/*
 * Opens GroupSettingsActivity for g1, whose members list starts with "You" and then my friends,
 * each checked when already in the group; tapping a row toggles its mark. Pressing requestButton
 * writes the new group name, adds checked members with their requests, removes unchecked ones,
 * invites members without a number, sends pushes and finishes. The second test feeds
 * onActivityResult the pick and crop results, then saves and waits for the uploaded picture's URL
 * under dpURL.
 */
package com.ixnodor.wheresapplk.Groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import app.group.model.GroupMember;

import com.ixnodor.wheresapplk.R;
import com.soundcloud.android.crop.CropImageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** Group settings: the member checklist, adding and removing members, name and photo. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsActivityTest extends GroupTestBase {

    private GroupSettingsActivity open() {
        GroupSettingsActivity activity =
                Robolectric.buildActivity(GroupSettingsActivity.class, groupIntent(GroupSettingsActivity.class)).setup().get();
        // The idle after setup delivers the group, friend and user reads that fill members.
        idle();
        return activity;
    }

    private static int indexOf(GroupSettingsActivity activity, String name) {
        for (int i = 0; i < activity.members.size(); i++) {
            if (activity.members.get(i).getName().equals(name)) return i;
        }
        // Throwing with the name makes a missing member fail the test at the lookup instead of at
        // a later index.
        throw new AssertionError(name);
    }

    private static void tap(GroupSettingsActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.mobile_list);
        list.measure(1000, 3000);
        // A 3000-pixel-tall layout makes the list create holders for all four rows so any of them
        // can be clicked.
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(indexOf(activity, name)).itemView.performClick();
        idle();
    }

    @Test
    public void checkedFriendsAreAddedUncheckedOnesRemovedAndNumberlessOnesInvited() throws Exception {
        // u6 has a user record with a number, u5 only a name; u2, u5 and u6 are friends with
        // "yes", while g9 is a group request "gno" and must not be listed.
        user("u6", "Fay", "776666666");
        Map<String, Object> eve = new HashMap<>();
        eve.put("pname", "Eve");
        put("Users/u5", eve);
        for (String friend : new String[] {"u2", "u5", "u6"}) put("request/" + me + "/" + friend, "yes");
        put("request/" + me + "/g9", "gno");
        GroupSettingsActivity activity = open();

        // "You" first and checked, then the friends (not the other group), checked when in the group
        assertEquals(4, activity.members.size());
        assertEquals("You", activity.members.get(0).getName());
        assertTrue(activity.members.get(indexOf(activity, "Anna Perera")).isCheck());
        assertEquals(false, activity.members.get(indexOf(activity, "Fay")).isCheck());
        // Tapping You leaves it checked, tapping u2 unchecks it and tapping u6 checks it.
        tap(activity, "You");
        tap(activity, "Anna Perera");
        tap(activity, "Fay");
        GroupMember you = activity.members.get(0);
        assertTrue(you.isCheck());

        activity.groupNameInput.setText("Family 2");
        // Saving writes the name, adds u6 with "yes" and request/u6/g1 "gno", removes u2 from both
        // paths, shows the invite dialog for the member without a number and finishes.
        activity.requestButton.performClick();
        idle();
        assertEquals("Family 2", read("Groups/g1/pname"));
        assertEquals("yes", read("Groups/g1/Users/u6"));
        assertEquals("gno", read("request/u6/g1"));
        assertNull(read("Groups/g1/Users/u2"));
        assertNull(read("request/u2/g1"));
        assertEquals(activity.getString(R.string.invitetet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(activity.isFinishing());
        // Two pushes; the one to tok-u6 carries ti grp_edit and as title the name the screen was
        // opened with, "Family", not the new one.
        waitFor(() -> server.pushes().size() == 2);
        JSONObject fay = null;
        for (var p : server.pushes()) if (p.json().getString("to").equals("tok-u6")) fay = p.json().getJSONObject("data");
        assertEquals("grp_edit", fay.getString("ti"));
        assertEquals("Family", fay.getString("title"));
    }

    @Test
    public void pickedPhotoIsCroppedUploadedAndSavedAsTheGroupPicture() throws Exception {
        GroupSettingsActivity activity = open();
        // A pick result with a content Uri starts CropImageActivity for a result, asking for an
        // output at most 300 wide.
        activity.onActivityResult(9162, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(300, crop.getIntExtra("max_x", 0));

        File cropped = new File(activity.getCacheDir(), "cropped1");
        // A three-byte file in the cache directory gives the crop result something to upload.
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(new byte[] {1, 2, 3});
        }
        // The crop result passes the file's Uri in EXTRA_OUTPUT; saving uploads it and stores a
        // URL starting with file: and ending in groups/g1 as dpURL.
        activity.onActivityResult(6709, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)));
        activity.requestButton.performClick();
        waitFor(() -> read("Groups/g1/dpURL") != null);
        String url = (String) read("Groups/g1/dpURL");
        assertTrue(url, url.startsWith("file:") && url.endsWith("groups/g1"));
        assertTrue(activity.isFinishing());
    }
}
