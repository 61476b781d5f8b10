package adapters;

import android.view.View;

import c.f.b.s.b_2;
import c.f.b.s.f_2;

/**
 * Accept button for a pending member.
 */
public final class AcceptMemberClickListener implements View.OnClickListener {
    public final UserItemValueListener adapter;
    public final f_2 query;
    public final int position;
    public final b_2 userNode;

    public AcceptMemberClickListener(UserItemValueListener adapter, f_2 query, int position, b_2 userNode) {
        this.adapter = adapter;
        this.query = query;
        this.position = position;
        this.userNode = userNode;
    }

    @Override
    public final void onClick(View v) {
        // Each click hands a new AcceptMemberValueListener, carrying the adapter, row position and
        // user node, to query.b.
        query.b(new AcceptMemberValueListener(adapter, position, userNode));
    }
}
