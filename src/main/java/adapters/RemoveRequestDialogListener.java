/*
 * Handles the "Delete" choice from the member long-press dialog. It takes the member out of the
 * adapter's items, writes "no" at request/<member uid>/<current uid>, and deletes request/<current
 * uid>/<member uid>. Any index other than 0 does nothing. The toast appears as soon as the writes
 * are issued.
 */
package adapters;

import android.content.DialogInterface;
import android.widget.Toast;

import app.group.model.RequestEntry;
import com.google.firebase.database.FirebaseDatabase;

public final class RemoveRequestDialogListener implements DialogInterface.OnClickListener {
    public final UserItemValueListener adapter;
    public final RequestEntry member;

    public RemoveRequestDialogListener(UserItemValueListener adapter, RequestEntry member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // remove(Object) takes out the first element equal to member and leaves the list
            // unchanged if there is none.
            adapter.adapter.items.remove(member);
            // Mark the request as declined on the other side and drop our own entry
            FirebaseDatabase.getInstance().getReference().child("request").child(member.getUid()).child(adapter.adapter.currentUser.getUid()).setValue("no");
            // Writing null deletes this node; the first write sets a value rather than removing
            // it.
            FirebaseDatabase.getInstance().getReference().child("request").child(adapter.adapter.currentUser.getUid()).child(member.getUid()).setValue(null);
            Toast.makeText(adapter.adapter.context, "User removed!", Toast.LENGTH_SHORT).show();
        }
    }
}
