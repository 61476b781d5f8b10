package app.group.listeners;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;

import java.util.Map;

import app.group.model.Contact;

/**
 * Completion callback for a sent message. It sends the notifications whether or not error is set.
 */
public final class GroupTextSentListener implements DatabaseReference.CompletionListener {
    public final GroupMessagesActivity activity;
    /** The text being sent, taken when the listener is made, before a later send changes pendingText. */
    public final String text;

    public GroupTextSentListener(GroupMessagesActivity activity) {
        this.activity = activity;
        this.text = activity.pendingText;
    }

    @Override
    public final void onComplete(DatabaseError error, DatabaseReference ref) {
        GroupMessagesActivity groupMessagesActivity = this.activity;
        // notify every member except the sender
        for (Map.Entry<String, Contact> entry : groupMessagesActivity.userMap.entrySet()) {
            String uid = entry.getKey();
            Contact contact = entry.getValue();
            if (!uid.equals(groupMessagesActivity.currentUser.getUid())) {
                String sender = groupMessagesActivity.senderName;
                StringBuilder sb = new StringBuilder();
                sb.append(sender);
                sb.append(" @");
                sb.append(groupMessagesActivity.userName);
                // The title is "<senderName> @<userName>", and the body is the text of this send,
                // taken when this listener was made.
                groupMessagesActivity.sendNotification(text, sb.toString(), contact.getGkey(), groupMessagesActivity.peerPhone);
            }
        }
    }
}
