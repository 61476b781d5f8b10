/*
 * Handles the one-shot read of the current user's request node. For every child whose string value
 * is not gno, it starts a read of Users/<child key>. That result goes to a new UserLookupListener
 * holding this listener and the child, so the activity and adapter stay reachable down the chain.
 */
package com.ixnodor.wheresapplk.Groups;

import android.util.Log;

import adapters.NumberAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MembersListener implements ValueEventListener {
    public final GroupSettingsActivity activity;
    public final NumberAdapter adapter;

    public MembersListener(GroupSettingsActivity activity, NumberAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read is only logged, and no members are added.
        Log.w("dfs", "loadPost:onCancelled", databaseError.toException());
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot child : dataSnapshot.getChildren()) {

            if (!child.getValue(String.class).equals("gno")) {
                DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Users/" + child.getKey());
                reference.addListenerForSingleValueEvent(new UserLookupListener(this, child));
            }
        }
    }
}
