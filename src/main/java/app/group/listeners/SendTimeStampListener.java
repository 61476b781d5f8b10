/*
 * Once the task it is attached to succeeds, records the server timestamp as "time" under the
 * current user's Users entry. The result object passed in is ignored, and the write's outcome is
 * not checked.
 */
package app.group.listeners;

import app.helpers.LogHelper;
import com.google.firebase.database.ServerValue;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class SendTimeStampListener implements OnSuccessListener {
    public final GroupMessagesActivity activity;

    public SendTimeStampListener(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        GroupMessagesActivity groupMessagesActivity = this.activity;
        groupMessagesActivity.database.getReference(LogHelper.startBuilder("Users/").append(groupMessagesActivity.currentUser.getUid()).toString()).child("time").setValue(ServerValue.TIMESTAMP);
    }
}
