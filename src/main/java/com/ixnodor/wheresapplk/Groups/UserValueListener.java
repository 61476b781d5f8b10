/*
 * Last step of the member chain: it appends one GroupMember to the activity's list and refreshes
 * the adapter.
 */
package com.ixnodor.wheresapplk.Groups;

import app.group.model.GroupMember;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class UserValueListener implements ValueEventListener {
    public final UserLookupListener lookup;
    public final DataSnapshot user;

    public UserValueListener(UserLookupListener lookup, DataSnapshot user) {
        this.lookup = lookup;
        this.user = user;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        lookup.listener.activity.userName = user.child("pname").getValue(String.class);
        // The member is built from the request key, the user's pname and whether that key exists
        // under the group's Users node. Members are appended in the order their reads complete,
        // after the initial You entry.
        lookup.listener.activity.members.add(new GroupMember(lookup.child.getKey(), lookup.listener.activity.userName, (Boolean) dataSnapshot.exists()));
        lookup.listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
