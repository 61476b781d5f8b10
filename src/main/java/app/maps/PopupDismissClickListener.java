package app.maps;

import android.view.View;
import android.widget.PopupWindow;

import com.ixnodor.wheresapplk.Singles.MessageActivity;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final MessageActivity activity;

    public PopupDismissClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        e.a.d.a_2 emojiKeyboard = activity.emojiKeyboard;
        PopupWindow popup = emojiKeyboard.c;
        // Does nothing if the emoji popup was never created or is already hidden.
        if (popup != null && popup.isShowing()) {
            emojiKeyboard.c.dismiss();
        }
    }
}
