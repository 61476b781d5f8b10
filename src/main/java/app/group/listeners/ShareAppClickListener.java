/*
 * Dialog button handler that offers to share the app as plain text through the system chooser,
 * using the activity held by its FriendRequestListener.
 */
package app.group.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixnodor.wheresapplk.R;

public final class ShareAppClickListener implements DialogInterface.OnClickListener {
    public final FriendRequestListener host;

    public ShareAppClickListener(FriendRequestListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.getClass();
        try {
            Intent share = new Intent("android.intent.action.SEND");

            share.setType("text/plain");
            share.putExtra("android.intent.extra.SUBJECT", "WheresApp (Sri Lanka)");
            // The text is the recomnebt string resource followed directly by a store address and
            // two newlines.
            share.putExtra("android.intent.extra.TEXT", host.activity.getString(R.string.recomnebt) + "https://play.google.com/store/apps/details?id=YOUR_APP_ID\n\n");

            // Any exception while building or starting the share is swallowed, so a failure shows
            // nothing.
            host.activity.startActivity(Intent.createChooser(share, "choose one"));
        } catch (Exception exception) {
            // sharing failures are ignored
        }
    }
}
