/*
 * Runs one refresh step for the group map through a RefreshTask that gives access to its activity.
 * It first asks the selected member's device for location updates and tells every other member to
 * stop. Then, when a member is selected and the value returned for deviceTime differs from the
 * now_prff string, it redraws the detail panel from that member's DeviceInfo. The two stages have
 * separate catch blocks, so a failure while notifying members does not stop the panel refresh.
 */
package app.group.listeners;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;
import com.ixnodor.wheresapplk.Groups.GroupMapsActivity.RefreshTask;
import com.ixnodor.wheresapplk.R;

import app.device.DeviceUtils;
import app.group.model.Contact;
import app.group.model.DeviceInfo;

public final class MapRefreshRunnable implements Runnable {
    public final RefreshTask task;

    public MapRefreshRunnable(RefreshTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        RefreshTask refreshTask = this.task;
        refreshTask.getClass();
        try {
            for (String memberKey : refreshTask.activity.memberKeys) {
                Log.d("NOTIFICATION TAG", "run: " + refreshTask.activity.selectedUid);
                GroupMapsActivity mapsActivity = refreshTask.activity;
                // With nobody selected, or no entry for selectedUid, contact is null and this member
                // is told to stop.
                Contact contact = mapsActivity.usersByUid.get(mapsActivity.selectedUid);
                // Members are matched by gkey: only the key equal to the selected contact's gkey
                // gets an update request, and every other key gets a stop message; one exception
                // ends the loop for the remaining keys.
                if (contact != null && contact.getGkey().equals(memberKey)) {
                    refreshTask.activity.sendUpdateNotification(memberKey);
                } else {
                    refreshTask.activity.sendStopLocationUpdate(memberKey);
                }
            }
        } catch (Exception unused) {
            // failures while notifying members are ignored
        }
        try {
            // With selectedUid empty, the panel is left unchanged.
            if (!refreshTask.activity.selectedUid.equals("")) {
                Long deviceTime = refreshTask.activity.deviceTime;
                if (!b.q.b0.a_2.D(deviceTime, refreshTask.activity).equals(refreshTask.activity.getString(R.string.now_prff))) {
                    GroupMapsActivity selectedActivity = refreshTask.activity;
                    // If locations has no entry for selectedUid, deviceInfo is null and the first
                    // call through it throws after the data and battery icons are already set; the
                    // catch below only logs it.
                    DeviceInfo deviceInfo = selectedActivity.locations.get(selectedActivity.selectedUid);
                    refreshTask.activity.dataIcon.setImageResource(R.drawable.ic_swap_vert_24px);
                    refreshTask.activity.batteryIcon.setImageResource(R.drawable.ic_battery_90_black_24dp_black);
                    refreshTask.activity.lastSeenText = b.q.b0.a_2.D(deviceInfo.getDeviceTime(), refreshTask.activity);
                    TextView textView = refreshTask.activity.detailText;
                    GroupMapsActivity detailActivity = refreshTask.activity;
                    Contact selectedContact = detailActivity.usersByUid.get(detailActivity.selectedUid);
                    selectedContact.getClass();
                    textView.setText(DeviceUtils.firstWord(selectedContact.getName()) + ": " + refreshTask.activity.lastSeenText);
                    refreshTask.activity.batteryText.setTextColor(Color.parseColor("#868286"));
                    refreshTask.activity.silentMode = deviceInfo.getIsSilent();
                    // Only the exact strings "Silent mode" and "Normal mode" pick the volume-off
                    // and volume-up icons, and any other value shows the vibration icon; a null
                    // value throws and is logged, leaving the location icon unchanged.
                    switch (refreshTask.activity.silentMode) {
                        case "Silent mode":
                            refreshTask.activity.silentIcon.setImageResource(R.drawable.ic_volume_off_black_24dp_black);
                            break;
                        case "Normal mode":
                            refreshTask.activity.silentIcon.setImageResource(R.drawable.ic_volume_up_black_24dp_black);
                            break;
                        default:
                            refreshTask.activity.silentIcon.setImageResource(R.drawable.ic_vibration_black_24dp_black);
                            break;
                    }
                    refreshTask.activity.isLocationOn = deviceInfo.isIsLoc();
                    if (refreshTask.activity.isLocationOn) {
                        refreshTask.activity.locationIcon.setImageResource(R.drawable.ic_location_on_black_24dp_black);
                    } else {
                        refreshTask.activity.locationIcon.setImageResource(R.drawable.ic_location_off_black_24dp_black);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("NOTIFICATION TAG", "run: " + e);
        }
    }
}
