package app.listeners;

import android.location.Address;
import android.location.Geocoder;

import com.ixnodor.wheresapplk.LocationPickActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public final class AddressLookupListener implements GoogleMap.OnCameraIdleListener {
    public final LocationPickActivity activity;
    @Override
    public final void onCameraIdle() {
        try {
            activity.currentLatLng = activity.map.getCameraPosition().target;
            final Geocoder coder = new Geocoder(activity);
            activity.dragResultText.setText("Loading...");
            // Until the new place is looked up, a send carries no name rather than the last place's.
            activity.activityName = null;

            // The lookup blocks, so it runs on a thread of its own. Its answer is shown on the main
            // thread, and only while the camera still rests where the lookup was asked for.
            final LatLng asked = activity.currentLatLng;
            new Thread(() -> {
            try {
                LatLng latLng = asked;
                // Geocoder does blocking I/O on this worker thread and may throw IOException.
                // Only one result is requested.
                List<Address> addressList = coder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                activity.runOnUiThread(() -> {
                if (!asked.equals(activity.map.getCameraPosition().target)) {
                    return;
                }
                // A null or empty list leaves "Loading..." on screen.
                if (addressList != null && addressList.size() > 0) {
                    activity.activityName = addressList.get(0).getAddressLine(0);
                    activity.selectedName = addressList.get(0).getCountryName();
                    // These getter results are not used.
                    addressList.get(0).getAdminArea();
                    addressList.get(0).getSubAdminArea();
                    addressList.get(0).getFeatureName();
                    addressList.get(0).getPostalCode();
                    addressList.get(0).getLocality();
                    addressList.get(0).getSubLocality();
                    addressList.get(0).getCountryCode();
                    // Both the address line and the country are needed. If either is null, the
                    // failure text is shown.
                    if (activity.activityName != null && activity.selectedName != null) {
                        activity.dragResultText.setText(activity.activityName + " ");
                    } else {
                        activity.dragResultText.setText("Location could not be fetched...");
                    }
                }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // A failed lookup shows the failure text and drops the name of the last place.
                activity.runOnUiThread(() -> {
                if (asked.equals(activity.map.getCameraPosition().target)) {
                    activity.activityName = null;
                    activity.dragResultText.setText("Location could not be fetched...");
                }
                });
            }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public AddressLookupListener(LocationPickActivity activity) {
        this.activity = activity;
    }
}
