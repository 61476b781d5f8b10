/*
 * Tapping this view opens GroupMapsActivity for one group. The group's uid goes in as "pno", and
 * the "pname" and "dpURL" children of the stored user snapshot go in as "name" and "dpurl". The
 * snapshot is read at click time, so a missing child gives a null extra. The adapter's context
 * both builds the intent and starts the activity.
 */
package adapters;

import android.content.Intent;
import android.view.View;

import app.group.model.RequestEntry;
import com.google.firebase.database.DataSnapshot;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;

public final class GroupMapsButtonListener implements View.OnClickListener {
    public final GroupItemValueListener fragment;
    public final RequestEntry group;
    public final DataSnapshot userNode;

    public GroupMapsButtonListener(GroupItemValueListener fragment, RequestEntry group, DataSnapshot userNode) {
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
