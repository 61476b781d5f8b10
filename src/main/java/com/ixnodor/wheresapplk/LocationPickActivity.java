/*
 * Lets the user pick a spot on a map. The map opens on the coordinates saved in the "uinfo"
 * preferences, and once the fragment delivers the map, onMapReady configures it and attaches the
 * camera-idle listener built in onCreate. The save button's listener receives the caller's
 * "activity" extra. Tapping the my-location dot or receiving a location update stores the point in
 * currentLatLng.
 */
package com.ixnodor.wheresapplk;

import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.listeners.AddressLookupListener;
import app.listeners.LocationPickClickListener;
import app.listeners.LocationPickCloseListener;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

public class LocationPickActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMyLocationClickListener, LocationListener {
    public GoogleMap map;
    public GoogleMap.OnCameraIdleListener cameraIdleListener;
    /**
     * Set only by onMyLocationClick and onLocationChanged; it is null until one of them runs.
     */
    public LatLng currentLatLng;
    public float storedLat;
    public float storedLon;
    public String activityName = null;
    public String selectedName = null;
    public TextView dragResultText;
    public ImageView backButton;
    public Button saveButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * No-op LocationListener callbacks, so provider status changes are ignored.
     */
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    public void onProviderEnabled(String s) {
    }

    public void onProviderDisabled(String s) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_location_pick);
        // getExtras() is dereferenced directly, so callers must start this activity with extras;
        // the "activity" value defaults to "No_Activity".
        final String string = getIntent().getExtras().getString("activity", "No_Activity");
        SharedPreferences sharedPreferences = getSharedPreferences("uinfo", 0);
        // The stored coordinates are floats, and both default to 0.0 when nothing has been saved.
        this.storedLat = sharedPreferences.getFloat("littleStoredLat", 0.0F);
        this.storedLon = sharedPreferences.getFloat("littleStoredLon", 0.0F);
        try {
            try {
                this.backButton = (ImageView) findViewById(R.id.img_back);
                this.dragResultText = (TextView) findViewById(R.id.dragg_result);
                this.saveButton = (Button) findViewById(R.id.ic_save_proceed);
                SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                if (supportMapFragment != null) {
                    // onMapReady is called later with the map. If the fragment is missing, the map
                    // is never configured.
                    supportMapFragment.getMapAsync(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Created now but attached in onMapReady, because the map does not exist until then.
            this.cameraIdleListener = new AddressLookupListener(this);
            this.saveButton.setOnClickListener(new LocationPickClickListener(this, string));
            this.backButton.setOnClickListener(new LocationPickCloseListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.map = googleMap;
            try {
                LatLng myLatlong = new LatLng((double) this.storedLat, (double) this.storedLon);
                // Jumps straight to the stored point at zoom 15. The animation below then zooms
                // out to 10 over 2000 ms, starting from that spot.
                this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatlong, (float) 15));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.map.setOnCameraIdleListener(this.cameraIdleListener);
            this.map.setTrafficEnabled(true);
            this.map.getUiSettings().setZoomControlsEnabled(true);
            this.map.setIndoorEnabled(true);
            this.map.animateCamera(CameraUpdateFactory.zoomTo(10.0f), 2000, null);
            this.map.setBuildingsEnabled(true);
            this.map.getUiSettings().setMyLocationButtonEnabled(true);
            // A value of 0 means granted; either fine or coarse permission is enough to enable the
            // my-location layer and its callbacks.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                this.map.setMyLocationEnabled(true);
                this.map.resetMinMaxZoomPreference();
                this.map.getUiSettings().setMapToolbarEnabled(true);
                this.map.setOnMyLocationButtonClickListener(this);
                this.map.setOnMyLocationClickListener(this);
                this.map.isIndoorEnabled();
                this.map.isBuildingsEnabled();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onMyLocationButtonClick() {
        // Returning false leaves the event unconsumed, so the map still does its default move to
        // the user's position.
        return false;
    }

    public void onMyLocationClick(Location location) {
        // Records the tapped position without moving the camera.
        this.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onLocationChanged(Location location) {
        this.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
    }
}
