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
import c.c.a.h_2;
import c.c.a.m.m.k_2;
import c.c.a.q.e_2;
import c.f.b.s.b_2;
import c.f.b.s.r;
import c.f.b.s.v.a1.p.a_2;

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

public class UserLocationListener implements r {
    public final UsersListener usersListener;
    public final String uid;

    public UserLocationListener(UsersListener usersListener, String uid) {
        this.usersListener = usersListener;
        this.uid = uid;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void b(b_2 snapshot) {
        Double latitude = a_2.b(snapshot.a("latitute").a.d.getValue(), Double.class);
        Double longitude = a_2.b(snapshot.a("longitute").a.d.getValue(), Double.class);
        Double d = a_2.b(snapshot.a("accuracy").a.d.getValue(), Double.class);
        if (d == null) d = 1000.0;
        double accuracy = d;

        usersListener.activity.position = latitude != null && longitude != null ? new LatLng(latitude, longitude) : new LatLng(0.0, 0.0);

        if (usersListener.activity.markers.containsKey(uid)) {
            final Marker marker = usersListener.activity.markers.get(uid);
            marker.setPosition(usersListener.activity.position);
            Circle circle = usersListener.activity.circles.get(uid);
            circle.setRadius(accuracy);
            circle.setCenter(usersListener.activity.position);

        } else {
            Marker marker = usersListener.activity.map.addMarker(new MarkerOptions()
                    .position(usersListener.activity.position)
                    .title(usersListener.activity.usersByUid.get(uid).getName())
                    .snippet("(accurate up to " + (int) accuracy + "m)")
                    .position(usersListener.activity.position)
            );
            marker.setTag(uid);
            usersListener.activity.markers.put(uid, marker);


            usersListener.builder.include(usersListener.activity.position);
            usersListener.activity.bounds = usersListener.builder.build();
            int padding = (int) (usersListener.activity.screenWidth * 0.16);
            usersListener.activity.map.setPadding(padding, (int) (usersListener.activity.screenHeight * 0.34), padding, (int) (usersListener.activity.screenHeight * 0.24));
            usersListener.activity.map.animateCamera(CameraUpdateFactory.newLatLngBounds(usersListener.activity.bounds, 0));
            usersListener.activity.map.setPadding(0, 0, 0, 0);
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.center(usersListener.activity.position);

            circleOptions.radius(accuracy);

            circleOptions.fillColor(Color.argb(80, 0, 100, 255));

            circleOptions.strokeColor(Color.argb(120, 0, 100, 255));

            circleOptions.strokeWidth(2);
            Circle circle = usersListener.activity.map.addCircle(circleOptions);
            usersListener.activity.circles.put(uid, circle);
            String url = usersListener.activity.usersByUid.get(uid).getDp();


            if (url == null) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(GroupMapsActivity.createMarkerBitmap(usersListener.activity, null)));
            }

            h_2<Bitmap> requestBuilder = c.c.a.c_2.d(usersListener.activity.getApplicationContext()).i();
            requestBuilder.y(url);
            requestBuilder.a(((e_2) new e_2().e(k_2.a).k(R.drawable.contatctmani)).f(R.drawable.contatctmani))

                    .v(new MarkerIconTarget(this, marker));


            usersListener.activity.memberKeys.add(usersListener.activity.usersByUid.get(uid).getGkey());
        }
        DeviceInfo device = a_2.b(snapshot.a.d.getValue(), DeviceInfo.class);
        Log.d("NOTIFICATION TAG", "onDataChange: " + snapshot);

        if (usersListener.activity.selectedUid.equals(uid)) {


            usersListener.activity.mapsLink = "http://maps.google.com/?q=" + device.getLatitute() + "," + device.getLongitute();
            usersListener.activity.batteryText.setText(device.getBattry() + "%");
            usersListener.activity.deviceTime = device.getDeviceTime();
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
            }

        }
        usersListener.activity.locations.put(uid, device);

    }

    @Override
    public void a(c.f.b.s.c_2 exception) {

    }
}
