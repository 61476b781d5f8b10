/*
 * Handles the choice made in the group long-press dialog. Index 0 removes the signed-in user from
 * the group's Users node and removes the group from that user's request node. Index 1 opens
 * GroupSettingsActivity with the same extras the other group listeners pass. Any other index does
 * nothing. Both removals use the current user taken from the fragment's groupsAdapter, so a
 * signed-in user is needed when "Leave & Delete" is chosen.
 */
package adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import app.group.model.RequestEntry;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;

public final class GroupOptionsClickListener implements DialogInterface.OnClickListener {
    public final GroupItemValueListener fragment;
    public final RequestEntry group;
    public final DataSnapshot userNode;

    public GroupOptionsClickListener(GroupItemValueListener fragment, RequestEntry group, DataSnapshot userNode) {
        this.fragment = fragment;
        this.group = group;
        this.userNode = userNode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The indexes follow the order of the options array in GroupLongClickListener; reordering
        // that array changes which branch runs.
        if (which == 0) {
            // Leave the group and drop the matching request entry
            FirebaseDatabase.getInstance().getReference().child("Groups").child(group.getUid()).child("Users").child(fragment.groupsAdapter.currentUser.getUid()).setValue(null);
            // Writing null deletes the node. The toast is shown straight after the two writes are
            // issued, not after they finish.
            FirebaseDatabase.getInstance().getReference().child("request").child(fragment.groupsAdapter.currentUser.getUid()).child(group.getUid()).setValue(null);
            Toast.makeText(fragment.groupsAdapter.context, "User removed!", Toast.LENGTH_SHORT).show();
        } else if (which == 1) {
            // "name" and "dpurl" come from the snapshot captured when the dialog was built, so
            // they may be null if those children were missing.
            Intent intent = new Intent(fragment.groupsAdapter.context, GroupSettingsActivity.class);
            intent.putExtra("pno", group.getUid());
            intent.putExtra("name", userNode.child("pname").getValue(String.class));
            intent.putExtra("dpurl", userNode.child("dpURL").getValue(String.class));
            fragment.groupsAdapter.context.startActivity(intent);
        }
    }
}
