/*
 * Tapping this view starts a one-time read of the given database reference. The result goes to a
 * MapLaunchListener built from the stored adapter, position and user snapshot. All four fields are
 * set once in the constructor.
 */
package adapters;

import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

public final class AcceptMemberClickListener implements View.OnClickListener {
    public final UserItemValueListener adapter;
    public final DatabaseReference query;
    public final int position;
    public final DataSnapshot userNode;

    public AcceptMemberClickListener(UserItemValueListener adapter, DatabaseReference query, int position, DataSnapshot userNode) {
        this.adapter = adapter;
        this.query = query;
        this.position = position;
        this.userNode = userNode;
    }

    @Override
    public final void onClick(View v) {
        // A single-value read fires once and then detaches, so each tap starts its own read.
        query.addListenerForSingleValueEvent(new MapLaunchListener(adapter, position, userNode));
    }
}
