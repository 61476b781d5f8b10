/*
 * When the map is ready, centres the camera at zoom 13 on the message's latitude and longitude,
 * places one marker there and turns every gesture off, so the map acts as a fixed preview of that
 * point.
 */
package adapters;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.group.model.ChatMessage;

public final class LocationMapReadyCallback implements OnMapReadyCallback {
   public final ChatMessage location;

   public final void onMapReady(GoogleMap it) {
      CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(this.location.getLat(), this.location.getLon()), 13.0F);
      it.moveCamera(cameraUpdate);
      it.addMarker((new MarkerOptions()).position(new LatLng(this.location.getLat(), this.location.getLon())));
      it.setMapType(GoogleMap.MAP_TYPE_NORMAL);
      UiSettings uiSettings = it.getUiSettings();
      // With gestures off the user cannot pan or zoom away from the marker.
      uiSettings.setAllGesturesEnabled(false);
   }

   public LocationMapReadyCallback(ChatMessage location) {
      this.location = location;
   }
}
