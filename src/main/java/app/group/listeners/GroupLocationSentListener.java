/*
 * When a Firebase database write completes, notifies every group member in the activity's userMap
 * except the signed-in user.
 */
package app.group.listeners;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;
import app.group.model.Contact;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.Map;

public final class GroupLocationSentListener implements DatabaseReference.CompletionListener{
    private final GroupMessagesActivity activity;

    public GroupLocationSentListener(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(DatabaseError error, DatabaseReference ref) {
        GroupMessagesActivity activity = this.activity;

        for (Map.Entry<String, Contact> entry : activity.userMap.entrySet()) {
            String ph = entry.getKey();
            Contact res = entry.getValue();
            // Skips the entry keyed by the current user's uid, so the sender is not notified of
            // their own location.
            if (!ph.equals(activity.currentUser.getUid())) {
                // Each notification goes to that Contact's gkey with a title like "Name @user".
                activity.sendNotification("Sent a location", activity.senderName + " @" + activity.userName, res.getGkey(), activity.peerPhone);
            }
        }
    }

   }
