/*
 * Click handler that closes the group messages activity. Any exception thrown by finish() is
 * caught and shown in a long toast instead of propagating.
 */
package app.group.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;

public final class CloseClickListener implements View.OnClickListener {

    private final GroupMessagesActivity activity;

    public CloseClickListener(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        Activity activity = this.activity;

        try {
            activity.finish();
        } catch (Exception e) {

            // Uses the exception's toString, so the toast shows the exception class name followed
            // by its message.
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();

        }

    }

}
