/*
 * Saves the group name typed on the settings screen, then contacts every listed member. A
 * non-blank name is written trimmed under "pname" of groupRef. Once that write completes,
 * UploadStartListener takes over the image upload or closes the screen. A blank name only shows a
 * toast. The member loop runs either way, reading each member's Users entry once and passing it to
 * FriendRequestListener with senderName.
 */
package app.group.listeners;

import app.helpers.LogHelper;
import com.google.firebase.database.FirebaseDatabase;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;
import com.ixnodor.wheresapplk.R;

import app.group.model.GroupMember;

public final class AddMemberClickListener implements View.OnClickListener {
    public final GroupSettingsActivity activity;
    public final String senderName;

    public AddMemberClickListener(GroupSettingsActivity groupSettingsActivity, String senderName) {
        this.activity = groupSettingsActivity;
        this.senderName = senderName;
    }

    @Override
    public final void onClick(View view) {
        GroupSettingsActivity groupSettingsActivity = this.activity;
        // The check runs on the trimmed text, so input of only spaces shows the toast and writes
        // no name.
        if (!groupSettingsActivity.groupNameInput.getText().toString().trim().isEmpty()) {
            groupSettingsActivity.groupRef.child("pname").setValue(groupSettingsActivity.groupNameInput.getText().toString().trim()).addOnCompleteListener(new UploadStartListener(groupSettingsActivity));
        } else {
            // The duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(groupSettingsActivity, groupSettingsActivity.getString(R.string.oeno), 0).show();
        }
        for (GroupMember groupMember : groupSettingsActivity.members) {
            Log.d("NOTIFICATION TAG", LogHelper.startBuilder("Iterator: ").append(groupMember.toString()).toString());
            // Each read is a single-value listener, so it fires once per member and then detaches;
            // these reads run alongside the name write.
            FirebaseDatabase.getInstance().getReference("Users").child(groupMember.getUid()).addListenerForSingleValueEvent(new FriendRequestListener(groupSettingsActivity, groupMember, senderName));
        }
    }
}
