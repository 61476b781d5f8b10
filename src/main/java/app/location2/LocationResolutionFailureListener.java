/*
 * Handles a failed location-settings check for SignActivity according to its status code. When a
 * resolution is possible, it launches the system dialog that lets the user change settings, and
 * the result returns to the activity under request code 214. When settings cannot be changed
 * there, it only logs. Any other code is ignored.
 */
package app.location2;

import android.content.IntentSender;
import android.util.Log;

import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

public final class LocationResolutionFailureListener implements OnFailureListener {
    public final SignActivity activity;

    public LocationResolutionFailureListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exc) {
        // Precondition: every failure passed here must be an ApiException, or the cast throws
        // before any status is read.
        switch (((ApiException) exc).getStatusCode()) {
            // 6 is RESOLUTION_REQUIRED, so the exception is also a ResolvableApiException that can
            // show the settings dialog.
            case 6:
                try {
                    ((ResolvableApiException) exc).startResolutionForResult(this.activity, 214);
                    return;
                } catch (IntentSender.SendIntentException e) {
                    Log.e("GPS", "Unable to execute request.");
                    return;
                }
            // 8502 is SETTINGS_CHANGE_UNAVAILABLE: no dialog can fix the settings, so nothing is
            // shown to the user.
            case 8502:
                Log.e("GPS", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                return;
            default:
                return;
        }
    }
}
