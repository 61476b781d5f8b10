/*
 * Click handler on the chat screen that closes the emoji popup through the activity's emoji
 * keyboard helper.
 */
package app.maps;

import android.view.View;
import developer.semojis.actions.EmojIconActions;

import com.ixnodor.wheresapplk.Singles.MessageActivity;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final MessageActivity activity;

    public PopupDismissClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EmojIconActions emojiKeyboard = activity.emojiKeyboard;
        // emojiKeyboard must be set before any click, or this call throws.
        emojiKeyboard.closeEmojIcon();
    }
}
