/*
 * Tapping this view opens GroupMapsActivity with the same three extras GroupMapsButtonListener
 * sends: the group uid as "pno", and the snapshot's "pname" and "dpURL" children as "name" and
 * "dpurl". These are read at click time, so a missing child yields a null extra. The adapter's
 * context starts the activity.
 */
package adapters;

import android.content.Intent;
import android.view.View;

import app.group.model.RequestEntry;
import com.google.firebase.database.DataSnapshot;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;

public final class GroupMapsItemListener implements View.OnClickListener {
    public final GroupItemValueListener fragment;
    public final RequestEntry group;
    public final DataSnapshot userNode;

    public GroupMapsItemListener(GroupItemValueListener fragment, RequestEntry group, DataSnapshot userNode) {
        this.fragment = fragment;
        this.group = group;
        this.userNode = userNode;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.groupsAdapter.context, GroupMapsActivity.class);
        intent.putExtra("pno", group.getUid());
        intent.putExtra("name", userNode.child("pname").getValue(String.class));
        intent.putExtra("dpurl", userNode.child("dpURL").getValue(String.class));
        fragment.groupsAdapter.context.startActivity(intent);
    }
}
