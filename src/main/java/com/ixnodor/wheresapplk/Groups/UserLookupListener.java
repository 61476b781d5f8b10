/*
 * Second step of the member chain. It receives a user's Users/<key> record and copies its pname
 * into the activity's userName. It then reads Groups/<group phone>/Users/<same key> and passes the
 * user record to UserValueListener. A cancelled read quietly ends the chain for that member.
 */
package com.ixnodor.wheresapplk.Groups;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class UserLookupListener implements ValueEventListener {
    public final MembersListener listener;
    public final DataSnapshot child;

    public UserLookupListener(MembersListener listener, DataSnapshot child) {
        this.listener = listener;
        this.child = child;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        listener.activity.userName = dataSnapshot.child("pname").getValue(String.class);
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Groups").
                child(listener.activity.phoneNumber).
                child("Users").
                child(child.getKey());
        reference.addListenerForSingleValueEvent(new UserValueListener(this, dataSnapshot));
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
