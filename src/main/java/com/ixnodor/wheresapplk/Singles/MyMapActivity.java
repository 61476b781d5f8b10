/*
 * Shows the signed-in user's own live location and their saved daily routes on a Google map, with
 * status icons for battery, ringer, connectivity and location access. onCreate binds the views,
 * attaches the click listeners, loads the day keys under History/<uid> into the horizontal
 * MonthAdapter sorted by date, and asks for the map asynchronously. onMapReady applies the saved
 * map type, keeps a persistent listener on Location/<uid> that refreshes the status row, address,
 * live marker and accuracy circle, and then draws the selected day. drawHistoryRoute clears the
 * map and sets firstFix so the next live update rebuilds the marker and circle. onResume starts
 * TrackingService when it is not running and onPause stops it.
 */
package com.ixnodor.wheresapplk.Singles;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MonthAdapter;
import app.maps.NoOpMyMapDialogListener;
import app.maps.MyMapCloseListener;
import app.maps.HideViewRunnable;
import app.maps.MyMapTypeClickListener;
import app.maps.PointClickListener;
import app.maps.NoOpMyMapClickListener;
import app.maps.ShareLocationClickListener;
import app.group.model.HistoryItem;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.Utils.TrackingService;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Activity for the user's own map ("Your Diary"); the history list, the live Location listener and
 * the route drawing all share the map, firstFix, userMarker and accuracyCircle fields below.
 */
