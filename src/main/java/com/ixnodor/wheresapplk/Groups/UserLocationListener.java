/*
 * Keeps one member's map overlay and details panel in step with that member's node under Location.
 * The first snapshot adds the tagged marker and the accuracy circle, widens the shared bounds,
 * starts the picture load and records the member's gkey in memberKeys; later snapshots only move
 * the marker and circle. When the member is the selected one, each snapshot also rewrites the
 * panel, and every snapshot ends by storing its DeviceInfo, possibly null, in locations.
 */
package com.ixnodor.wheresapplk.Groups;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import app.device.DeviceUtils;
import app.group.model.Contact;
import app.group.model.DeviceInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

import com.ixnodor.wheresapplk.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;

public class UserLocationListener implements ValueEventListener {
    public final UsersListener usersListener;
    public final String uid;

    public UserLocationListener(UsersListener usersListener, String uid) {
        this.usersListener = usersListener;
        this.uid = uid;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onDataChange(DataSnapshot snapshot) {
        // The field names latitute and longitute are read as stored. A missing coordinate places
        // the member at 0,0, and a missing accuracy counts as 1000 m, so the circle then has a
        // radius of a kilometre.
        Double latitude = snapshot.child("latitute").getValue(Double.class);
        Double longitude = snapshot.child("longitute").getValue(Double.class);
        Double d = snapshot.child("accuracy").getValue(Double.class);
        if (d == null) d = 1000.0;
        double accuracy = d;

        // Written to the shared activity field and read back in both branches below, so it has to
        // be set first.
        usersListener.activity.position = latitude != null && longitude != null ? new LatLng(latitude, longitude) : new LatLng(0.0, 0.0);

        // markers gains this uid only in the else branch, so that branch runs once per uid until
        // UsersListener clears the collections.
        if (usersListener.activity.markers.containsKey(uid)) {
            final Marker marker = usersListener.activity.markers.get(uid);
            marker.setPosition(usersListener.activity.position);
            Circle circle = usersListener.activity.circles.get(uid);
            circle.setRadius(accuracy);
            circle.setCenter(usersListener.activity.position);
            // The cast truncates, so an accuracy of 12.7 shows as 12m.
            marker.setSnippet("(accurate up to " + (int) accuracy + "m)");

        } else {
            Marker marker = usersListener.activity.map.addMarker(new MarkerOptions()
                    .position(usersListener.activity.position)
                    .title(usersListener.activity.usersByUid.get(uid).getName())
                    .snippet("(accurate up to " + (int) accuracy + "m)")
                    .position(usersListener.activity.position)
            );
            // The uid tag is what onMarkerClick uses to find the Contact.
            marker.setTag(uid);
            usersListener.activity.markers.put(uid, marker);


            // Every member's first position goes into the one builder from UsersListener, so the
            // camera fits all members seen so far, not only this one.
            usersListener.builder.include(usersListener.activity.position);
            usersListener.activity.bounds = usersListener.builder.build();
            int padding = (int) (usersListener.activity.screenWidth * 0.16);
            // Padding is 16% of the screen width on each side, 34% of the height at the top and
            // 24% at the bottom; on a 1080 by 2340 screen that is 172, 795 and 561 pixels. The
            // padding is set back to zero right after the camera call.
            usersListener.activity.map.setPadding(padding, (int) (usersListener.activity.screenHeight * 0.34), padding, (int) (usersListener.activity.screenHeight * 0.24));
            usersListener.activity.map.animateCamera(CameraUpdateFactory.newLatLngBounds(usersListener.activity.bounds, 0));
            usersListener.activity.map.setPadding(0, 0, 0, 0);
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(usersListener.activity.position);

            circleOptions.radius(accuracy);

            // Fill and stroke share the same RGB; the fill is more transparent, with alpha 80
            // against 120 out of 255.
            circleOptions.fillColor(Color.argb(80, 0, 100, 255));

            circleOptions.strokeColor(Color.argb(120, 0, 100, 255));

            circleOptions.strokeWidth(2);
            Circle circle = usersListener.activity.map.addCircle(circleOptions);
            usersListener.activity.circles.put(uid, circle);
            String url = usersListener.activity.usersByUid.get(uid).getDp();


            // Without a picture address, the default-picture icon is set at once. With one, the
            // marker shows the map's default pin until MarkerIconTarget receives the bitmap.
            if (url == null) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(GroupMapsActivity.createMarkerBitmap(usersListener.activity, null)));
            }

            RequestBuilder<Bitmap> requestBuilder = Glide.with(usersListener.activity.getApplicationContext()).asBitmap();
            requestBuilder.load(url);
            // DiskCacheStrategy.ALL keeps both the fetched image and the decoded result on disk
            // for later marker loads.
            requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani).error(R.drawable.contatctmani))

                    .into(new MarkerIconTarget(this, marker));


            // Records the gkey that onPause and onStop later message, once per created marker.
            usersListener.activity.memberKeys.add(usersListener.activity.usersByUid.get(uid).getGkey());
        }
        // The whole node is mapped onto DeviceInfo; an empty node gives null.
        DeviceInfo device = snapshot.getValue(DeviceInfo.class);
        Log.d("NOTIFICATION TAG", "onDataChange: " + snapshot);

        // An empty or missing location node maps to no device, and the panel keeps what it shows.
        if (usersListener.activity.selectedUid.equals(uid) && device != null) {


            // For the selected member, the panel is refreshed from this snapshot, always with the
            // icons without the _black suffix and the first battery text color, unlike the
            // time-based choice in showUserDetails.
            usersListener.activity.mapsLink = "http://maps.google.com/?q=" + device.getLatitute() + "," + device.getLongitute();
            usersListener.activity.batteryText.setText(device.getBattry() + "%");
            usersListener.activity.deviceTime = device.getDeviceTime();
            // lastSeenText and deviceTime keep the selected member's latest values on the
            // activity.
            usersListener.activity.lastSeenText = b.q.b0.a_2.D(usersListener.activity.deviceTime, usersListener.activity);
            Contact user = usersListener.activity.usersByUid.get(uid);
            usersListener.activity.detailText.setText(DeviceUtils.firstWord(user.getName()) + ": " + b.q.b0.a_2.D(device.getDeviceTime(), usersListener.activity));
            usersListener.activity.batteryIcon.setImageResource(R.drawable.ic_battery_90_black_24dp);
            usersListener.activity.batteryText.setTextColor(Color.parseColor("#fff5ff"));
            if (device.getIninfo().equals("MOBILE")) {
                usersListener.activity.dataIcon.setImageResource(R.drawable.ic_swap_vert_black_24dp);
            } else {
                usersListener.activity.dataIcon.setImageResource(R.drawable.ic_wifi_black_24dp);
            }
            usersListener.activity.silentMode = device.getIsSilent();
            switch (usersListener.activity.silentMode) {
                case "Silent mode":
                    usersListener.activity.silentIcon.setImageResource(R.drawable.ic_volume_off_black_24dp);
                    break;
                case "Normal mode":
                    usersListener.activity.silentIcon.setImageResource(R.drawable.ic_volume_up_black_24dp);
                    break;
                default:
                    usersListener.activity.silentIcon.setImageResource(R.drawable.ic_vibration_black_24dp);
                    break;
            }
            usersListener.activity.isLocationOn = device.isIsLoc();
            if (usersListener.activity.isLocationOn) {
                usersListener.activity.locationIcon.setImageResource(R.drawable.ic_location_on_black_24dp);
            } else {
                usersListener.activity.locationIcon.setImageResource(R.drawable.ic_location_off_black_24dp);
            }
            try {
                Geocoder geocoder;
                List<Address> addresses;
                // Same single-address lookup and Near text format as showUserDetails, but using
                // the device coordinates.
                geocoder = new Geocoder(usersListener.activity.getApplicationContext(), Locale.getDefault());
                addresses = geocoder.getFromLocation(device.getLatitute(), device.getLongitute(), 1);
                if (addresses.isEmpty()) {
                    usersListener.activity.addressText.setText("");
                } else {
                    usersListener.activity.addressText.setText("Near " + (addresses.get(0).getAddressLine(0) == null ? "" : addresses.get(0).getAddressLine(0) + ", ") +
                            (addresses.get(0).getSubThoroughfare() == null ? "" : addresses.get(0).getSubThoroughfare() + ", ") +
                            (addresses.get(0).getThoroughfare() == null ? "" : (addresses.get(0).getThoroughfare() + ", ")) +
                            (addresses.get(0).getSubLocality() == null ? "" : addresses.get(0).getSubLocality() + ", ") +
                            (addresses.get(0).getLocality() == null ? "" : addresses.get(0).getLocality() + ", ") +
                            (addresses.get(0).getSubAdminArea() == null ? "" : addresses.get(0).getSubAdminArea() + ", ") +
                            (addresses.get(0).getAdminArea() == null ? "" : addresses.get(0).getAdminArea() + ", ") +
                            (addresses.get(0).getCountryName() == null ? "" : addresses.get(0).getCountryName()));
                }

            } catch (Exception e) {
                e.printStackTrace();
                usersListener.activity.addressText.setText("");
            }

        }
        // Stored even when device is null, which makes showUserDetails show its dialog for this
        // member.
        usersListener.activity.locations.put(uid, device);

    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError exception) {

    }
}
