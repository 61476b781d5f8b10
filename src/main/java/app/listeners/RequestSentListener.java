/*
 * Handles the one-time lookup of a phone number among Users. With no match it offers to invite the
 * person by sharing the app. For each match it writes a pending "no" entry in both directions
 * under the requests reference, sends a notification and closes the add screen.
 */
package app.listeners;

import android.app.AlertDialog;
import android.widget.Toast;

import com.ixnodor.wheresapplk.AddActivity;
import com.ixnodor.wheresapplk.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;

public class RequestSentListener implements ValueEventListener {

    public final AddActivity activity;
    /**
     * Reference to the requests node, under which the pending entries are written.
     */
    public final DatabaseReference query;
    /**
     * Holds the sender's phone number, passed as the first and last arguments of the notification
     * call.
     */
    public final String requestId;
    public final String name;

    public RequestSentListener(AddActivity activity, DatabaseReference query, String requestId, String name) {
        this.activity = activity;
        this.query = query;
        this.requestId = requestId;
        this.name = name;
    }

    @Override
    public void onDataChange(DataSnapshot it) {
        // An empty result means the number belongs to no user, so the invite dialog is shown and
        // stored on the activity.
        if (it.getChildrenCount() == 0L) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setMessage(this.activity.getString(R.string.invitetet));
            dialogBuilder.setCancelable(true);
            dialogBuilder.setPositiveButton("OK", new ShareAppFromInviteListener(this));
            activity.dialog = dialogBuilder.create();
            activity.dialog.show();
        } else {
            Iterator<DataSnapshot> children = it.getChildren().iterator();

            while (children.hasNext()) {
                DataSnapshot child = children.next();
                // Children without a phoneNumber are skipped.
                if (!child.child("phoneNumber").exists()) {
                    continue;
                }
                // The match's key value is stored on the activity before the notification is sent.
                activity.targetToken = child.child("key").getValue(String.class);
                String targetUid = child.getKey();
                // Both directions are written: the target's entry holds the sender, and the
                // sender's entry holds the target, each with the value "no".
                query.child(targetUid).child(activity.currentUser.getUid()).setValue("no");
                query.child(activity.currentUser.getUid()).child(targetUid).setValue("no");
                AddActivity.sendFriendRequestNotification(activity, requestId, name, requestId);
                Toast.makeText(activity, activity.getString(R.string.reqsent), Toast.LENGTH_SHORT).show();
                // The loop body runs once for every matching child, so each match repeats the
                // writes, the notification, the toast and the finish call.
                activity.finish();
            }
        }

    }

    /**
     * A read failure is shown in a toast.
     */
    @Override
    public void onCancelled(DatabaseError error) {
        Toast.makeText(activity, "Failed " + error.toException().getMessage(), Toast.LENGTH_SHORT).show();
    }
}
