/*
 * A long press on a member row shows a dialog with a single "Delete" option. The choice goes to a
 * RemoveRequestDialogListener built from the same adapter and member.
 */
package adapters;

import android.app.AlertDialog;
import android.view.View;

import app.group.model.RequestEntry;

public final class MemberLongClickListener implements View.OnLongClickListener {
    public final UserItemValueListener adapter;
    public final RequestEntry member;

    public MemberLongClickListener(UserItemValueListener adapter, RequestEntry member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public final boolean onLongClick(View v) {
        CharSequence[] options = {"Delete"};
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.adapter.context);
        builder.setItems(options, new RemoveRequestDialogListener(adapter, member));
        builder.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
