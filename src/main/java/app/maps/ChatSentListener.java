package app.maps;

import com.ixnodor.wheresapplk.Singles.MessageActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ChatSentListener implements OnSuccessListener<Void> {
    public final MessageActivity activity;

    public ChatSentListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Void result) {
        // pendingText is read when the write succeeds, not when the message was sent.
        activity.sendPushNotification(activity.pendingText, activity.myName, activity.currentUser.getUid());
    }
}
