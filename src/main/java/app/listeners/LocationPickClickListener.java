/*
 * Confirms a picked place: on click it passes the picker's current position and place name to the
 * chat screen whose static callback is set, chosen by the type string, then closes the picker.
 */
package app.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;
import com.ixnodor.wheresapplk.LocationPickActivity;
import com.ixnodor.wheresapplk.Singles.MessageActivity;

public final class LocationPickClickListener implements View.OnClickListener {
    public final LocationPickActivity activity;
    public final String type;

    public LocationPickClickListener(LocationPickActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        LocationPickActivity activity = this.activity;
        String type = this.type;

        try {
            // "Single" goes to the one-to-one chat callback and "Group" to the group one; any
            // other type only finishes the picker.
            if (MessageActivity.activeChatListener != null && type.equals("Single")) {
                MessageActivity.activeChatListener.onPlaceSelected(activity.currentLatLng, activity.activityName);
            }

            if (GroupMessagesActivity.messageCallback != null && type.equals("Group")) {
                GroupMessagesActivity.messageCallback.onPlaceSelected(activity.currentLatLng, activity.activityName);
            }

            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
