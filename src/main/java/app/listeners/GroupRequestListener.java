/*
 * Handles a database read of a user record while adding someone to a group from AddActivity. If
 * the record has a phoneNumber child, its key becomes targetToken, the request node marks the
 * pending group, the group's Users list gains the member, a notification goes out and a toast
 * confirms. Otherwise a dialog offers to share the app, and its OK button gets this listener
 * through ShareAppFromJoinListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.widget.Toast;

import com.ixnodor.wheresapplk.AddActivity;
import com.ixnodor.wheresapplk.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class GroupRequestListener implements ValueEventListener {
    public final AddActivity activity;
    public final String groupName;

    public GroupRequestListener(AddActivity activity, String groupName) {
        this.activity = activity;
        this.groupName = groupName;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.child("phoneNumber").exists()) {
            // targetToken is stored before the notification call, which receives this same
            // activity.
            this.activity.targetToken = dataSnapshot.child("key").getValue(String.class);
            // The snapshot's own key names the member in both writes below, once under request and
            // once under the group's Users.
            String newReq = dataSnapshot.getKey();
            FirebaseDatabase.getInstance().getReference("request").child(newReq).child(this.activity.pendingValue).setValue("gno");
            FirebaseDatabase.getInstance().getReference("Groups").child(this.activity.pendingValue).child("Users").child(newReq).setValue("yes");
            // add noti
            AddActivity.sendFriendRequestNotification(this.activity, "group_added", this.groupName, this.activity.groupNameInput.getText().toString());
            Toast.makeText(this.activity, this.activity.getString(R.string.reqsent), Toast.LENGTH_SHORT).show();
        } else {
            // share app
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setMessage(this.activity.getString(R.string.invitetet));
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new ShareAppFromJoinListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * A cancelled read is ignored, so the user sees no message and nothing is written.
     */
    @Override
    public void onCancelled(DatabaseError p) {

    }
}
