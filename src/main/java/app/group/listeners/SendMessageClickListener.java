/*
 * Sends the typed text as a new group chat message. An empty input does nothing. Otherwise the
 * input is cleared, the message is written under a fresh push key of messagesRef, and
 * GroupTextSentListener is called when the write completes. The view then scrolls to position 0
 * and hides the scroll-down button.
 */
package app.group.listeners;

import com.google.firebase.database.ServerValue;

import android.text.Editable;
import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;

import java.util.HashMap;

public final class SendMessageClickListener implements View.OnClickListener {
    public final GroupMessagesActivity activity;

    public SendMessageClickListener(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GroupMessagesActivity groupMessagesActivity = this.activity;
        Editable text = groupMessagesActivity.messageInput.getText();
        text.getClass();
        // The text is kept in pendingText, and GroupTextSentListener takes it from there when it is
        // made, so a second send before the write completes cannot change its notification.
        groupMessagesActivity.pendingText = text.toString();
        // Only the empty string is skipped; text made of spaces alone is sent as it is, since
        // nothing trims it.
        if (!groupMessagesActivity.pendingText.equals("")) {
            String key = groupMessagesActivity.messagesRef.push().getKey();
            groupMessagesActivity.messageInput.setText("");
            HashMap hashMap = new HashMap();
            hashMap.put(key + "/msg", groupMessagesActivity.pendingText);
            StringBuilder timeKey = new StringBuilder();
            timeKey.append(key);
            timeKey.append("/");
            timeKey.append("time");
            hashMap.put(timeKey.toString(), ServerValue.TIMESTAMP);
            StringBuilder sideKey = new StringBuilder();
            sideKey.append(key);
            sideKey.append("/");
            sideKey.append("side");
            hashMap.put(sideKey.toString(), groupMessagesActivity.currentUser.getUid());
            // The three "<key>/field" paths go into one updateChildren call, so msg, time and side
            // are written together, and the server fills in time.
            groupMessagesActivity.messagesRef.updateChildren(hashMap, new GroupTextSentListener(groupMessagesActivity));
            groupMessagesActivity.scrollDownButton.hide();
            groupMessagesActivity.recyclerView.scrollToPosition(0);
        }
    }
}
