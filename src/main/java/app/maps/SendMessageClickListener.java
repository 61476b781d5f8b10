/*
 * Sends the typed text as a chat message. On a click it stores the text in pendingText, clears the
 * input and writes two copies under one push key. The own copy is marked side 2, and the friend
 * copy is marked side 1 under the given reference. The list then scrolls to position 0 and the
 * scroll-down button hides.
 */
package app.maps;

import android.text.Editable;
import android.view.View;

import com.ixnodor.wheresapplk.Singles.MessageActivity;

import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;

public final class SendMessageClickListener implements View.OnClickListener {
    public final MessageActivity activity;
    public final DatabaseReference database;

    public SendMessageClickListener(MessageActivity activity, DatabaseReference database) {
        this.activity = activity;
        this.database = database;
    }

    @Override
    public final void onClick(View view) {
        Editable text = activity.inputField.getText();
        // Only exactly empty text is skipped, so a text of spaces is still sent; pendingText is
        // updated even when the text is empty.
        if (!(activity.pendingText = text.toString()).equals("")) {
            String key = activity.ownMessagesRef.push().getKey();
            // Clearing happens after the text is saved in pendingText, so the message body is not
            // lost.
            activity.inputField.setText("");

            HashMap<String, Object> msgMap = new HashMap<>();
            msgMap.put("msg", activity.pendingText);
            msgMap.put("time", System.currentTimeMillis());
            msgMap.put("side", "2");
            msgMap.put("seen", 1);
            // The own copy has no success listener, so a failure here goes unnoticed while the
            // friend copy may still be written.
            activity.ownMessagesRef.child(key).updateChildren(msgMap);

            HashMap<String, Object> friendMsg = new HashMap<>();
            friendMsg.put("msg", activity.pendingText);
            friendMsg.put("time", System.currentTimeMillis());
            friendMsg.put("side", "1");
            friendMsg.put("seen", 1);
            // Only the friend copy's success starts the notification. It carries the pendingText of
            // this send, taken now, so a later send cannot change its text.
            database.child(key).updateChildren(friendMsg).addOnSuccessListener(new ChatSentListener(activity));
            activity.recyclerView.scrollToPosition(0);
            activity.scrollDownButton.hide();
        }
    }
}
