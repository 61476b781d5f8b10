/*
 * Closes the emoji panel of a messages screen when its view is tapped, by calling closeEmojIcon on
 * the EmojIconActions instance the activity holds in emojiPopup.
 */
package app.group.listeners;

import android.view.View;
import developer.semojis.actions.EmojIconActions;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;

public final class ClosePopupClickListener implements View.OnClickListener {
    public final GroupMessagesActivity activity;

    public ClosePopupClickListener(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EmojIconActions popup = this.activity.emojiPopup;
        popup.closeEmojIcon();
    }
}
