/*
 * Stateless handler for a cancelled location-settings check that only logs an error under the
 * "GPS" tag; one shared INSTANCE serves every call.
 */
package app.location2;

import android.util.Log;

import com.google.android.gms.tasks.OnCanceledListener;

public final class LocationCanceledListener implements OnCanceledListener {
    public static final LocationCanceledListener INSTANCE = new LocationCanceledListener();

    @Override
    public final void onCanceled() {
        Log.e("GPS", "checkLocationSettings -> onCanceled");
    }
}
