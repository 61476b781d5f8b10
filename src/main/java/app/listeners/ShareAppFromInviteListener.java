/*
 * Dialog button handler that keeps a RequestSentListener only to reach its activity. It builds a
 * plain text send intent with a subject line and the recommendation string followed by the store
 * link, then shows a chooser.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixnodor.wheresapplk.R;

public final class ShareAppFromInviteListener implements DialogInterface.OnClickListener {
    public final RequestSentListener owner;

    public ShareAppFromInviteListener(RequestSentListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface _dialog, int _which) {
        RequestSentListener this_ = this.owner;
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
            // createChooser shows the app picker each time instead of using a default share
            // target; any exception here is caught and dropped, so a failed share shows nothing.
            this_.activity.startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception unused) {
        }
    }
}
