package app.maps;

import android.text.Editable;
import android.view.View;

import com.ixnodor.wheresapplk.Singles.MessageActivity;

import c.f.b.s.f_2;

import java.util.HashMap;

/**
 * Sends the typed text as two messages under one key: the own copy with side "2" and the friend
 * copy with side "1".
 */
public final class SendMessageClickListener implements View.OnClickListener {
    public final MessageActivity activity;
    public final f_2 database;

    public SendMessageClickListener(MessageActivity activity, f_2 database) {
        this.activity = activity;
        this.database = database;
    }

    @Override
    public final void onClick(View view) {
        Editable text = activity.messageInput.getText();
        // pendingText is overwritten even when the input is empty. Empty input then sends nothing.
        if (!(activity.pendingText = text.toString()).equals("")) {
            String key = activity.ownMessagesRef.k().j();
            activity.messageInput.setText("");

            HashMap<String, Object> msgMap = new HashMap<>();
            msgMap.put("msg", activity.pendingText);
            msgMap.put("time", System.currentTimeMillis());
            msgMap.put("side", "2");
            msgMap.put("seen", 1);
            activity.ownMessagesRef.i(key).n(msgMap, null);

            HashMap<String, Object> friendMsg = new HashMap<>();
            friendMsg.put("msg", activity.pendingText);
            friendMsg.put("time", System.currentTimeMillis());
            friendMsg.put("side", "1");
            friendMsg.put("seen", 1);
            // Only the friend copy's success starts the notification. It reads pendingText at that
            // moment, so a later send can change its text.
            database.i(key).n(friendMsg, null).addOnSuccessListener(new ChatSentListener(activity));
            activity.recyclerView.i0(0);
            activity.scrollDownButton.i();
        }
    }
}
