/*
 * Button handler that moves the map camera, with animation, to the position held by the map
 * activity.
 */
package app.maps;

import android.view.View;

import com.ixnodor.wheresapplk.Singles.MapsActivity;
import com.google.android.gms.maps.CameraUpdateFactory;

public final class CenterCameraClickListener implements View.OnClickListener {
    public final MapsActivity activity;

    public CenterCameraClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // newLatLng changes only the target, so the current zoom, tilt and bearing stay as they
        // are.
        activity.map.animateCamera(CameraUpdateFactory.newLatLng(activity.position));
    }
}
