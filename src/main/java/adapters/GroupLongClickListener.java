/*
 * A long press on a group row opens a two-item dialog. Its choice is handled by a
 * GroupOptionsClickListener built from the same fragment, group and user snapshot. The order of
 * the items fixes the index that listener sees: 0 leaves the group, 1 opens settings.
 */
package adapters;

import android.app.AlertDialog;
import android.view.View;

import app.group.model.RequestEntry;
import com.google.firebase.database.DataSnapshot;

public final class GroupLongClickListener implements View.OnLongClickListener {
    public final GroupItemValueListener fragment;
    public final RequestEntry group;
    public final DataSnapshot userNode;

    public GroupLongClickListener(GroupItemValueListener fragment, RequestEntry group, DataSnapshot userNode) {
        this.fragment = fragment;
        this.group = group;
        this.userNode = userNode;
    }

    @Override
    public final boolean onLongClick(View v) {
        CharSequence[] options = {"Leave & Delete", "Group settings"};
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.groupsAdapter.context);
        builder.setItems(options, new GroupOptionsClickListener(fragment, group, userNode));
        builder.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
