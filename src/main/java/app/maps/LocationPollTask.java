/*
 * Timer task that, on each run, posts an UpdateStatusRunnable to the handler so the status update
 * runs on that handler's thread and not on the timer thread. Every run passes the same response
 * object, fixed at construction.
 */
package app.maps;

import android.os.Handler;

import com.ixnodor.wheresapplk.Singles.MapsActivity;

import java.util.TimerTask;

import org.json.JSONObject;

public class LocationPollTask extends TimerTask {
    public final MapsActivity activity;
    public final Handler handler;
    public final JSONObject response;

    @Override
    public void run() {
        handler.post(new UpdateStatusRunnable(this, response));
    }

    public LocationPollTask(MapsActivity activity, Handler handler, JSONObject response) {
        this.activity = activity;
        this.handler = handler;
        this.response = response;
    }
}
