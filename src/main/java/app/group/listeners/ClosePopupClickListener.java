package app.group.listeners;

import android.view.View;
import android.widget.PopupWindow;

import com.ixnodor.wheresapplk.Groups.GroupMessagesActivity;

public final class ClosePopupClickListener implements View.OnClickListener {
    public final GroupMessagesActivity activity;

    public ClosePopupClickListener(GroupMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The window may not exist yet or may already be hidden, so dismiss is called only while
        // it is showing.
        e.a.d.a_2 popup = this.activity.emojiPopup;
        PopupWindow popupWindow = popup.c;
        if (popupWindow != null && popupWindow.isShowing()) {
            popup.c.dismiss();
        }
    }
}
