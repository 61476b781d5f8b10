/*
 * Runnable posted by LocationPollTask. It first passes the polled JSON to
 * MapsActivity.handleResponse. Then, when a_2.D of the activity's timestamp does not equal the
 * now_prff string, it switches the screen to its offline look: new icons, grey battery text,
 * lastSeen text and peerOnline set to false.
 */
package app.maps;

import android.graphics.Color;
import android.view.View;

import b.q.b0.a_2;

import com.ixnodor.wheresapplk.R;

import org.json.JSONObject;

public final class UpdateStatusRunnable
        implements Runnable {
    public final LocationPollTask task;
    public final JSONObject response;

    @Override
    public final void run() {
        LocationPollTask task = this.task;
        JSONObject response = this.response;

        try {
            // Errors from handleResponse are dropped so that the offline check below still runs.
            task.activity.handleResponse(response);
        }
        catch (Exception e) {}
        try {

            // Example: if a_2.D returns exactly the now_prff text, nothing below changes and the
            // display stays as handleResponse left it.
            if (!(a_2.D(task.activity.timestamp,task.activity).equals(task.activity.getString(R.string.now_prff)))){

                task.activity.dataIcon.setImageResource(R.drawable.ic_swap_vert_24px);
                task.activity.batteryLogo.setImageResource(R.drawable.ic_battery_90_black_24dp_black);
                task.activity.dwtfText.setVisibility(View.VISIBLE);
                task.activity.connectingIcon.setVisibility(View.VISIBLE);
                task.activity.peerOnline=false;
                task.activity.lineText.setText(task.activity.lastSeen);
                task.activity.batteryText.setTextColor(Color.parseColor("#868286"));

                // Only the exact strings Normal mode and Silent mode get their own icons, and any
                // other value gets the vibration icon. A null ringMode throws here, and the catch
                // swallows it, leaving the location icon below unchanged.
                switch(task.activity.ringMode){
                    case "Normal mode": task.activity.silentIcon.setImageResource(R.drawable.ic_volume_up_black_24dp_black);
                        break;
                    case "Silent mode": task.activity.silentIcon.setImageResource(R.drawable.ic_volume_off_black_24dp_black);
                        break;
                    default: task.activity.silentIcon.setImageResource(R.drawable.ic_vibration_black_24dp_black);
                        break;}
                // The on or off location icon follows the stored locationEnabled flag.
                if(task.activity.locationEnabled)
                    task.activity.locationIcon.setImageResource(R.drawable.ic_location_on_black_24dp_black);
                else
                    task.activity.locationIcon.setImageResource(R.drawable.ic_location_off_black_24dp_black);
            }

        }
        catch (Exception e) {}
    }

    public UpdateStatusRunnable(LocationPollTask task, JSONObject response) {
        this.task = task;
        this.response = response;
    }
}
