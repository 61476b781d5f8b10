package adapters;

import android.view.View;

import app.group.model.GroupMember;

/**
 * Tapping this view flips the check flag of one GroupMember in NumberAdapter's items. It puts a
 * new GroupMember with the same uid and name at the same position, then redraws that one row.
 */
public final class ToggleCheckListener implements View.OnClickListener {
    public final NumberAdapter adapter;
    public final GroupMember member;
    public final int position;

    public ToggleCheckListener(NumberAdapter adapter, GroupMember member, int position) {
        this.adapter = adapter;
        this.member = member;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The signed-in user's own entry cannot be toggled
        if (!member.getUid().equals(adapter.user.getUid())) {
            // The flag is taken from member, captured when this listener was made, not from
            // whatever is now at position in the list.
            adapter.items.set(position, new GroupMember(member.getUid(), member.getName(), !member.isCheck()));
            // A range of one starting at position refreshes only this row.
            adapter.notifyItemRangeChanged(position, 1);
        }
    }
}
