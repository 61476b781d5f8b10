/*
 * Shows one friend's live position and device state on a Google map. onCreate reads the friend's
 * identity from the intent extras and wires the buttons. onMapReady applies the saved map type and
 * subscribes to the friend's Location node. Every snapshot from that node refreshes the status
 * panel, and a snapshot with coordinates also updates the marker, accuracy circle, address and
 * camera. The first snapshot with coordinates creates the marker and circle and wires the centre
 * and directions buttons; later ones only move them. While the screen is resumed, a timer pushes
 * an FCM request every 10 seconds; onPause stops the timer and sends a stop message, and onDestroy
 * detaches the database listener.
 */
package com.ixnodor.wheresapplk.Singles;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.device.RequestManager;
import app.maps.CancelDialogListener;
import app.maps.CancelDialogListener2;
import app.maps.CenterCameraClickListener;
import app.maps.CloseMapClickListener;
import app.maps.DialPhoneClickListener;
import app.maps.ErrorLogListener;
import app.maps.FcmPushRequest;
import app.maps.FinishMapClickListener;
import app.maps.LocationPermissionDialogListener;
import app.maps.LocationPollTask;
import app.maps.MapTypeDialogClickListener;
import app.maps.NoOpDialogCancelListener;
import app.maps.NoOpErrorListener;
import app.maps.NoOpMapClickListener;
import app.maps.NotifyResponseListener;
import app.maps.OpenHistoryClickListener;
import app.maps.OpenHistoryWithPhotoListener;
import app.maps.OpenMapsClickListener;
import app.maps.PermissionRequestDialogListener;
import app.maps.RequestLocationDialogListener;
import app.maps.SharePeerLocationClickListener;
import app.maps.ShowSosConfirmListener;

