package adapters;

import android.content.Intent;
import android.view.View;

import app.group.model.RequestEntry;
import c.f.b.s.b_2;
import c.f.b.s.v.a1.p.a_2;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;

/**
 * Opens GroupMapsActivity for the group shown in this row.
 */
public final class GroupMapsButtonListener implements View.OnClickListener {
    public final GroupItemValueListener fragment;
    public final RequestEntry group;
    public final b_2 userNode;

    public GroupMapsButtonListener(GroupItemValueListener fragment, RequestEntry group, b_2 userNode) {
        this.fragment = fragment;
        this.group = group;
        this.userNode = userNode;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.groupsAdapter.context, GroupMapsActivity.class);
        // The group uid goes out as "pno". The user node's "pname" and "dpURL" values, converted
        // to String, go out as "name" and "dpurl".
        intent.putExtra("pno", group.getUid());
        intent.putExtra("name", a_2.b(userNode.a("pname").a.d.getValue(), String.class));
        intent.putExtra("dpurl", a_2.b(userNode.a("dpURL").a.d.getValue(), String.class));
        fragment.groupsAdapter.context.startActivity(intent);
    }
}
