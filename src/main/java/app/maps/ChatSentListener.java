package app.maps;

import com.ixnodor.wheresapplk.Singles.MessageActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ChatSentListener implements OnSuccessListener<Void> {
    public final MessageActivity activity;
    /** The text being sent, taken when the listener is made, before a later send changes pendingText. */
    public final String text;

    public ChatSentListener(MessageActivity activity) {
        this.activity = activity;
        this.text = activity.pendingText;
    }

    @Override
    public final void onSuccess(Void result) {
        // The text is the one of this send, even when the write succeeds after a later send.
        activity.sendPushNotification(text, activity.myName, activity.currentUser.getUid());
    }
}
