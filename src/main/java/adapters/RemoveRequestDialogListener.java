package adapters;

import android.content.DialogInterface;
import android.widget.Toast;

import app.group.model.RequestEntry;
import c.f.b.s.h_2;

/**
 * Handles the single "Delete" choice from MemberLongClickListener.
 */
public final class RemoveRequestDialogListener implements DialogInterface.OnClickListener {
    public final UserItemValueListener adapter;
    public final RequestEntry member;

    public RemoveRequestDialogListener(UserItemValueListener adapter, RequestEntry member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog offers only "Delete", so index 0 is the only choice acted on. Any other value
        // leaves the list and the stored requests untouched.
        if (which == 0) {
            adapter.usersAdapter.requests.remove(which);
            // Mark the request as declined on the other side and drop our own entry
            h_2.b().c().i("request").i(member.getUid()).i(adapter.usersAdapter.currentUser.p0()).m("no");
            h_2.b().c().i("request").i(adapter.usersAdapter.currentUser.p0()).i(member.getUid()).m(null);
            Toast.makeText(adapter.usersAdapter.context, "User removed!", Toast.LENGTH_SHORT).show();
        }
    }
}
