/*
 * Callback that receives a chosen place's coordinates and name.
 */
package app.location;

import com.google.android.gms.maps.model.LatLng;

public interface PlaceListener {
    void onPlaceSelected(LatLng latLng, String name);
}
