/*
 * Click handler that hides the small action button and the scroll-down button, then scrolls the
 * message list to position 0, the same position the send handlers scroll to.
 */
package app.maps;

import android.view.View;

import com.ixnodor.wheresapplk.Singles.MessageActivity;

public final class ResetChatClickListener implements View.OnClickListener {
    public final MessageActivity activity;

    public ResetChatClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.fabSmall.hide();
        activity.scrollDownButton.hide();
        activity.recyclerView.scrollToPosition(0);
    }
}
