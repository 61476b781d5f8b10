package app.group.listeners;

import android.util.Log;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;

/**
 * Error callback for the messages screen; it only logs, so failures never reach the user.
 */
public final class GroupMessagesErrorLogger implements c.a.d.q.a_2 {
    public final GroupMessagesActivity activity;

    public GroupMessagesErrorLogger(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(c.a.d.u volleyError) {
        this.activity.getClass();
        Log.i("NOTIFICATION TAG", "onErrorResponse: Didn't work" + volleyError);
    }
}
