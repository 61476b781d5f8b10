/*
 * Dialog button handler that GroupRequestListener attaches when the looked-up user has no
 * phoneNumber record. It uses that listener's activity to share the app as plain text with a
 * subject, the recommendation string and the store link.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixnodor.wheresapplk.R;

public final class ShareAppFromJoinListener implements DialogInterface.OnClickListener {
    public final GroupRequestListener owner;

    public ShareAppFromJoinListener(GroupRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface _dialog, int _which) {
        GroupRequestListener this_ = this.owner;
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "WheresApp (Sri Lanka)");
            StringBuilder sb = new StringBuilder();
            // The store link is appended straight after the resource text, so any separator
            // between them must come from the string resource.
            sb.append(this_.activity.getString(R.string.recomnebt));
            sb.append("https://play.google.com/store/apps/details?id=com.ixnodor.wheresapplk\n\n");
            intent.putExtra("android.intent.extra.TEXT", sb.toString());
            // A chooser is shown each time; exceptions from building or starting it are caught and
            // dropped, leaving no message.
            this_.activity.startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception unused) {
        }
    }
}
