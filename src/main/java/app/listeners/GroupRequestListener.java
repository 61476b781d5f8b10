package app.listeners;

import android.app.AlertDialog;
import android.widget.Toast;

import com.ixnodor.wheresapplk.AddActivity;
import com.ixnodor.wheresapplk.R;

/**
 * Handles a group add after a user lookup. Not final; ShareAppFromJoinListener reads its activity
 * field.
 */
public class GroupRequestListener implements c.f.b.s.r {
    public final AddActivity activity;
    public final String groupName;

    public GroupRequestListener(AddActivity activity, String groupName) {
        this.activity = activity;
        this.groupName = groupName;
    }

    @Override
    public void b(c.f.b.s.b_2 dataSnapshot) {
        // The branch depends on the b() result for the phoneNumber child.
        if (dataSnapshot.a("phoneNumber").b()) {
            // targetToken is assigned before sendFriendRequestNotification is called.
            this.activity.targetToken = c.f.b.s.v.a1.p.a_2.b(dataSnapshot.a("key").a.d.getValue(), String.class);
            String newReq = dataSnapshot.d();
            // Both paths use the same newReq and pendingValue, so the request entry and the group
            // entry refer to the same pair.
            c.f.b.s.h_2.b().d("request").i(newReq).i(this.activity.pendingValue).m("gno");
            c.f.b.s.h_2.b().d("Groups").i(this.activity.pendingValue).i("Users").i(newReq).m("yes");
            // add noti
            AddActivity.sendFriendRequestNotification(this.activity, "group_added", this.groupName, this.activity.groupNameInput.getText().toString());
            // This toast shows even though the calls above return no result here.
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

    @Override
    public void a(c.f.b.s.c_2 p) {

    }
}
