/*
 * Handles the one-time read of a group's member uids made in onMapReady. It clears the map and the
 * activity's markers, circles and memberKeys, then attaches a lasting UserLocationListener to each
 * member's node under Location. Every listener receives the same bounds builder.
 */
package com.ixnodor.wheresapplk.Groups;

import com.google.firebase.database.DataSnapshot;
import java.util.Iterator;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import com.google.android.gms.maps.model.LatLngBounds;

public class UsersListener implements ValueEventListener {
    public final GroupMapsActivity activity;
    public final LatLngBounds.Builder builder;

    public UsersListener(GroupMapsActivity activity, LatLngBounds.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {


        // Clearing first means every member's first location snapshot takes the create path in
        // UserLocationListener; locations is not cleared here.
        activity.map.clear();
        activity.markers.clear();
        activity.memberKeys.clear();
        activity.circles.clear();
        Iterator<DataSnapshot> children = snapshot.getChildren().iterator();

        while (children.hasNext()) {
            DataSnapshot node = children.next();
            String uid = node.getKey();

            if (uid != null) {
                Query query = FirebaseDatabase.getInstance().getReference("Location").child(uid);
                query.addValueEventListener(new UserLocationListener(this, uid));
            }
        }
    }

    /**
     * A cancelled read attaches no location listeners, so the map stays empty.
     */
    @Override
    public void onCancelled(DatabaseError exception) {

    }
}
