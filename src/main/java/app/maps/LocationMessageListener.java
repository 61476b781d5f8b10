/*
 * Sends a picked place as a chat message, writing two copies under one push key. The sender's own
 * copy is marked side 2, and the friend's copy is marked side 1 under the given reference. Only
 * the friend copy's success starts the push notification, and afterwards the list scrolls to
 * position 0.
 */
package app.maps;

import com.ixnodor.wheresapplk.Singles.MessageActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

import app.location.PlaceListener;
import com.google.firebase.database.DatabaseReference;

public final class LocationMessageListener implements PlaceListener {
    public final MessageActivity activity;
    public final DatabaseReference database;

    public LocationMessageListener(MessageActivity activity, DatabaseReference database) {
        this.activity = activity;
        this.database = database;
    }

    @Override
    public final void onPlaceSelected(LatLng latLng, String name) {
        Integer seenOwn = 1;

        // The key comes from the own-messages reference and is reused for the friend copy, so both
        // copies share one id; it is a message key, not a user id.
        String uid = this.activity.ownMessagesRef.push().getKey();

        HashMap<String, Object> msgMap = new HashMap<>();

        msgMap.put("msg", name);
        msgMap.put("lat", latLng.latitude);
        msgMap.put("lon", latLng.longitude);
        msgMap.put("time", System.currentTimeMillis());
        msgMap.put("side", "2");
        msgMap.put("seen", seenOwn);

        this.activity.ownMessagesRef.child(uid).updateChildren(msgMap);

        HashMap<String, Object> friendMsg = new HashMap<>();

        friendMsg.put("msg", name);
        friendMsg.put("lat", latLng.latitude);
        friendMsg.put("lon", latLng.longitude);
        // Each copy takes its own clock reading, so the two times can differ by a few
        // milliseconds.
        friendMsg.put("time", System.currentTimeMillis());
        friendMsg.put("side", "1");
        friendMsg.put("seen", seenOwn);
        this.database.child(uid).updateChildren(friendMsg).addOnSuccessListener(new LocationSentListener(this.activity));
        this.activity.recyclerView.scrollToPosition(0);
        this.activity.scrollDownButton.hide();
    }
}