import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixnodor.wheresapplk.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A friend's live map. The friend is the "pno" extra (uid); "pname", "pnumber", "key" (FCM token)
 * and "dpURL" (or "url") come from the friend's Users entry. The marker, circle, address and
 * status panel follow Location/<pno>; while the screen is visible a "new_version" push every 10 s
 * asks the friend's device to upload its location.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Index order matches the "maptype" preference: 0 road, 1 satellite, 2 terrain, 3 hybrid.
     */
    public static final CharSequence[] MAP_TYPES = {"Road Map", "Satellite", "Terrain", "Hybrid"};

    /**
     * Null until onMapReady; the snapshot listener is registered only there, so its code uses map
     * without a check.
     */
    public GoogleMap map;
    /**
     * Latest friend coordinates, null until a snapshot carries both latitute and longitute;
     * showAddress reads it.
     */
    public LatLng position;
    public String peerName, phoneNo, peerNumber, peerKey, dpUrl;
    public String userName, peerNameDefault, adsStatus, remoteAdsStatus, language;
    public float storedLat, storedLon;
    public AlertDialog dialogFirst, dialogSecond, dialogThird;

    /**
     * Boxed, so a missing DeviceTime is null and shows as "?" instead of a last-seen text.
     */
    public Long timestamp;
    public String lastSeen;
    /**
     * Friend's ringer text from isSilent; it is reset to "?" whenever a snapshot lacks that field.
     */
    public String ringMode = "?";
    public boolean locationEnabled;
    /**
     * true while the friend is online; UpdateStatusRunnable clears it when the friend goes offline.
     */
    public boolean peerOnline;

    public TextView usernameView, addressText, lineText, batteryText, dwtfText, locationOffText, permissionWarningText;
    public ImageView dataIcon, batteryLogo, silentIcon, locationIcon, connectingIcon;
    public ImageView historyButton, directionButton, callButton;
    public ImageButton backButton, mapTypeButton, pointButton, shareLocationButton;
    public FloatingActionButton sosFab, requestFab;
    public CircleImageView avatarView;

    /**
     * Created on the first fix and moved afterwards; the Glide callback swaps only its icon.
     */
    public Marker peerMarker;
    public Circle accuracyCircle;
    /**
     * Decides whether a snapshot with coordinates creates the marker and circle or moves them.
     */
    public boolean firstFix = true;

    /**
     * Kept so that onDestroy can detach locationListener from the same node.
     */
    public Query locationRef;
    public ValueEventListener locationListener;
    /**
     * A fresh Timer is made on each onResume, because a cancelled Timer cannot schedule again.
     */
    public Timer timer;
    public TimerTask pollTask;

    /**
     * Renders custom_marker_layout with the given picture (or the contatctmani drawable) into a
     * bitmap for the friend's marker.
     */
    public static Bitmap createMarkerBitmap(MapsActivity context, Bitmap dp) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customMarkerView = inflater.inflate(R.layout.custom_marker_layout, null);
        // This also stores the inflated picture view in avatarView, replacing the one from any
        // earlier call.
        context.avatarView = customMarkerView.findViewById(R.id.user_dp);
        if (dp == null) {
            context.avatarView.setImageResource(R.drawable.contatctmani);
        } else {
            context.avatarView.setImageBitmap(dp);
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The view is never attached to a window: it is laid out off screen against the display
        // size and then drawn into a bitmap of its measured size.
        customMarkerView.setLayoutParams(new ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT));
        customMarkerView.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        customMarkerView.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        customMarkerView.buildDrawingCache();
        // ARGB_8888 keeps the transparent pixels of the layout in the marker icon.
        Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Runs before onCreate, so the language is read from the base context's preferences, not from
     * this activity.
     */
    @Override
    public void attachBaseContext(Context base) {
        // Any "lang" value other than "si" or "ta", including none stored, falls back to "en".
        String lang = base.getSharedPreferences("uinfo", MODE_PRIVATE).getString("lang", "en");
        if (lang.equals("si")) {
            super.attachBaseContext(b.q.b0.a_2.z(base, "si"));
        } else if (lang.equals("ta")) {
            super.attachBaseContext(b.q.b0.a_2.z(base, "ta"));
        } else {
            super.attachBaseContext(b.q.b0.a_2.z(base, "en"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        Bundle extras = getIntent().getExtras();
        // phoneNo is the friend's uid; it forms the Location path and the shared link.
        phoneNo = extras.getString("pno");
        peerName = extras.getString("pname");
        // The "+" test, tel: and sms: need a number; a friend without one gets "".
        peerNumber = extras.getString("pnumber", "");
        peerKey = extras.getString("key");
        // dpURL wins; when it is absent the "url" extra is used, and when both are absent dpUrl is
        // null.
        dpUrl = extras.getString("dpURL", extras.getString("url"));

        SharedPreferences prefs = getSharedPreferences("uinfo", MODE_PRIVATE);
        userName = prefs.getString("username", "No name defined");
        peerNameDefault = prefs.getString("pname", "No name defined");
        adsStatus = prefs.getString("mass", null);
        language = prefs.getString("lang", "en");
        // A value of 0 applies when no position was stored.
        storedLat = prefs.getFloat("littleStoredLat", 0);
        storedLon = prefs.getFloat("littleStoredLon", 0);

        usernameView = findViewById(R.id.username);
        addressText = findViewById(R.id.adress);
        silentIcon = findViewById(R.id.sil);
        batteryText = findViewById(R.id.batry);
        batteryLogo = findViewById(R.id.batrylogo);
        dataIcon = findViewById(R.id.data);
        locationIcon = findViewById(R.id.loc);
        lineText = findViewById(R.id.line);
        connectingIcon = findViewById(R.id.connecting);
        dwtfText = findViewById(R.id.dwtf);
        locationOffText = findViewById(R.id.lgtp);
        permissionWarningText = findViewById(R.id.lpo);
        RelativeLayout backLayout = findViewById(R.id.backbutton);
        backButton = findViewById(R.id.backbtn);
        mapTypeButton = findViewById(R.id.maptype);
        pointButton = findViewById(R.id.point);
        shareLocationButton = findViewById(R.id.shrloc);
        sosFab = findViewById(R.id.fbut);
        requestFab = findViewById(R.id.reqfl);
        historyButton = findViewById(R.id.history_u);
        directionButton = findViewById(R.id.direction);
        callButton = findViewById(R.id.call_button);

        usernameView.setText(peerName);

        // pointButton and directionButton are not wired here; they stay inert until the first
        // position arrives in onMapReady.
        backLayout.setOnClickListener(new CloseMapClickListener(this));
        backButton.setOnClickListener(new FinishMapClickListener(this));
        mapTypeButton.setOnClickListener(new MapTypeDialogClickListener(this));
        shareLocationButton.setOnClickListener(new SharePeerLocationClickListener(this));
        sosFab.setOnClickListener(new ShowSosConfirmListener(this));
        // requestFab shares a single listener instance that is used in place of a real action.
        requestFab.setOnClickListener(NoOpMapClickListener.instance);
        historyButton.setOnClickListener(new OpenHistoryClickListener(this));
        usernameView.setOnClickListener(new OpenHistoryWithPhotoListener(this));
        callButton.setOnClickListener(new DialPhoneClickListener(this));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs later on the main thread, and the database subscription starts only
        // there.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Values other than 1 to 3, including the default 0, give the normal road map.
        switch (getSharedPreferences("uinfo", MODE_PRIVATE).getInt("maptype", 0)) {
            // Example: a stored 1, which is "Satellite" in MAP_TYPES, gives MAP_TYPE_SATELLITE.
            case 1:
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case 2:
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                break;
            case 3:
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
            default:
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
        }

        // The listener below fires once with the current value of this node and again on every
        // change.
        locationRef = FirebaseDatabase.getInstance().getReference("Location/" + phoneNo);
        locationListener = new ValueEventListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onDataChange(DataSnapshot snap) {
                // Children are read by their stored names, including latitute, longitute and
                // battry; a missing child reads as null, and each null is handled below.
                Double lat = snap.child("latitute").getValue(Double.class);
                Double lon = snap.child("longitute").getValue(Double.class);
                Integer bat = snap.child("battry").getValue(Integer.class);
                Double accuracy = snap.child("accuracy").getValue(Double.class);
                timestamp = snap.child("DeviceTime").getValue(Long.class);
                String silState = snap.child("isSilent").getValue(String.class);
                Boolean locOn = snap.child("isLoc").getValue(Boolean.class);
                Boolean locPer = snap.child("isPermission").getValue(Boolean.class);
                String connectivity = snap.child("ininfo").getValue(String.class);
                remoteAdsStatus = snap.child("mass").getValue(String.class);

                // The status panel is refreshed on every snapshot, even on one without
                // coordinates.
                batteryText.setText(bat == null ? "?" : bat + "%");
                // Example: a DeviceTime 30 s before this phone's clock gives now_prff, while 90 s
                // before gives the one-minute text, which counts as offline below.
                lastSeen = timestamp == null ? "?" : b.q.b0.a_2.D(timestamp, MapsActivity.this);
                lineText.setText(lastSeen);
                ringMode = silState == null ? "?" : silState;
                // A missing isLoc counts as location off, a missing isPermission as granted.
                locationEnabled = locOn != null && locOn;
                boolean permission = locPer == null || locPer;
                locationOffText.setVisibility(locationEnabled ? View.GONE : View.VISIBLE);
                permissionWarningText.setVisibility(permission ? View.GONE : View.VISIBLE);

                // Online styling only when the last-seen text is exactly now_prff.
                peerOnline = lastSeen.equals(getString(R.string.now_prff));
                // Comparing with the same getString result keeps the test valid in whichever
                // language is active.
                if (peerOnline) {
                    connectingIcon.setVisibility(View.GONE);
                    dwtfText.setVisibility(View.GONE);
                    batteryLogo.setImageResource(R.drawable.ic_battery_90_black_24dp);
                    batteryText.setTextColor(Color.parseColor("#fff5ff"));
                    // Anything but "MOBILE", including a missing ininfo, shows the Wi-Fi icon.
                    dataIcon.setImageResource("MOBILE".equals(connectivity) ? R.drawable.ic_swap_vert_black_24dp : R.drawable.ic_wifi_black_24dp);
                    // Any ringer text other than the two named modes, including "?", shows the
                    // vibration icon.
                    silentIcon.setImageResource(ringMode.equals("Silent mode") ? R.drawable.ic_volume_off_black_24dp
                            : ringMode.equals("Normal mode") ? R.drawable.ic_volume_up_black_24dp
                            : R.drawable.ic_vibration_black_24dp);
                    // When the friend is online, the location icon is on only if location is on
                    // and permission is granted; in the offline branch it follows locationEnabled
                    // alone.
                    locationIcon.setImageResource(locationEnabled && permission ? R.drawable.ic_location_on_black_24dp : R.drawable.ic_location_off_black_24dp);
                    // The permission request comes first; because showSettingsDialog shows only
                    // one dialog per screen, a later location-off state gets no dialog once the
                    // permission one has been shown.
                    if (!permission) {
                        showSettingsDialog(getString(R.string.ask_grant_permission, peerName), new PermissionRequestDialogListener(MapsActivity.this), NoOpDialogCancelListener.instance);
                    } else if (!locationEnabled) {
                        showSettingsDialog(getString(R.string.ask_turn_on_location, peerName), new LocationPermissionDialogListener(MapsActivity.this), CancelDialogListener2.instance);
                    }
                } else {
                    connectingIcon.setVisibility(View.VISIBLE);
                    dwtfText.setVisibility(View.VISIBLE);
                    batteryLogo.setImageResource(R.drawable.ic_battery_90_black_24dp_black);
                    batteryText.setTextColor(Color.parseColor("#868286"));
                    dataIcon.setImageResource(R.drawable.ic_swap_vert_24px);
                    silentIcon.setImageResource(ringMode.equals("Silent mode") ? R.drawable.ic_volume_off_black_24dp_black
                            : ringMode.equals("Normal mode") ? R.drawable.ic_volume_up_black_24dp_black
                            : R.drawable.ic_vibration_black_24dp_black);
                    locationIcon.setImageResource(locationEnabled ? R.drawable.ic_location_on_black_24dp_black : R.drawable.ic_location_off_black_24dp_black);
                    // Asked once per screen: the friend can be reached by SMS or the gateway.
                    if (dialogFirst == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MapsActivity.this);
                        builder.setMessage(getString(R.string.ask_come_online, peerName));
                        builder.setCancelable(true);
                        builder.setPositiveButton("Yes", new RequestLocationDialogListener(MapsActivity.this));
                        builder.setNegativeButton("No", CancelDialogListener.INSTANCE);
                        dialogFirst = builder.create();
                        dialogFirst.show();
                    }
                }

                // Without both coordinates, the marker, circle, address and camera keep their last
                // state.
                if (lat == null || lon == null) {
                    return;
                }
                position = new LatLng(lat, lon);
                // Accuracy is truncated to whole metres; for example, 12.8 becomes "12".
                String accStr = accuracy == null ? "?" : String.valueOf(accuracy.intValue());
                // The address is looked up again for every snapshot that has coordinates.
                showAddress();
                if (firstFix) {
                    CircleOptions circleOptions = new CircleOptions();
                    circleOptions.center(position);
                    // A missing accuracy draws a circle of zero radius.
                    circleOptions.radius(accuracy == null ? 0 : accuracy);
                    circleOptions.fillColor(Color.argb(80, 0, 100, 255));
                    circleOptions.strokeColor(Color.argb(120, 0, 100, 255));
                    circleOptions.strokeWidth(2);
                    accuracyCircle = map.addCircle(circleOptions);
                    // The first fix jumps straight to zoom 16; later fixes only animate the centre
                    // and keep the user's zoom.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16.0f));
                    // The marker starts with the placeholder picture so that it shows at once.
                    peerMarker = map.addMarker(new MarkerOptions()
                            .snippet("(accurate up to " + accStr + "m)")
                            .position(position)
                            .title(peerName)
                            .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(MapsActivity.this, null))));
                    // The friend's picture replaces the placeholder when it arrives.
                    Glide.with(getApplicationContext()).asBitmap().load(dpUrl)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani).error(R.drawable.contatctmani))
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (peerMarker != null) {
                                        // Each arrival renders the picture into a new marker
                                        // bitmap through createMarkerBitmap.
                                        peerMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(MapsActivity.this, resource)));
                                    }
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                    // The centre and directions buttons act on the friend's position: wired once one has come.
                    pointButton.setOnClickListener(new CenterCameraClickListener(MapsActivity.this));
                    directionButton.setOnClickListener(new OpenMapsClickListener(MapsActivity.this));
                    // The flag is cleared only after the marker and circle exist, so the else
                    // branch can use them.
                    firstFix = false;
                } else {
                    accuracyCircle.setRadius(accuracy == null ? 0 : accuracy);
                    accuracyCircle.setCenter(position);
                    peerMarker.setPosition(position);
                    peerMarker.setSnippet("(accurate up to " + accStr + "m)");
                    // The camera follows each new fix.
                    map.animateCamera(CameraUpdateFactory.newLatLng(position));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Read failures, such as denied access, are only logged; the panel and marker keep
                // their last values.
                Log.w("dfs", "loadPost:onCancelled", databaseError.toException());
            }
        };
        locationRef.addValueEventListener(locationListener);
    }

    /**
     * Shows the "turn on location / permission" request once per screen.
     */
    public void showSettingsDialog(String message, android.content.DialogInterface.OnClickListener yes, android.content.DialogInterface.OnClickListener no) {
        // The stored dialog is never reset in this class, and this check is what limits the
        // request to one per screen.
        if (dialogSecond != null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", yes);
        builder.setNegativeButton("No", no);
        dialogSecond = builder.create();
        dialogSecond.show();
    }

    /**
     * Writes the Geocoder address of position into the address line.
     */
    @SuppressLint("SetTextI18n")
    public void showAddress() {
        try {
            // Asks for one result for the current position; the lookup runs on the calling thread,
            // which here is the database callback's.
            List<Address> addresses = new Geocoder(getApplicationContext(), Locale.getDefault())
                    .getFromLocation(position.latitude, position.longitude, 1);
            // An empty result shows the same text as a failed lookup.
            if (addresses == null || addresses.isEmpty()) {
                addressText.setText("Unknown address");
            } else {
                Address a = addresses.get(0);
                // Each present part is followed by ", " and missing ones are skipped; for example,
                // address line "1 A St", locality "B" and country "C" give "Near 1 A St, B, C".
                addressText.setText("Near " + (a.getAddressLine(0) == null ? "" : a.getAddressLine(0) + ", ") +
                        (a.getSubThoroughfare() == null ? "" : a.getSubThoroughfare() + ", ") +
                        (a.getThoroughfare() == null ? "" : a.getThoroughfare() + ", ") +
                        (a.getSubLocality() == null ? "" : a.getSubLocality() + ", ") +
                        (a.getLocality() == null ? "" : a.getLocality() + ", ") +
                        (a.getSubAdminArea() == null ? "" : a.getSubAdminArea() + ", ") +
                        (a.getAdminArea() == null ? "" : a.getAdminArea() + ", ") +
                        (a.getCountryName() == null ? "" : a.getCountryName()));
            }
        } catch (Exception e) {
            // Any exception, including an IOException from the geocoder service, shows "Unknown
            // address".
            addressText.setText("Unknown address");
        }
    }

    /**
     * The FCM data message for the friend's device: "new_version" asks it to upload its location,
     * "stopLoationUpdate" (spelled as the receiver expects) lets it stop.
     */
    public JSONObject buildPayload(String message) {
        JSONObject payload = new JSONObject();
        JSONObject data = new JSONObject();
        JSONObject android = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so data carries only message.
            data.put("title", null);
            data.put("message", message);
            // The Android options let the message expire after 15 s and send it with high
            // priority; the top-level priority repeats "high".
            android.put("ttl", "15s");
            android.put("priority", "high");
            // peerKey is the friend's FCM token from the "key" extra; a null token leaves "to"
            // out.
            payload.put("to", peerKey);
            payload.put("data", data);
            payload.put("android", android);
            payload.put("priority", "high");
        } catch (JSONException e) {
            Log.e("NOTIFICATION TAG", "onCreate: " + e.getMessage());
        }
        return payload;
    }

    /**
     * Sends the given FCM payload to the friend's device (called every 10 s by the poll task).
     */
    public void handleResponse(JSONObject payload) {
        // Posts to the FCM endpoint through the app's shared RequestManager queue, and the
        // response goes to NotifyResponseListener.
        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
                new FcmPushRequest(this, "https://fcm.googleapis.com/fcm/send", payload, new NotifyResponseListener(this), NoOpErrorListener.INSTANCE));
    }

    /**
     * Posts the JSON body to the SMS gateway.
     */
    public void sendPushRequest(String url, JSONObject body) {
        // With a non-null body, Volley's JsonObjectRequest sends a POST; errors go to
        // ErrorLogListener instead of the no-op listener used for FCM.
        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(
                new JsonObjectRequest(url, body, new NotifyResponseListener(this), ErrorLogListener.instance));
    }

    @Override
    public void onResume() {
        super.onResume();
        timer = new Timer();
        // The first run is immediate, then every 10 s until onPause.
        pollTask = new LocationPollTask(this, new Handler(Looper.getMainLooper()), buildPayload("new_version"));
        // schedule uses fixed delay, so a late run pushes later runs back instead of causing
        // catch-up runs.
        timer.schedule(pollTask, 0, 10000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // timer is null only if onPause comes before any onResume.
        if (timer != null) {
            timer.cancel();
        }
        // The stop message is sent on every pause, even if the screen returns soon after; the next
        // onResume starts polling again.
        handleResponse(buildPayload("stopLoationUpdate"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationRef is null when the map never became ready; otherwise removing the listener
        // stops snapshots from updating the views of a finished activity.
        if (locationRef != null) {
            locationRef.removeEventListener(locationListener);
        }
    }
}
