/*
 * Closes the messages screen when its view is tapped; finish() returns the user to whatever
 * activity lies below it on the back stack.
 */
package app.group.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;

public final class BackClickListener implements View.OnClickListener {
    public final GroupMessagesActivity activity;

    public BackClickListener(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
