/*
 * Another click handler that finishes the messages screen; it behaves the same as
 * BackClickListener and keeps no state of its own.
 */
package app.group.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final GroupMessagesActivity activity;

    public FinishClickListener(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
