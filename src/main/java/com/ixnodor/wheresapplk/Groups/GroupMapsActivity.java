/*
 * Shows a group's members on a Google map, with a details panel for the member whose marker is
 * tapped. onCreate reads the group's member uids and each member's profile into users and
 * usersByUid for the member strip. onMapReady hands the same member list to UsersListener, which
 * attaches one UserLocationListener per member to draw markers and accuracy circles and to keep
 * the panel current. Marker taps go through onMarkerClick to showUserDetails, which fills the
 * panel and may send a new_version data message to the member's gkey. While resumed, a Timer posts
 * MapRefreshRunnable every ten seconds. Pausing or stopping sends stopLoationUpdate to every gkey
 * in memberKeys and cancels that timer.
 */
package com.ixnodor.wheresapplk.Groups;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.JsonObjectRequest;

import app.device.DeviceUtils;
import app.device.RequestManager;
import adapters.ContactAdapter;
import app.group.listeners.DialClickListener;
import app.group.listeners.DismissDialogListener;
import app.group.listeners.FitBoundsClickListener;
import app.group.listeners.FriendRequestDialogListener;
import app.group.listeners.IgnoreErrorListener;
import app.group.listeners.MapRefreshRunnable;
import app.group.listeners.MapResponseListener;
import app.group.listeners.MapTypeClickListener;
import app.group.listeners.MapsFinishClickListener;
import app.group.listeners.MapsOpenClickListener;
import app.group.listeners.NotificationResponseListener;
import app.group.listeners.OpenHistoryClickListener;
import app.group.listeners.OpenMessagesClickListener;
import app.group.listeners.ExitClickListener;
import app.group.listeners.SilentErrorListener;
import app.group.listeners.ShareLocationClickListener;
import app.group.listeners.SosConfirmListener;
import app.group.model.Contact;
import app.group.model.DeviceInfo;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import java.util.Iterator;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.ixnodor.wheresapplk.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state is public because the listener classes given this activity, such as UsersListener and
 * UserLocationListener, read and write it directly through their activity reference.
 */
