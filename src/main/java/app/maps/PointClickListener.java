/*
 * Handles the centre button: when both the map and a first position exist, it animates the camera
 * to MyMapActivity's currentLatLng, and otherwise the tap does nothing.
 */
package app.maps;

import android.view.View;

import com.ixnodor.wheresapplk.Singles.MyMapActivity;
import com.google.android.gms.maps.CameraUpdateFactory;

/**
 * Centre button of MyMapActivity: moves the camera to the user's latest position, keeping the zoom.
 */
public final class PointClickListener implements View.OnClickListener {

    public final MyMapActivity activity;

    public PointClickListener(MyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing to centre on before the map and the first position have arrived.
        if (activity.map != null && activity.currentLatLng != null) {
            // animateCamera moves smoothly to the new centre instead of jumping there as
            // moveCamera would.
            activity.map.animateCamera(CameraUpdateFactory.newLatLng(activity.currentLatLng));
        }
    }
}
