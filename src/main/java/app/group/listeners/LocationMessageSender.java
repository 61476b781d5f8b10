/*
 * Posts a chosen place as a group chat message when a PlaceListener reports a selection.
 */
package app.group.listeners;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

import app.location.PlaceListener;

public final class LocationMessageSender implements PlaceListener {
    public final GroupMessagesActivity activity;

    public LocationMessageSender(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaceSelected(LatLng latLng, String str) {
        GroupMessagesActivity groupMessagesActivity = this.activity;
        String key = groupMessagesActivity.messagesRef.push().getKey();
        // The message stores the place text, the coordinates, the sender uid and a time from the
        // device clock in milliseconds, unlike text messages, which take the server timestamp.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("msg", str);
        hashMap.put("lat", Double.valueOf(latLng.latitude));
        hashMap.put("lon", Double.valueOf(latLng.longitude));
        hashMap.put("time", Long.valueOf(System.currentTimeMillis()));
        hashMap.put("side", groupMessagesActivity.currentUser.getUid());
        // The fields are written together under the new push key, and GroupLocationSentListener
        // receives the completion; the list then jumps to position 0 and the scroll-down button is
        // hidden.
        groupMessagesActivity.messagesRef.child(key).updateChildren(hashMap, new GroupLocationSentListener(groupMessagesActivity));
        groupMessagesActivity.recyclerView.scrollToPosition(0);
        groupMessagesActivity.scrollDownButton.hide();
    }
}