public class GroupMapsActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    /**
     * Assigned in onMapReady and null until then, so anything that draws overlays has to wait for
     * the map callback.
     */
    public GoogleMap map;
    public ImageButton mapTypeButton;
    /**
     * One marker per member uid. UserLocationListener creates it on the member's first location
     * snapshot and moves it later; showUserDetails reads its position for the maps link and the
     * address lookup.
     */
    public HashMap<String,Marker>markers;

    public FloatingActionButton messageFab;

    /**
     * Reads the language preference from base because the activity has no base context of its own
     * until super.attachBaseContext runs. si and ta are passed through to b.q.b0.a_2.z; any other
     * stored value, like the default en, becomes en.
     */
    @Override
    public void attachBaseContext(Context base) {
        SharedPreferences helpInfo = base.getSharedPreferences("uinfo",MODE_PRIVATE);
        String lang = helpInfo.getString("lang","en");
        if (lang.equals("si")){
            super.attachBaseContext(b.q.b0.a_2.z(base, "si"));
        } else if (lang.equals("ta")) {
            super.attachBaseContext(b.q.b0.a_2.z(base, "ta"));

        } else{

            super.attachBaseContext(b.q.b0.a_2.z(base, "en"));

        }
    }

    /**
     * Set in onCreate from FirebaseAuth, which returns null when nobody is signed in.
     */
    public FirebaseUser firebaseUser;



    /**
     * Uid of the member whose panel is showing. The empty start value matches no member, so
     * UserLocationListener updates no panel until showUserDetails selects someone.
     */
    public String selectedUid="";
    /**
     * Last DeviceInfo per member uid, written by every location snapshot and possibly null.
     * showUserDetails treats a missing or null entry as no location.
     */
    public HashMap<String, DeviceInfo>locations;
    /**
     * Lookup from uid to Contact, used by onMarkerClick, showUserDetails and UserLocationListener
     * for names, pictures and gkeys.
     */
    public HashMap<String, Contact> usersByUid=new HashMap<>();
    /**
     * Device time of the selected member, copied here by UserLocationListener on each of that
     * member's snapshots.
     */
    public Long deviceTime = 0L;

    public TextView batteryText,detailText;
    public ImageView dataIcon,batteryIcon,silentIcon,locationIcon;
    public ImageView historyButton, directionButton, callButton;

    /**
     * mapsLink is rebuilt for the selected member by showUserDetails and UserLocationListener.
     * ownName and country come from preferences in onCreate. lastSeenText holds the b.q.b0.a_2.D
     * result for the selected member's device time.
     */
    public String mapsLink,ownName,country,lastSeenText;
    public ContactAdapter adapter ;
    /**
     * Gkeys of members whose marker has been created, one entry per first location snapshot.
     * onPause and onStop send each of them a stopLoationUpdate message.
     */
    public List<String> memberKeys;


    /**
     * Accuracy circle per member uid, created alongside the marker and resized on each later
     * snapshot.
     */
    public HashMap<String, Circle> circles;
    /**
     * Ringer mode string of the selected member. Silent mode and Normal mode have their own icons;
     * any other value shows the vibration icon.
     */
    public String silentMode;
    public Boolean isLocationOn=false;

    /**
     * Bounds over every member's first position, rebuilt by UserLocationListener each time a
     * marker is created.
     */
    public LatLngBounds bounds;
    /**
     * The repeating task scheduled by onResume and cancelled by onPause and onStop.
     */
    public TimerTask refreshTask;
    /** The timer of onResume; onPause and onStop cancel it, which ends its thread. */
    public Timer timer;

    /**
     * Wires the views and click listeners, starts the member profile reads and requests the map,
     * all inside one try block.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_maps);
        try{

            // Screen size in pixels, read by UserLocationListener to work out the map padding used
            // when fitting the camera.
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            // If the extras bundle is missing, or anything else in this block throws, control
            // jumps to the toast at the bottom. getMapAsync is then never reached and the map
            // stays empty.
            Bundle extras = getIntent().getExtras();
            String name = extras.getString("name");
            String pno = extras.getString("pno");
            // These are the same uinfo preferences that attachBaseContext reads; each key falls
            // back to the default given here when it is absent.
            SharedPreferences helpInfo = getSharedPreferences("uinfo", MODE_PRIVATE);
            String mainPhoneNo = helpInfo.getString("username", "No name defined");
            ownName = helpInfo.getString("pname", "No name defined");
            country = helpInfo.getString("country", "94");
            storedLatitude = helpInfo.getFloat("littleStoredLat", 0);
            storedLongitude = helpInfo.getFloat("littleStoredLon", 0);
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            firebaseUser = firebaseAuth.getCurrentUser();
            usernameView = findViewById(R.id.username);
            TextView userNameView = findViewById(R.id.user_name);
            addressText = findViewById(R.id.adress);
            shareLocationButton = findViewById(R.id.shrloc);
            silentIcon = findViewById(R.id.sil);
            batteryText = findViewById(R.id.batry);
            RelativeLayout backButtonLayout = findViewById(R.id.backbutton);
            ImageView backButton = findViewById(R.id.backbtn);
            locationIcon = findViewById(R.id.loc);
            ImageView centerButton = findViewById(R.id.point);
            dataIcon = findViewById(R.id.data);
            batteryIcon = findViewById(R.id.batrylogo);
            detailText = findViewById(R.id.line);
            messageFab = findViewById(R.id.fbut);
            mapTypeButton = findViewById(R.id.maptype);
            ImageView messageLayout = findViewById(R.id.msg);
            historyButton = findViewById(R.id.history_u);
            callButton = findViewById(R.id.call_button);
            directionButton = findViewById(R.id.direction);
            // The orientation set on the next line replaces the vertical one given here, so the
            // member strip scrolls horizontally.
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            RecyclerView members = findViewById(R.id.members_recycler);
            members.setLayoutManager(manager);
            mapTypeButton.setOnClickListener(new MapTypeClickListener(this));

            messageLayout.setOnClickListener(new OpenMessagesClickListener(this, pno));
            callButton.setOnClickListener(new DialClickListener(this));
            historyButton.setOnClickListener(new OpenHistoryClickListener(this));
            directionButton.setOnClickListener(new MapsOpenClickListener(this));
            backButtonLayout.setOnClickListener(new MapsFinishClickListener(this));
            backButton.setOnClickListener(new ExitClickListener(this));
            shareLocationButton.setOnClickListener(new ShareLocationClickListener(this));

            centerButton.setOnClickListener(new FitBoundsClickListener(this));
            // SosConfirmListener receives mainPhoneNo, the username preference read above.
            messageFab.setOnClickListener(new SosConfirmListener(this,mainPhoneNo));
            usernameView.setText(name);
            // users must exist before the adapter is built over it and before the reads below
            // start adding to it.
            users = new ArrayList<>();
            adapter = new ContactAdapter(this,users);
            members.setAdapter(adapter);
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);

            // Reads the group's member uids once. Only each child's key is used; the child values
            // are ignored.
            FirebaseDatabase.getInstance().getReference("Groups/" + pno+"/Users").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Iterator<DataSnapshot> children = snapshot.getChildren().iterator();

                    while (children.hasNext()){
                        String uid = children.next().getKey();

                        // Each uid gets its own single read under Users. A member is added when
                        // that read returns, so the strip follows the order in which the reads
                        // complete.
                        if (uid != null) {
                            FirebaseDatabase.getInstance().getReference("Users").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot userSnapshot) {
                                    // A child missing from the profile node becomes a null field
                                    // in the Contact.
                                    Contact contact = new Contact(userSnapshot.getKey(),
                                            userSnapshot.child("dpURL").getValue(String.class),
                                    userSnapshot.child("pname").getValue(String.class),
                                    userSnapshot.child("phoneNumber").getValue(String.class),
                                    userSnapshot.child("key").getValue(String.class));
                                    users.add(contact);
                                    // Filling usersByUid here is what lets marker taps and
                                    // location snapshots find this member's name, picture and
                                    // gkey.
                                    usersByUid.put(userSnapshot.getKey(), contact);
                                    adapter.notifyDataSetChanged();
                                }

                                // A failed profile read leaves this member out of users and
                                // usersByUid.
                                @Override
                                public void onCancelled(DatabaseError exception) {

                                }
                            });
                        }
                    }

                }

                // A failed group read leaves the member strip empty. The map is still requested
                // below, because that request does not wait for this read.
                @Override
                public void onCancelled(DatabaseError exception) {

                }
            });
            // Requested once the group read has started, not once it has finished, so onMapReady
            // may run before any Contact exists.
            mapFragment.getMapAsync(this);

        }
        catch (Exception e){
        Toast.makeText(this,"Error " +e,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Labels in the same order as the maptype cases in onMapReady: 0 normal, 1 satellite, 2
     * terrain, 3 hybrid.
     */
    public static final CharSequence[] mapTypeNames = {"Road Map", "Satellite", "Terrain", "Hybrid"};
    /**
     * Loaded in onCreate from uinfo, and 0 when the keys are absent.
     */
    public float storedLatitude,storedLongitude;
    /**
     * Shared value that each UserLocationListener snapshot overwrites with its member's position
     * before using it, so it holds whichever member updated last.
     */
    public LatLng position;
    public TextView usernameView;
    public TextView addressText;
    /**
     * Replaced on every createMarkerBitmap call by the picture view of the marker layout inflated
     * last.
     */
    public CircleImageView userImage;
    public int screenWidth,screenHeight;
    public ImageButton shareLocationButton;
    /**
     * Runs once the fragment's map exists. This is where markers, locations and circles are first
     * created, so they are null before this call.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        Bundle extras = getIntent().getExtras();
        String pno = extras.getString("pno");
        map=googleMap;
        map.setOnMarkerClickListener(this);
        memberKeys=new ArrayList<>();
        markers =new HashMap<>();
        locations=new HashMap<>();
        circles = new HashMap<>();
        SharedPreferences helpInfo =getSharedPreferences("uinfo",MODE_PRIVATE);
        // Stored map type 1, 2 or 3 picks satellite, terrain or hybrid. A value of 0, any other
        // value, or a missing key gives the normal map.
        int maptype = helpInfo.getInt("maptype",0);
        switch (maptype){
            default:
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case 1:
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case 2:
                map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                break;
            case 3:
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;

        }
        // One builder shared by every member's UserLocationListener, so each member's first
        // position widens the same bounds.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // A single read of the member uids; UsersListener then attaches a lasting location
        // listener to each member.
        FirebaseDatabase.getInstance().getReference("Groups/" + pno+"/Users").addListenerForSingleValueEvent(new UsersListener(this,builder));
    }

    /**
     * Turns a profile bitmap into a marker icon. It inflates custom_marker_layout, puts the
     * picture in its user_dp view (or the contatctmani drawable when bit is null), lays the view
     * out against the screen size and draws it into a new ARGB_8888 bitmap. It is static so that
     * MarkerIconTarget and UserLocationListener can call it with the activity they hold.
     */
    public static Bitmap createMarkerBitmap(GroupMapsActivity activity, Bitmap bit) {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View marker = mInflater.inflate(R.layout.custom_marker_layout, null);
        activity.userImage = marker.findViewById(R.id.user_dp);
        if (bit == null) {
            activity.userImage.setImageResource(R.drawable.contatctmani);
        } else {
            activity.userImage.setImageBitmap(bit);
        }
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        // From API 30 the size comes from the window's current bounds; earlier versions fill the
        // metrics from the default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            displayMetrics.widthPixels = activity.getWindowManager().getCurrentWindowMetrics().getBounds().width(); displayMetrics.heightPixels = activity.getWindowManager().getCurrentWindowMetrics().getBounds().height();
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        marker.setLayoutParams(new ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT));
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.buildDrawingCache();
        // The bitmap takes the view's measured size, not the screen size used for the layout call.
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);
        return bitmap;
    }

    /**
     * Markers carry their member uid as tag, set by UserLocationListener; untagged markers are
     * ignored. Returning false keeps the map's default handling, which centres the marker and
     * opens its info window with the accuracy snippet.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getTag()!=null){
            Contact contact = usersByUid.get(marker.getTag());
            showUserDetails(contact);
        }

        return false;
    }

    /**
     * If the member has no DeviceInfo, because no location snapshot has arrived or the last one
     * mapped to null, a dialog is shown instead of the panel, and OK goes to
     * FriendRequestDialogListener with the contact. Otherwise the member is selected, the camera
     * zooms to level 16 on the stored location, and the panel views are shown and filled from the
     * DeviceInfo.
     */
    @SuppressLint("SetTextI18n")
    public void showUserDetails(Contact contact) {
        if (locations.get(contact.getUid())==null){
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.no_list_group);
            dialog.setCancelable(true);

            dialog.setPositiveButton(
                    getString(R.string.ok),
                    new FriendRequestDialogListener(this, contact));
            dialog.setNegativeButton(
                    getString(R.string.no),
                    DismissDialogListener.instance);

            dialog.create().show();
        }else {
            directionButton.setVisibility(View.VISIBLE);
            callButton.setVisibility(View.VISIBLE);
            historyButton.setVisibility(View.VISIBLE);

            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Objects.requireNonNull(locations.get(contact.getUid())).getLatitute(), Objects.requireNonNull(locations.get(contact.getUid())).getLongitute()), 16));

            // From now on, UserLocationListener rewrites the panel whenever this member's location
            // node changes.
            selectedUid = contact.getUid();
            DeviceInfo device = locations.get(contact.getUid());

            addressText.setVisibility(View.VISIBLE);
            detailText.setVisibility(View.VISIBLE);
            batteryText.setVisibility(View.VISIBLE);
            batteryIcon.setVisibility(View.VISIBLE);
            dataIcon.setVisibility(View.VISIBLE);
            silentIcon.setVisibility(View.VISIBLE);
            locationIcon.setVisibility(View.VISIBLE);
            shareLocationButton.setVisibility(View.VISIBLE);
            String limit ="";
            // When the b.q.b0.a_2.D result for the device time equals the now_prff string, the
            // icons without the _black suffix and the first battery text color are used. Otherwise
            // the _black variants and the second color are used, and the member's device is sent a
            // new_version message.
            if ((b.q.b0.a_2.D(device.getDeviceTime(), this)+limit).equals(getString(R.string.now_prff)+limit)){
                batteryIcon.setImageResource(R.drawable.ic_battery_90_black_24dp);
                // Only the exact string MOBILE shows the swap icon; every other value shows the
                // wifi icon.
                if (device.getIninfo().equals("MOBILE")){
                    dataIcon.setImageResource(R.drawable.ic_swap_vert_black_24dp);
                }else{
                    dataIcon.setImageResource(R.drawable.ic_wifi_black_24dp);
                }
                switch (device.getIsSilent()) {
                    case "Silent mode":
                        silentIcon.setImageResource(R.drawable.ic_volume_off_black_24dp);
                        break;
                    case "Normal mode":
                        silentIcon.setImageResource(R.drawable.ic_volume_up_black_24dp);
                        break;
                    default:
                        silentIcon.setImageResource(R.drawable.ic_vibration_black_24dp);
                        break;
                }
                if (device.isIsLoc()) {
                    locationIcon.setImageResource(R.drawable.ic_location_on_black_24dp);
                } else {
                    locationIcon.setImageResource(R.drawable.ic_location_off_black_24dp);
                }
                batteryText.setTextColor(Color.parseColor("#fff5ff"));
            }else{
                dataIcon.setImageResource(R.drawable.ic_swap_vert_24px);
                // selectedUid was just set to this contact, so the message goes to this contact's
                // gkey, which sendUpdateNotification writes into the to field.
                sendUpdateNotification(Objects.requireNonNull(usersByUid.get(selectedUid)).getGkey());
                batteryIcon.setImageResource(R.drawable.ic_battery_90_black_24dp_black);
                batteryText.setTextColor(Color.parseColor("#868286"));
                // Only this branch stores silentMode and isLocationOn on the activity; the other
                // branch shows the icons without recording them.
                silentMode = device.getIsSilent();
                // A location with only sign-up's "mass" has no ringer mode yet: the vibration icon.
                if (silentMode == null) silentMode = "?";
                switch (silentMode) {
                    case "Silent mode":
                        silentIcon.setImageResource(R.drawable.ic_volume_off_black_24dp_black);
                        break;
                    case "Normal mode":
                        silentIcon.setImageResource(R.drawable.ic_volume_up_black_24dp_black);
                        break;
                    default:
                        silentIcon.setImageResource(R.drawable.ic_vibration_black_24dp_black);
                        break;
                }
                isLocationOn = device.isIsLoc();
                if (isLocationOn) {
                    locationIcon.setImageResource(R.drawable.ic_location_on_black_24dp_black);
                } else {
                    locationIcon.setImageResource(R.drawable.ic_location_off_black_24dp_black);
                }
            }

            // Built from the marker's position rather than the DeviceInfo, so it matches the pin
            // on screen. UserLocationListener later rebuilds it from the device coordinates.
            mapsLink = "http://maps.google.com/?q=" + Objects.requireNonNull(markers.get(contact.getUid())).getPosition().latitude + "," + Objects.requireNonNull(markers.get(contact.getUid())).getPosition().longitude;
            batteryText.setText(device.getBattry() + "%");

                // The detail line is the first word of the contact's name, a colon and the same
                // b.q.b0.a_2.D result.
                detailText.setText(DeviceUtils.firstWord(contact.getName()) + ": " + b.q.b0.a_2.D(device.getDeviceTime(), this));

            try {
                Geocoder geocoder;
                List<Address> addresses;
                geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                // Asks for at most one address at the marker's position. An empty result or any
                // exception clears the address text.
                addresses = geocoder.getFromLocation(
                        Objects.requireNonNull(markers.get(contact.getUid())).getPosition().latitude,
                        Objects.requireNonNull(markers.get(contact.getUid())).getPosition().longitude,
                        1);
                if (addresses.isEmpty()){
                    addressText.setText("");
                }else {
                    // Each non-null part is added with a trailing comma and space, and the country
                    // comes last without one. With only locality A and country B set, the text is
                    // Near A, B.
                    addressText.setText("Near " + (addresses.get(0).getAddressLine(0) == null ? "" : addresses.get(0).getAddressLine(0) + ", ") +
                            (addresses.get(0).getSubThoroughfare() == null ? "" : addresses.get(0).getSubThoroughfare() + ", ") +
                            (addresses.get(0).getThoroughfare() == null ? "" : (addresses.get(0).getThoroughfare() + ", ")) +
                            (addresses.get(0).getSubLocality() == null ? "" : addresses.get(0).getSubLocality() + ", ") +
                            (addresses.get(0).getLocality() == null ? "" : addresses.get(0).getLocality() + ", ") +
                            (addresses.get(0).getSubAdminArea() == null ? "" : addresses.get(0).getSubAdminArea() + ", ") +
                            (addresses.get(0).getAdminArea() == null ? "" : addresses.get(0).getAdminArea() + ", ")+
                            (addresses.get(0).getCountryName()== null ? "" : addresses.get(0).getCountryName()));
                }



            } catch (Exception e) {
                e.printStackTrace();
                addressText.setText("");
            }
        }

    }

    /**
     * Posts the given JSON to the Firebase Cloud Messaging send endpoint. Volley's
     * JsonObjectRequest with a non-null body is a POST, and the getHeaders override adds an
     * Authorization header and the JSON content type. Responses go to MapResponseListener and
     * errors to SilentErrorListener.
     */
    public final void sendNotification(JSONObject notification) {

        // Constructing SendNotification is the send itself: its constructor adds the request to
        // the RequestManager queue, and the instance is not kept.
        class SendNotification {

            JSONObject fcmNotification = notification;
            String URL = "https://fcm.googleapis.com/fcm/send";

            // Creating a request object for passing to the Volley request

    JsonObjectRequest fcmRequest = new JsonObjectRequest(URL,fcmNotification, new MapResponseListener(GroupMapsActivity.this), SilentErrorListener.instance) {
        @Override
        public Map<String, String> getHeaders() {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Authorization","key=YOUR_FCM_SERVER_KEY");
            hashMap.put("Content-Type","application/json");

            return hashMap;
        }
    };
            public SendNotification(){
                // Hand the request to the shared request queue.
                RequestManager.getInstance(getApplicationContext()).add(fcmRequest);
            }

        }
        new SendNotification();
    }

    // Sends a "new_version" data message to the given device token.

    public final void sendUpdateNotification(String uid){

        // The uid argument goes into the payload's to field; showUserDetails passes the contact's
        // gkey.
        JSONObject jPayload = new JSONObject();
        JSONObject jData = new JSONObject();
        JSONObject jAndroid = new JSONObject();

        try {
            // JSONObject.put with a null value removes that name, so the data object ends up
            // holding only message.
            jData.put("title",null);
            jData.put("message", "new_version");
            //Adding the ttl parameter to the android.  (ttl - time to live) parameters.
            jAndroid.put("ttl", "15s");
            jAndroid.put("priority", "high");

            //Adding the FCM token of the target device.
            jPayload.put("to", uid);
            jPayload.put("data", jData);
            jPayload.put("android", jAndroid);

            // Priority is set both at the top level and inside the android object, while ttl
            // appears only inside android.
            jPayload.put("priority", "high");

        } catch (JSONException e) {
            // A JSONException is only logged. The request is still sent with whatever fields were
            // added before the failure.
            Log.e("NOTIFICATION TAG", "onCreate: " + e.getMessage() );
        }

        // Same send path as sendNotification, except that responses go to
        // NotificationResponseListener and errors to IgnoreErrorListener.
        class SendNotification {

            JSONObject fcmNotification = jPayload;
            String URL = "https://fcm.googleapis.com/fcm/send";

            // Creating a request object for passing to the Volley request
            JsonObjectRequest fcmRequest = new JsonObjectRequest(URL,fcmNotification, new NotificationResponseListener(GroupMapsActivity.this), IgnoreErrorListener.instance) {
                @Override
                public Map<String, String> getHeaders() {

                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("Authorization","key=YOUR_FCM_SERVER_KEY");
                        hashMap.put("Content-Type","application/json");

                    return hashMap;
                }
            };
            public SendNotification(){
                // Hand the request to the shared request queue.
                RequestManager.getInstance(getApplicationContext()).add(fcmRequest);
            }

        }
        // Construction enqueues the request; the variable is not used afterwards.
        SendNotification sendNotification = new SendNotification();

    }

    /**
     * Builds the same payload shape as sendUpdateNotification, with message stopLoationUpdate, and
     * sends it through sendNotification, so replies reach MapResponseListener.
     */
    public final void sendStopLocationUpdate(String uid){

        JSONObject jPayload = new JSONObject();
        JSONObject jData = new JSONObject();
        JSONObject jAndroid = new JSONObject();

        try {
            jData.put("title",null);
            jData.put("message", "stopLoationUpdate");
            //Adding the ttl parameter to the android.  (ttl - time to live) parameters.
            jAndroid.put("ttl", "15s");
            jAndroid.put("priority", "high");

            //Adding the FCM token of the target device.
            jPayload.put("to", uid);
            jPayload.put("data", jData);
            jPayload.put("android", jAndroid);

            jPayload.put("priority", "high");

        } catch (JSONException e) {
            Log.e("NOTIFICATION TAG", "onCreate: " + e.getMessage() );
        }
        sendNotification(jPayload);

    }
    /**
     * Stop messages go only to the gkeys in memberKeys, so a member whose marker was never created
     * receives none.
     */
    @Override
    public void onPause() {
        super.onPause();
        // memberKeys is null until the map has loaded.
        if (memberKeys != null)
        for (String groupKey :memberKeys){
            sendStopLocationUpdate(groupKey);
        }
        // Both the task and its timer are cancelled, which also ends the timer's thread.
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }
    /**
     * The member strip list. onCreate's profile reads append to it and notify the adapter built
     * over it.
     */
    public ArrayList<Contact>users;
    @Override
    public void onResume() {
        super.onResume();
        // Created on the main thread, so runnables posted to it run there; the timer thread only
        // posts and never touches the views itself.
        final Handler handler = new Handler();
        // A fresh Timer each time, because a Timer cancelled in onPause throws if asked to
        // schedule again.
        timer = new Timer();

        refreshTask = new RefreshTask() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // MapRefreshRunnable receives the task and reaches the activity through the task's
                // activity field.
                handler.post(new MapRefreshRunnable(this));
            }
        };

        // Timer.schedule with a period runs the task at once and then every 10000 ms after each
        // previous run.
        timer.schedule(refreshTask,0, 10000);
    }

    /**
     * Repeats onPause's steps, so a pause followed by a stop sends each member the stop message a
     * second time. Cancelling an already cancelled Timer or TimerTask has no further effect.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (memberKeys != null)
        for (String groupKey :memberKeys){
            sendStopLocationUpdate(groupKey);
        }
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }
    /**
     * The 10-second task of onResume; MapRefreshRunnable reads the screen through its activity.
     */
    public abstract class RefreshTask extends TimerTask {
        /**
         * Captures the enclosing activity when the task is built, so code holding only the task
         * can reach it.
         */
        public final GroupMapsActivity activity = GroupMapsActivity.this;
    }
}
