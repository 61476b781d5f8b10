package adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import app.group.model.RequestEntry;
import c.f.b.s.b_2;
import c.f.b.s.h_2;
import c.f.b.s.v.a1.p.a_2;

import com.ixnodor.wheresapplk.Groups.GroupSettingsActivity;

/**
 * Handles the choice made in the group long-press dialog.
 */
public final class GroupOptionsClickListener implements DialogInterface.OnClickListener {
    public final GroupItemValueListener fragment;
    public final RequestEntry group;
    public final b_2 userNode;

    public GroupOptionsClickListener(GroupItemValueListener fragment, RequestEntry group, b_2 userNode) {
        this.fragment = fragment;
        this.group = group;
        this.userNode = userNode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the index into the options built by GroupLongClickListener: 0 is "Leave &
        // Delete", 1 is "Group settings". Any other index does nothing.
        if (which == 0) {
            // Leave the group and drop the matching request entry
            h_2.b().c().i("Groups").i(group.getUid()).i("Users").i(fragment.groupsAdapter.currentUser.p0()).m(null);
            h_2.b().c().i("request").i(fragment.groupsAdapter.currentUser.p0()).i(group.getUid()).m(null);
            // The toast follows the two calls directly; nothing here waits for a result from them.
            Toast.makeText(fragment.groupsAdapter.context, "User removed!", Toast.LENGTH_SHORT).show();
        } else if (which == 1) {
            Intent intent = new Intent(fragment.groupsAdapter.context, GroupSettingsActivity.class);
            // Same extras as the maps and messages listeners: group uid, "pname" and "dpURL".
            intent.putExtra("pno", group.getUid());
            intent.putExtra("name", a_2.b(userNode.a("pname").a.d.getValue(), String.class));
            intent.putExtra("dpurl", a_2.b(userNode.a("dpURL").a.d.getValue(), String.class));
            fragment.groupsAdapter.context.startActivity(intent);
        }
    }
}