public class MyMapActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Bound once in onCreate from activity_my_map; each button is given its listener there.
     */
    public ImageButton shareLocationButton, backButton, mapTypeButton, pointButton;
    public TextView usernameView, addressText, timeText, batteryText, offlineText, locationOffText, permissionWarningText;
    public ImageView locationIcon, ringIcon, batteryIcon, dataIcon, connectingImage;
    /**
     * Null until onMapReady runs; drawHistoryRoute returns early while it is null.
     */
    public GoogleMap map;
    /**
     * Not a view of the activity layout: createMarkerBitmap points it at the avatar inside each
     * newly inflated marker view.
     */
    public CircleImageView avatarView;
    /**
     * Read from the "dpurl" preference in onCreate and may be null; it is the Glide load source
     * for the marker avatar.
     */
    public String dpUrl;
    /**
     * Set on each Location update to "?" or the formatted DeviceTime; equality with
     * R.string.now_prff selects the online styling of the status row.
     */
    public String lastSeen;
    public Double accuracy;
    public String ringMode;
    public Boolean locationEnabled;
    public FirebaseUser user;
    public String mapsUrl;
    public Long deviceTime;
    /**
     * Replaced with a fresh builder on every drawHistoryRoute call, so bounds never mix two days.
     */
    public LatLngBounds.Builder boundsBuilder;
    /**
     * Only entries with a non-null latitude are added, in snapshot order; this is the polyline of
     * the drawn day.
     */
    public ArrayList<LatLng> pathPoints = new ArrayList<>();
    public PolylineOptions polylineOptions;
    /**
     * Same list instance handed to the adapter in onCreate; it is cleared and refilled in place,
     * never reassigned, so the adapter keeps seeing it.
     */
    public ArrayList<HistoryItem> historyItems;
    public MonthAdapter adapter;
    /**
     * Main-looper handler that runs hideRunnable 6 seconds after onCreate; the callback is removed
     * in onDestroy.
     */
    public Handler handler;
    public Runnable hideRunnable;
    /**
     * Last location read from Location/<me>; falls back to (0, 0) when either coordinate is
     * missing.
     */
    public LatLng currentLatLng;
    public CircleOptions circleOptions;
    /**
     * Created together with accuracyCircle on a fix where firstFix is true, then only moved;
     * map.clear in drawHistoryRoute removes both from the map.
     */
    public Marker userMarker;
    public Circle accuracyCircle;
    /**
     * True until the live marker and circle exist on the current map; drawHistoryRoute sets it
     * back to true after clearing the map.
     */
    public boolean firstFix = true;
    /** The Location/<me> listener of onMapReady, removed in onDestroy. */
    public Query locationQuery;
    /**
     * The listener registered on locationQuery, kept so onDestroy can remove exactly this
     * instance.
     */
    public ValueEventListener locationListener;

    /**
     * Bound in onCreate and given the shared no-op click listener.
     */
    public FloatingActionButton requestFab;
    /**
     * Order matches the "maptype" preference values handled in onMapReady: 0 road map, 1
     * satellite, 2 terrain, 3 hybrid.
     */
    public static final CharSequence[] MAP_TYPE_NAMES = {"Road Map", "Satellite", "Terrain", "Hybrid"};


    /**
     * Inflates custom_marker_layout, puts dp (or the contatctmani drawable when dp is null) into
     * its avatar, measures and lays the view out, and draws it into a new ARGB_8888 bitmap of the
     * measured size. As a side effect it overwrites context.avatarView with the avatar of this
     * inflated view.
     */
    public static Bitmap createMarkerBitmap(MyMapActivity context, Bitmap dp) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //Setup View
        final View customMarkerView = inflater.inflate(R.layout.custom_marker_layout, null);
        //setupView
        context.avatarView = (CircleImageView) customMarkerView.findViewById(R.id.user_dp);
        if (dp == null) {
            context.avatarView.setImageResource(R.drawable.contatctmani);
        } else {
            context.avatarView.setImageBitmap(dp);
        }
        final DisplayMetrics displayMetrics = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.getWindowManager().getCurrentWindowMetrics();
        } else {
            // Fills displayMetrics with the default display size, which the measure and layout
            // calls below use.
            context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        // The marker view is given a fixed width of 52 pixels and a height that wraps its content.
        customMarkerView.setLayoutParams(new ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The display sizes are passed straight in as measure specs; the bitmap below takes the
        // measured size, not the display size.
        customMarkerView.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        customMarkerView.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        customMarkerView.buildDrawingCache();
        final Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(returnedBitmap);

        // Drawing into the canvas writes the view's pixels into returnedBitmap, which becomes the
        // marker icon.
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Reads the "lang" preference from "uinfo" (default "en") and hands super the context that
     * b.q.b0.a_2.z returns for "si", "ta" or "en"; any other stored value is treated as "en".
     */
    @Override
    public void attachBaseContext(Context base) {
        String Language;
        SharedPreferences prefss = base.getSharedPreferences("uinfo", 0);
        Language = prefss.getString("lang", "en");
        if (Language.equals("si")) {
            super.attachBaseContext(b.q.b0.a_2.z(base, "si"));
        } else if (Language.equals("ta")) {
            super.attachBaseContext(b.q.b0.a_2.z(base, "ta"));
        } else {
            super.attachBaseContext(b.q.b0.a_2.z(base, "en"));
        }
    }

    /**
     * Replaces whatever is on the map with the day stored at History/<uid>/<LocationKey>: one
     * marker per entry with a latitude, a polyline through those points, and a camera move that
     * fits them. The read is a single-value event, so later changes to that day are not redrawn
     * until this is called again.
     */
    public void drawHistoryRoute(String LocationKey) {
        // A day picked before the map is ready is drawn by onMapReady.
        if (map == null) return;
        // clear removes every marker, circle and polyline, including the live user marker and
        // accuracy circle.
        map.clear();
        // The live marker and circle went with it; the next fix draws them again.
        firstFix = true;
        // Fresh point list, polyline options and bounds, so nothing from a previously drawn day
        // carries into this one.
        pathPoints = new ArrayList<>();
        polylineOptions = new PolylineOptions();
        boundsBuilder = new LatLngBounds.Builder();
        //# Load history
        Query databaseReference = FirebaseDatabase.getInstance().getReference("History/" + user.getUid() + "/" + LocationKey);
        ValueEventListener postListener = new ValueEventListener() {

            @Override

            public void onDataChange(DataSnapshot dataSnapshot) {
                // Counts every child, including ones later skipped for a missing latitude, so
                // titles follow snapshot position: if the second child has no latitude, the next
                // plotted marker is titled "(3)".
                int counter = 0;

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    counter++;
                    Double latitude = snapshot.child("latitude").getValue(Double.class);
                    Double longtitude = snapshot.child("longitude").getValue(Double.class);
                    LatLng point;
                    if ((latitude != null && longtitude != null)) {
                        point = new LatLng(latitude, longtitude);
                    } else {
                        point = new LatLng(0, 0);
                    }

                    Double acc = snapshot.child("accuracy").getValue(Double.class);

                    Float direction = snapshot.child("direction").getValue(Float.class);

                    String accStr;
                    // Accuracy is shown truncated to whole metres, e.g. 12.7 becomes "12"; a
                    // missing value shows "?".
                    if (acc == null) {
                        accStr = "?";
                    } else {
                        accStr = String.valueOf(acc.intValue());
                    }

                    if (!(latitude == null)) {
                        pathPoints.add(point);
                        boundsBuilder.include(point);
                        // Every plotted entry starts as a bluedot marker centred on its point
                        // (anchor 0.5, 0.5); the branches below may retitle and re-icon it.
                        Marker posMarker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.bluedot)).position(point).anchor((float) .5, (float) .5).snippet("(accurate up to " + accStr + "m)"));
                        Long timeStamp = snapshot.child("StartTime").getValue(Long.class);
                        Long timeStampTo = snapshot.child("upto").getValue(Long.class);
                        Long speed = snapshot.child("speed").getValue(Long.class);
                        // Title depends on which times exist: both give "(n) start ~ upto", only
                        // upto gives "(n) <- ~ upto", only StartTime gives "(n) start" with the
                        // green_dot icon; with neither, the marker keeps no title.
                        if (timeStampTo != null && timeStamp != null) {
                            posMarker.setTitle("(" + counter + ") " + b.q.b0.a_2.E(timeStamp) + " ~ " + b.q.b0.a_2.E(timeStampTo));
                        } else if (timeStampTo != null) {
                            posMarker.setTitle("(" + counter + ") " + "<- ~ " + b.q.b0.a_2.E(timeStampTo));
                            if (speed != null) {
                                if (direction != null) {
                                    // With a direction the icon becomes green_dot_move rotated to
                                    // it, and setFlat keeps that rotation relative to the map
                                    // rather than the screen.
                                    posMarker.setRotation(direction);
                                    posMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.green_dot_move));
                                    posMarker.setFlat(true);
                                }
                                // The stored speed is multiplied by 3.6, the metres-per-second to
                                // km/h factor, e.g. a speed of 5 shows "18.0kmph".
                                posMarker.setSnippet("(accurate up to " + accStr + "m & Speed: " + (speed * 3.6) + "kmph )");
                            }
                        } else if (timeStamp != null) {
                            posMarker.setTitle("(" + counter + ") " + b.q.b0.a_2.E(timeStamp));
                            posMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.green_dot));
                            if (speed != null) {
                                if (direction != null) {
                                    posMarker.setRotation(direction);
                                    posMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.green_dot_move));
                                    posMarker.setFlat(true);
                                }
                                posMarker.setSnippet("(accurate up to " + accStr + "m & Speed: " + (speed * 3.6) + "kmph )");

                            }
                        }
                    }
                }
                // The polyline joins the plotted points in snapshot order, 4 px wide; with no
                // points it is still added but draws nothing.
                polylineOptions.addAll(pathPoints);
                polylineOptions.width(4f);

                polylineOptions.color(Color.parseColor("#00b0fc"));
                map.addPolyline(polylineOptions);

                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                // Padding is 20% of the screen width, e.g. 216 px on a 1080 px wide screen.
                int padding = (int) (width * 0.20);
                // LatLngBounds.Builder.build throws when nothing was included, so the camera only
                // moves when at least one point was plotted.
                if (!pathPoints.isEmpty()) {
                    LatLngBounds bounds = boundsBuilder.build();
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));

                }
            }

            // A failed read leaves the map cleared, with no route and no live marker until the
            // next location update.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        databaseReference.addListenerForSingleValueEvent(postListener);
    }

    /**
     * Binds the views and listeners, requests the map, loads the list of recorded days and
     * schedules the auto-hide. The map and the day list arrive through separate asynchronous
     * callbacks, in either order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_map);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later with the map; until then map stays null.
        mapFragment.getMapAsync(this);
        SharedPreferences prefs = this.getSharedPreferences("uinfo", 0);
        dpUrl = prefs.getString("dpurl", null);
        // May be null when nobody is signed in; the Firebase paths built below and in onMapReady
        // call getUid on it.
        user = FirebaseAuth.getInstance().getCurrentUser();
        usernameView = ((TextView) (findViewById(R.id.username)));
        addressText = ((TextView) (findViewById(R.id.adress)));
        ringIcon = ((ImageView) (findViewById(R.id.sil)));
        batteryText = ((TextView) (findViewById(R.id.batry)));
        backButton = ((ImageButton) (findViewById(R.id.backbtn)));
        locationIcon = ((ImageView) (findViewById(R.id.loc)));
        connectingImage = ((ImageView) (findViewById(R.id.connecting)));
        shareLocationButton = ((ImageButton) (findViewById(R.id.shrloc)));
        dataIcon = ((ImageView) (findViewById(R.id.data)));
        batteryIcon = ((ImageView) (findViewById(R.id.batrylogo)));
        timeText = ((TextView) (findViewById(R.id.line)));
        FloatingActionButton fButton = (FloatingActionButton) findViewById(R.id.fbut);
        mapTypeButton = ((ImageButton) (findViewById(R.id.maptype)));
        requestFab = (FloatingActionButton) findViewById(R.id.reqfl);
        pointButton = ((ImageButton) (findViewById(R.id.point)));
        RelativeLayout backbb = (RelativeLayout) findViewById(R.id.backbutton);
        permissionWarningText = ((TextView) (findViewById(R.id.lpo)));
        offlineText = ((TextView) (findViewById(R.id.dwtf)));
        locationOffText = ((TextView) (findViewById(R.id.lgtp)));


        // The outer back area and the back button both get a MyMapCloseListener for this activity.
        backbb.setOnClickListener(new MyMapCloseListener(this));

        mapTypeButton.setOnClickListener(new MyMapTypeClickListener(this));

        backButton.setOnClickListener(new MyMapCloseListener(this));
        shareLocationButton.setOnClickListener(new ShareLocationClickListener(this));
        pointButton.setOnClickListener(new PointClickListener(this));

        // Fixed header text; the missing-location alert in onMapReady starts its message with this
        // text.
        usernameView.setText("Your Diary");

        requestFab.setOnClickListener(NoOpMyMapClickListener.instance);

        //# Setup history ui
        LinearLayoutManager HISLAYOUTMANAGER = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Sets the same horizontal orientation (0) already given to the constructor.
        HISLAYOUTMANAGER.setOrientation(0);
        RecyclerView recyclerymthaHistory = (RecyclerView) findViewById(R.id.monthdatelay);
        // Stacking from the end keeps the newest days, which sort last, in view.
        HISLAYOUTMANAGER.setStackFromEnd(true);
        recyclerymthaHistory.setLayoutManager(HISLAYOUTMANAGER);
        historyItems = new ArrayList<>();
        adapter = new MonthAdapter(this, historyItems);
        recyclerymthaHistory.setAdapter(adapter);


        //# Load history
        Query databaseReference = FirebaseDatabase.getInstance().getReference("History/" + user.getUid());
        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first so a repeated callback replaces the days instead of appending
                // duplicates.
                historyItems.clear();
                for (DataSnapshot folder : dataSnapshot.getChildren()) {
                    historyItems.add(new HistoryItem(folder.getKey(), false));
                }
                // Exchange sort into ascending date order: each position i is compared with every
                // later j, scanning from the end, and swapped when i's date is later. Keys are
                // parsed as English "MMM dd" with no year, so "Jan 05" sorts before "Mar 02"
                // whatever year each came from. A key that fails to parse throws ParseException,
                // which leaves that pair unswapped and only prints the stack trace.
                for (int i = 0; i < historyItems.size(); i++) {
                    for (int j = historyItems.size(); --j > i; ) {
                        try {
                            if (new SimpleDateFormat("MMM dd", Locale.ENGLISH).parse(historyItems.get(i).getName()).getTime() > new SimpleDateFormat("MMM dd", Locale.ENGLISH).parse(historyItems.get(j).getName()).getTime()) {
                                HistoryItem frit = historyItems.get(i);
                                historyItems.set(i, historyItems.get(j));
                                historyItems.set(j, frit);
                            }
                        } catch (ParseException e) {

                            e.printStackTrace();
                        }
                    }
                }
                // The adapter is told about the new items before selectLast, so the selection is
                // made over the sorted list.
                adapter.notifyDataSetChanged();
                adapter.selectLast();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("dfs", "loadPost:onCancelled", databaseError.toException());
            }
        };
        databaseReference.addListenerForSingleValueEvent(postListener);

        // hideRunnable is posted once, 6000 ms after creation; onDestroy removes it if it has not
        // run yet.
        handler = new Handler(Looper.getMainLooper());
        hideRunnable = new HideViewRunnable(this);
        handler.postDelayed(hideRunnable, 6000);
    }


    @Override

    public void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops it touching views of a destroyed activity.
        handler.removeCallbacks(hideRunnable);
        // A closed map stops following Location/<me>; its alert would have no window to show in.
        if (locationQuery != null) {
            locationQuery.removeEventListener(locationListener);
        }
    }

    /**
     * Applies the saved map type, then follows Location/<uid> with a persistent listener for the
     * life of the activity, and draws the selected day if the history list was already loaded.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        SharedPreferences prefs = this.getSharedPreferences("uinfo", 0);
        // "maptype" values 1 to 3 pick satellite, terrain and hybrid; 0 or any other value gives
        // the normal road map.
        int mapType = prefs.getInt("maptype", 0);
        map = googleMap;
        switch (mapType) {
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

        // Unlike the history reads, this listener stays registered and fires on every change to
        // the node; onDestroy removes it.
        Query databaseReference = FirebaseDatabase.getInstance().getReference("Location/" + user.getUid());
        ValueEventListener postListener = new ValueEventListener() {
            public final LatLngBounds.Builder bounds = new LatLngBounds.Builder();

            @Override
            @SuppressLint("SetTextI18n")
            public void onDataChange(DataSnapshot snap) {
                // Read the latest location values and use them to update the UI
                Double lalt = snap.child("latitute").getValue(Double.class);
                Double lagt = snap.child("longitute").getValue(Double.class);
                Integer bat = snap.child("battry").getValue(Integer.class);
                accuracy = snap.child("accuracy").getValue(Double.class);
                deviceTime = snap.child("DeviceTime").getValue(Long.class);
                String silState = snap.child("isSilent").getValue(String.class);
                Boolean locOn = snap.child("isLoc").getValue(Boolean.class);
                Boolean locPer = snap.child("isPermission").getValue(Boolean.class);
                String connectivitytype = snap.child("ininfo").getValue(String.class);
                // Falls back to (0, 0) so mapsUrl can always be built, even before a usable fix
                // exists.
                currentLatLng = (lalt != null && lagt != null) ? new LatLng(lalt, lagt) : new LatLng(0, 0);
                mapsUrl = "http://maps.google.com/?q=" + currentLatLng.latitude + "," + currentLatLng.longitude;
                // A battery of 85 shows "85%"; a missing value shows "?".
                String batStr = bat == null ? "?" : bat.toString() + "%";
                batteryText.setText(batStr);
                lastSeen = deviceTime == null ? "?" : b.q.b0.a_2.D(deviceTime, MyMapActivity.this);
                timeText.setText(lastSeen);
                ringMode = silState == null ? "?" : silState;
                // A missing isLoc is treated as location turned off.
                locationEnabled = locOn != null && locOn;

                // The bright, online styling is used only when the formatted last-seen text equals
                // R.string.now_prff; any other value takes the greyed branch below.
                if (lastSeen.equals(getString(R.string.now_prff))) {
                    connectingImage.setVisibility(View.GONE);
                    batteryIcon.setImageResource(R.drawable.ic_battery_90_black_24dp);
                    offlineText.setVisibility(View.GONE);
                    batteryText.setTextColor(Color.parseColor("#fff5ff"));
                    // A missing connectivity type becomes "?", so every value other than "MOBILE"
                    // shows the Wi-Fi icon.
                    connectivitytype = connectivitytype == null ? "?" : connectivitytype;
                    if (connectivitytype.equals("MOBILE")) {
                        dataIcon.setImageResource(R.drawable.ic_swap_vert_black_24dp);
                    } else {
                        dataIcon.setImageResource(R.drawable.ic_wifi_black_24dp);
                    }

                    // "Silent mode" and "Normal mode" have their own icons; every other value, "?"
                    // included, shows the vibration icon.
                    switch (ringMode) {
                        case "Silent mode":
                            ringIcon.setImageResource(R.drawable.ic_volume_off_black_24dp);
                            break;
                        case "Normal mode":
                            ringIcon.setImageResource(R.drawable.ic_volume_up_black_24dp);
                            break;
                        default:
                            ringIcon.setImageResource(R.drawable.ic_vibration_black_24dp);
                            break;
                    }
                    if (locationEnabled) {
                        locationOffText.setVisibility(View.GONE);
                    } else {
                        locationOffText.setVisibility(View.VISIBLE);
                    }
                    boolean permission = locPer != null && locPer;
                    // When isPermission exists, the location icon needs both location on and
                    // permission; when it is absent, the warning is hidden and the icon follows
                    // isLoc alone.
                    if (snap.child("isPermission").exists()) {
                        if (permission) {
                            permissionWarningText.setVisibility(View.GONE);
                        } else {
                            permissionWarningText.setVisibility(View.VISIBLE);
                        }
                        if (locationEnabled && permission) {
                            locationIcon.setImageResource(R.drawable.ic_location_on_black_24dp);
                        } else {
                            locationIcon.setImageResource(R.drawable.ic_location_off_black_24dp);
                        }
                    } else {
                        permissionWarningText.setVisibility(View.GONE);
                        if (locationEnabled) {
                            locationIcon.setImageResource(R.drawable.ic_location_on_black_24dp);
                        } else {
                            locationIcon.setImageResource(R.drawable.ic_location_off_black_24dp);
                        }
                    }

                } else {
                    // Offline styling: black icon variants, grey battery text, and the offline
                    // label and connecting image shown.
                    dataIcon.setImageResource(R.drawable.ic_swap_vert_24px);
                    batteryIcon.setImageResource(R.drawable.ic_battery_90_black_24dp_black);
                    offlineText.setVisibility(View.VISIBLE);
                    connectingImage.setVisibility(View.VISIBLE);
                    batteryText.setTextColor(Color.parseColor("#868286"));
                    ringIcon.setImageResource(
                            ringMode.equals("Silent mode") ? R.drawable.ic_volume_off_black_24dp_black :
                                    ringMode.equals("Normal mode") ? R.drawable.ic_volume_up_black_24dp_black :
                                            R.drawable.ic_vibration_black_24dp_black);
                    if (locationEnabled) {
                        locationIcon.setImageResource(R.drawable.ic_location_on_black_24dp_black);
                    } else {
                        locationIcon.setImageResource(R.drawable.ic_location_off_black_24dp_black);

                    }
                }

                // A fix is used only when latitude, longitude and accuracy are all present;
                // otherwise the alert below is shown, once more for each such update.
                if (lalt != null && lagt != null && accuracy != null && (currentLatLng = new LatLng(lalt, lagt)) != null) {
                    mapsUrl = "http://maps.google.com/?q=" + currentLatLng.latitude + "," + currentLatLng.longitude;


                    bounds.include(currentLatLng);
                    bounds.build();

                    try {
                        Geocoder geocoder;
                        List<Address> addressesx;
                        // getFromLocation is asked for at most one result; any exception it
                        // throws, or one from reading its result, leaves "Unknown address".
                        geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                        addressesx = geocoder.getFromLocation(currentLatLng.latitude, currentLatLng.longitude, 1);
                        if (addressesx.isEmpty()) {
                            addressText.setText("Unknown address");
                        } else {
                            // Joins each non-null part followed by ", ", with the country last and
                            // unsuffixed, e.g. only a locality "A" and country "B" give "A, B".
                            String veryFinal = ((addressesx.get(0).getAddressLine(0) == null) ? "" : addressesx.get(0).getAddressLine(0) + ", ") +
                                    ((addressesx.get(0).getSubThoroughfare() == null) ? "" : addressesx.get(0).getSubThoroughfare() + ", ") +
                                    ((addressesx.get(0).getThoroughfare() == null) ? "" : addressesx.get(0).getThoroughfare() + ", ") +
                                    ((addressesx.get(0).getSubLocality() == null) ? "" : addressesx.get(0).getSubLocality() + ", ") +
                                    ((addressesx.get(0).getLocality() == null) ? "" : addressesx.get(0).getLocality() + ", ") +
                                    ((addressesx.get(0).getSubAdminArea() == null) ? "" : addressesx.get(0).getSubAdminArea() + ", ") +
                                    ((addressesx.get(0).getAdminArea() == null) ? "" : addressesx.get(0).getAdminArea() + ", ") +
                                    ((addressesx.get(0).getCountryName() == null) ? "" : addressesx.get(0).getCountryName());
                            addressText.setText("Near " + veryFinal);

                        }


                    } catch (Exception e) {
                        addressText.setText("Unknown address");

                        e.printStackTrace();
                    }
                    // The circle and the marker are created on the first usable fix, and again on
                    // the first one after drawHistoryRoute has cleared the map. Later
                    // updates take the else branch and move them, which requires accuracyCircle
                    // and userMarker to be set before firstFix becomes false at the end of this
                    // block.
                    if (firstFix) {

                        // The circle's radius is the reported accuracy in metres, with a
                        // translucent fill (alpha 80 of 255) and a slightly stronger outline.
                        circleOptions = new CircleOptions();
                        circleOptions.center(currentLatLng);
                        circleOptions.radius(accuracy);
                        circleOptions.fillColor(Color.argb(80, 0, 100, 255));
                        circleOptions.strokeColor(Color.argb(120, 0, 100, 255));
                        circleOptions.strokeWidth(2);
                        accuracyCircle = map.addCircle(circleOptions);

                        // The first fix jumps the camera to zoom 16 without animation; later fixes
                        // only pan.
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16.0f));

                        userMarker = map.addMarker(new MarkerOptions()
                                .snippet("(accurate up to " + accuracy.intValue() + "m)")
                                .position(currentLatLng)
                                .title("You"));
                        // Gives the marker the default contatctmani avatar bitmap before the Glide
                        // load below.
                        if (dpUrl == null || userMarker != null) {
                            userMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(MyMapActivity.this, null)));
                        }
                        // Loads dpUrl as a bitmap with full disk caching; on success the marker
                        // icon is rebuilt from the downloaded picture through createMarkerBitmap.
                        RequestBuilder<Bitmap> requestBuilder = Glide.with(getApplicationContext()).asBitmap();
                        requestBuilder.load(dpUrl);
                        requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.contatctmani).error(R.drawable.contatctmani)).into(new CustomTarget<Bitmap>() {

                                                                                                                                                        @Override

                                                                                                                                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                                                                                                                                            // The marker is checked before it is re-iconed,
                                                                                                                                                            // since the load finishes after this method has
                                                                                                                                                            // returned.
                                                                                                                                                            if (userMarker != null) {
                                                                                                                                                                userMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(MyMapActivity.this, resource)));
                                                                                                                                                            }

                                                                                                                                                        }

                                                                                                                                                        @Override

                                                                                                                                                        public void onLoadCleared(Drawable placeholder) {

                                                                                                                                                        }

                                                                                                                                                    }

                        );

                        // Cleared only after accuracyCircle and userMarker are both assigned,
                        // which the else branch relies on.
                        firstFix = false;
                    } else {
                        // Later fixes move the existing circle and marker, refresh the accuracy
                        // snippet, and pan the camera to follow.
                        accuracyCircle.setRadius(accuracy);
                        accuracyCircle.setCenter(currentLatLng);
                        userMarker.setPosition(currentLatLng);
                        userMarker.setSnippet("(accurate up to " + accuracy.intValue() + "m)");
                        map.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                    }
                } else {
                    // The alert is cancelable and its OK button uses the shared no-op dialog
                    // listener, so dismissing it changes nothing else.
                    AlertDialog.Builder alert = new AlertDialog.Builder(MyMapActivity.this);
                    alert.setTitle("Location permissions turned off");
                    alert.setMessage(usernameView.getText() + getString(R.string.hardware_err));
                    alert.setCancelable(true);
                    alert.setNegativeButton("OK", NoOpMyMapDialogListener.instance);
                    alert.create().show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Loading failed, log a message

                Log.w("dfs", "loadPost:onCancelled", databaseError.toException());
            }
        };
        // The query and listener are kept so onDestroy can remove this exact registration.
        databaseReference.addValueEventListener(postListener);
        locationQuery = databaseReference;
        locationListener = postListener;
        // Covers the case where the day list loaded and a day was selected before the map existed,
        // when drawHistoryRoute returned early; the index check guards an empty list or an unset
        // selection.
        if (adapter.selectedIndex >= 0 && adapter.selectedIndex < historyItems.size())
            drawHistoryRoute(historyItems.get(adapter.selectedIndex).getName());
    }




    @Override
    public void onPause() {
        // Runs whenever the activity leaves the foreground; onResume starts the service again if
        // it is not running.
        super.onPause();
        // Stop the tracking service while the screen is not visible
        stopService(new Intent(this, TrackingService.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service is given a TIME_OUT of 60000 ms and the SESSION_ID "FROM_MSG" as intent
        // extras.
        Intent serviceIntent = new Intent(this, TrackingService.class);
        serviceIntent.putExtra("TIME_OUT", 60000);
        serviceIntent.putExtra("SESSION_ID", "FROM_MSG");

        // The static isRunning flag keeps a second start request from being sent while the service
        // is already running.
        if (!TrackingService.isRunning) {
            Log.d("TAGL", "onMessageReceived: Location Service started again");
            // On API 26 and later the service is started with startForegroundService, which
            // requires it to call startForeground promptly after starting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }
    }

    /**
     * Does nothing beyond the superclass; the tracking service is already stopped in onPause.
     */
    @Override
    public void onStop() {
        super.onStop();

    }

}
