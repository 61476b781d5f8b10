/*
 * Sets the chat status line from a status timer task: Online if the peer is online, Waiting.... if
 * no last-seen time is known, otherwise the text from G.
 */
package app.maps;

import com.ixnodor.wheresapplk.Singles.MessageActivity;
import com.ixnodor.wheresapplk.Singles.MessageActivity.StatusTimerTask;

public final class StatusUpdateRunnable implements Runnable {
    public final StatusTimerTask task;

    public StatusUpdateRunnable(StatusTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // the activity enclosing the timer task
        MessageActivity activity = task.getActivity();
        // Any exception, such as a null lastSeenTime, is dropped and the old status text stays.
        try {
            // Online is checked first, so it wins even when lastSeenTime is 0.
            if (activity.online) {
                activity.statusView.setText("Online");
            } else if (activity.lastSeenTime.longValue() == 0L) {
                activity.statusView.setText("Waiting....");
            } else {
                activity.statusView.setText(b.q.b0.a_2.G(activity.lastSeenTime.longValue(), activity));
            }
        } catch (Exception e) {}
    }
}
