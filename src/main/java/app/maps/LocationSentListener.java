/*
 * Success handler for the friend copy of a location message; it pushes a notification with a fixed
 * text, the sender's name and the current user's id.
 */
package app.maps;

import com.ixnodor.wheresapplk.Singles.MessageActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationSentListener implements OnSuccessListener<Void> {
    public final MessageActivity activity;

    public LocationSentListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Void result) {
        this.activity.sendPushNotification("Sent a location", this.activity.myName, this.activity.currentUser.getUid());
    }
}
