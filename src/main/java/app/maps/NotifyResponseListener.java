package app.maps;

import android.util.Log;

import c.a.d.q.b_2;

import com.ixnodor.wheresapplk.Singles.MapsActivity;

import org.json.JSONObject;

/**
 * Response callback for the push request. It only logs the reply and changes nothing in the
 * activity.
 */
public final class NotifyResponseListener implements b_2 {
    public final MapsActivity activity;

    @Override
    public final void a(Object response) {
        JSONObject response_local = (JSONObject) response;

        Log.d("NOTIFICATION TAG", "onResponse: " + response_local);
    }

    public NotifyResponseListener(MapsActivity activity) {
        this.activity = activity;
    }
}
