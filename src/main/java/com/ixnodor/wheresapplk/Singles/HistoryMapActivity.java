/*
 * Shows the stored location history of one phone number on a map. onCreate takes the name and
 * number from the intent extras and keeps a live listener on History/<pno>. That listener turns
 * each child key into a HistoryItem, sorts the items by month and day, and hands them to a
 * horizontal MonthAdapter list. drawHistory reads one day's points once, puts a marker on each,
 * joins them with a polyline and moves the camera to fit them. The map arrives later in
 * onMapReady, which applies the saved map type and draws the selected day if the list was already
 * filled.
 */
package com.ixnodor.wheresapplk.Singles;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import adapters.MonthAdapter;
import app.group.model.HistoryItem;
import app.maps.HistoryMapBackListener;
import app.maps.HistoryMapExitListener;
import app.maps.MapTypeButtonListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import com.ixnodor.wheresapplk.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class HistoryMapActivity extends FragmentActivity implements OnMapReadyCallback{

    /**
     * Stays null until onMapReady sets it. drawHistory checks it before touching the map.
     */
    public GoogleMap googleMap;
    public ImageButton mapTypeButton,backButton;
    public String phoneNumber;
    /**
     * Holds the plotted points of the day drawn last. drawHistory replaces the list on each call
     * and feeds it to the polyline and the empty check before the camera move.
     */
    public ArrayList<LatLng> points = new ArrayList<LatLng>();
    public PolylineOptions polylineOptions;
    public LatLngBounds.Builder boundsBuilder;
    /**
     * Index i names the map type that onMapReady picks for a saved "maptype" of i. So 0 is normal,
     * 1 satellite, 2 terrain and 3 hybrid, and the order must stay in step with that switch.
     */
    public static final CharSequence[] mapTypeNames =
            { "Road Map", "Satellite", "Terrain", "Hybrid" };

    public MonthAdapter adapter;
    public ArrayList<HistoryItem> historyItems;
    public TextView usernameView;
    /** The History/<pno> listener of onCreate, removed in onDestroy. */
    public Query historyQuery;
    /**
     * Paired with historyQuery so that the same listener instance can be removed later.
     */
    public ValueEventListener historyListener;

    @Override
    public void attachBaseContext(Context newBase){
        // Reads "lang" from the "uinfo" preferences, defaulting to "en". Only "si" and "ta" are
        // passed through as they are; any other stored value falls back to "en".
        if(newBase.getSharedPreferences("uinfo",MODE_PRIVATE).getString("lang","en").equals("si")){
            super.attachBaseContext(b.q.b0.a_2.z(newBase,"si"));
        }else if(newBase.getSharedPreferences("uinfo",MODE_PRIVATE).getString("lang","en").equals("ta")){
            super.attachBaseContext(b.q.b0.a_2.z(newBase,"ta"));
        }else{
            super.attachBaseContext(b.q.b0.a_2.z(newBase, "en"));
        }


    }

    @Override
    public void onBackPressed() {
        // Ends the activity directly instead of running the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_map);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map is delivered later to onMapReady, so googleMap is still null for the rest of
        // onCreate.
        mapFragment.getMapAsync(this);

        Bundle b = getIntent().getExtras();
        String patientname = b.getString("pname");
        phoneNumber = b.getString("pno");
        usernameView =  findViewById(R.id.username);
        backButton= findViewById(R.id.backbtn);
        usernameView.setText(patientname);
        LinearLayout b1 = findViewById(R.id.backbutton);

        //map buttons
        mapTypeButton= findViewById(R.id.maptype);

        mapTypeButton.setOnClickListener(new MapTypeButtonListener(this));
        backButton.setOnClickListener(new HistoryMapBackListener(this));
        b1.setOnClickListener(new HistoryMapExitListener(this));

        // A horizontal list that stacks from the end, so the list fills from its trailing edge.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setOrientation(0);
        RecyclerView recyclerView=  findViewById(R.id.monthdatelay);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        historyItems = new ArrayList<>();
        Log.d("TAGT","onDataChange: "+phoneNumber);
        adapter =new MonthAdapter(this,historyItems);
        recyclerView.setAdapter(adapter);
        // A persistent listener: every change under History/<pno> runs onDataChange again, and the
        // list is rebuilt from scratch each time.
        Query historyRef = FirebaseDatabase.getInstance()
                .getReference("History/"+phoneNumber);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first keeps repeated change events from appending duplicate keys.
                historyItems.clear();
                Iterable<DataSnapshot> children = dataSnapshot.getChildren();
                Iterator<DataSnapshot> iterator = children.iterator();
                while (iterator.hasNext()) {
                    DataSnapshot data = iterator.next();
                    // Each child key becomes an item name. That name is later parsed as a date and
                    // passed to drawHistory as the day path.
                    historyItems.add(new HistoryItem(data.getKey(),false));
                }
                // For each i, the inner loop runs j from the end down to i+1 and swaps whenever
                // item i falls later than item j, which leaves the list in ascending order. For
                // example, "Mar 02","Jan 15","Feb 01" at i=0 becomes Feb,Jan,Mar and then
                // Jan,Feb,Mar, and i=1 makes no swap. The format has no year, so the items are
                // ordered by month and day alone.
                for(int i=0;i<historyItems.size();i++){
                    for(int j=historyItems.size();--j>i;){
                        try {
                            Date d1 = new SimpleDateFormat("MMM dd", Locale.ENGLISH).parse(historyItems.get(i).getName());
                            if(d1.getTime()>new SimpleDateFormat("MMM dd", Locale.ENGLISH).parse(historyItems.get(j).getName()).getTime()){
                                HistoryItem item1 = historyItems.get(i);
                                historyItems.set(i, historyItems.get(j));
                                historyItems.set(j, item1);
                            }
                        }catch (ParseException e) {
                            e.printStackTrace();
                            Toast.makeText(HistoryMapActivity.this,e.toString(),Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                // The adapter is told about the change only after sorting, so it sees the final
                // order. selectLast is then called on that sorted list.
                adapter.notifyDataSetChanged();
                adapter.selectLast();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("dfs", "loadPost:onCancelled", databaseError.toException());
            }
        };
        // register the listener on the history node
        historyRef.addValueEventListener(valueEventListener);
        // Kept in fields because onDestroy needs both the query and the listener to detach it.
        historyQuery = historyRef;
        historyListener = valueEventListener;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the listener on History/<pno> would keep firing after the activity is gone.
        historyQuery.removeEventListener(historyListener);
    }

    /**
     * Shows one day's track. dateHtag is a history item name, read from History/<pno>/<dateHtag>.
     * googleMap is null until onMapReady; a day picked before that is drawn by onMapReady.
     */
    public void drawHistory(String dateHtag) {
        if (googleMap == null) return;
        // Removes the previous day's markers and polyline. The new collections below also keep old
        // points out of the new track and bounds.
        googleMap.clear();
        points = new ArrayList<LatLng>();
        polylineOptions = new PolylineOptions();
        boundsBuilder = new LatLngBounds.Builder();

        Query ref =FirebaseDatabase.getInstance()
                .getReference("History/"+ phoneNumber+'/'+dateHtag);
        // Reads the day once, with no live updates. A later change to that day shows only when
        // drawHistory is called again.
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                int i=0;
                Iterable<DataSnapshot> children = dataSnapshot.getChildren();
                Iterator<DataSnapshot> iterator = children.iterator();
                while (iterator.hasNext()) {
                    // This local shadows the points field, which is why the field is reached
                    // through HistoryMapActivity.this.points inside the loop.
                    DataSnapshot points = iterator.next();
                    // Counts every child, including those that are skipped, so the "(n)" numbers
                    // in the titles keep the child's position in the day.
                    i++;
                    Double latitude,longitude;
                    latitude = points.child("latitude").getValue(Double.class);
                    longitude = points.child("longitude").getValue(Double.class);
                    LatLng pt;
                    if(latitude != null && longitude != null){
                        pt = new LatLng(latitude,longitude);
                    }else{
                        pt = new LatLng(0,0);
                    }

                    Double acr = points.child("accuracy").getValue(Double.class);
                    Float dir = points.child("direction").getValue(Float.class);
                    String accuracyStr;
                    accuracyStr = acr == null ? "?" : String.valueOf(acr.intValue());
                    // Children without a latitude get no marker and are left out of the polyline
                    // and the bounds.
                    if(latitude !=null) {
                        HistoryMapActivity.this.points.add(pt);
                        boundsBuilder.include(pt);
                        Marker m = googleMap.addMarker(
                                new MarkerOptions().
                                        icon(BitmapDescriptorFactory.fromResource(R.drawable.bluedot))
                                        .position(pt)
                                        .anchor(0.5f, 0.5f)
                                        .snippet("(accurate up to " + accuracyStr + "m)"));

                        Long stt,utot,spd;
                        stt = points.child("StartTime").getValue(Long.class);
                        utot = points.child("upto").getValue(Long.class);
                        spd = points.child("speed").getValue(Long.class);
                        String numOfOrder = "(" + i + ") ";

                        // Chooses the title from which fields are present. StartTime and upto with
                        // no speed gives "(n) start ~ upto". Only upto with no speed gives "(n) <-
                        // ~ upto" and turns the marker flat and rotated when a direction exists.
                        // Any case with StartTime that the first branch does not take gives "(n)
                        // start".
                        if (utot != null && stt != null && spd == null) {
                                m.setTitle(numOfOrder
                                        + b.q.b0.a_2.E(stt)
                                        + " ~ "
                                        + b.q.b0.a_2.E(utot));
                        } else if (utot != null && spd == null) {
                                m.setTitle(numOfOrder + "<- ~ "
                                        + b.q.b0.a_2.E(utot));
                                if (dir != null) {
                                    m.setRotation(dir);
                                    m.setIcon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.green_dot_move));

                                    m.setFlat(true);
                                }
                                m.setSnippet("(accurate up to " + accuracyStr
                                        + "m)");
                        } else if (stt != null) {
                                m.setTitle(numOfOrder
                                        + b.q.b0.a_2.E(stt));
                                m.setIcon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.bluedot));
                            // Speed is multiplied by 3.6, the factor from metres per second to
                            // km/h. For example, 10 shows as 36.0kmph.
                            if (spd != null) {
                                if (dir != null) {
                                    m.setRotation(dir);
                                    m.setIcon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.green_dot_move));
                                    m.setFlat(true);
                                }
                                m.setSnippet("(accurate up to " + accuracyStr
                                        + "m" + " & Speed: " + (spd * 3.6)
                                        + "kmph )");
                            }
                        }
                    }
                }
                // Draws the line through the kept points in child order. An empty list still adds
                // a polyline, just an empty one.
                polylineOptions.addAll(HistoryMapActivity.this.points);
                polylineOptions.width(4);
                polylineOptions.color(Color.parseColor("#00b0fc"));
                googleMap.addPolyline(polylineOptions);

                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                // Here points means the field, since the loop's local has gone out of scope.
                // building bounds with no included point would throw, so the camera stays put for
                // an empty day.
                if (!points.isEmpty()) {
                    LatLngBounds bounds = boundsBuilder.build();
                    // The padding is 5% of the screen width on the sides, 20% of the height on top
                    // and 5% at the bottom. A 1080x2340 screen gives 54, 468, 54 and 117 pixels.
                    // The padding is cleared again right after the camera move starts.
                    googleMap.setPadding((int) (width * 0.05), (int) (height * 0.2),
                            (int) (width * 0.05), (int) (height * 0.05));
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
                    googleMap.setPadding(0,0,0,0);

                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap= googleMap;
        // Any stored value other than 1, 2 or 3, including the default 0, gives the normal road
        // map.
        int mapType=  getSharedPreferences("uinfo", MODE_PRIVATE).getInt("maptype",0);
        switch (mapType)
        {
            case 1:
                this.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;

            case 2:
                this.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                break;

            case 3:
                this.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;

            default:
                this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
        }
        // Covers the case where the list was selected before the map existed, because drawHistory
        // returned early then. The bounds check skips the draw when nothing is selected yet or the
        // index is out of range.
        if (adapter.selectedIndex >= 0 && adapter.selectedIndex < historyItems.size())
            drawHistory(historyItems.get(adapter.selectedIndex).getName());
    }
}
