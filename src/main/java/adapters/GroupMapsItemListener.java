package adapters;

import android.content.Intent;
import android.view.View;

import app.group.model.RequestEntry;
import c.f.b.s.b_2;
import c.f.b.s.v.a1.p.a_2;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;

/**
 * Row-click twin of GroupMapsButtonListener; it opens GroupMapsActivity with identical extras.
 */
public final class GroupMapsItemListener implements View.OnClickListener {
    public final GroupItemValueListener fragment;
    public final RequestEntry group;
    public final b_2 userNode;

    public GroupMapsItemListener(GroupItemValueListener fragment, RequestEntry group, b_2 userNode) {
        this.fragment = fragment;
        this.group = group;
        this.userNode = userNode;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.groupsAdapter.context, GroupMapsActivity.class);
        // "pno" is the group uid. "name" and "dpurl" are the user node's "pname" and "dpURL"
        // values, converted to String.
        intent.putExtra("pno", group.getUid());
        intent.putExtra("name", a_2.b(userNode.a("pname").a.d.getValue(), String.class));
        intent.putExtra("dpurl", a_2.b(userNode.a("dpURL").a.d.getValue(), String.class));
        fragment.groupsAdapter.context.startActivity(intent);
    }
}
