/*
 * Click handler that hides the activity's small and scroll-down floating buttons, then jumps the
 * message list back to position 0, its first item.
 */
package app.group.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;

public final class ClearClickListener implements View.OnClickListener {
    private final GroupMessagesActivity activity;

    public ClearClickListener(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.littleFab.hide();
        activity.scrollDownButton.hide();
        activity.recyclerView.scrollToPosition(0);
    }

}
