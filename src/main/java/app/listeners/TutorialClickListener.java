/*
 * Dialog button handler that plays the tutorial video in the YouTube app, or in a browser if no
 * app can take the app link.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;

public final class TutorialClickListener implements android.content.DialogInterface.OnClickListener {
    public final UsersActivity activity;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The video id comes from a string resource and is used in both links.
        String tutorialString = "vnd.youtube:" + activity.getString(R.string.videotutorial);
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(tutorialString));
        tutorialString = "http://www.youtube.com/watch?v=" + activity.getString(R.string.videotutorial);
        // Both intents are built up front, so the fallback needs no more work.
        final Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse(tutorialString));

        try {
            // Only ActivityNotFoundException leads to the fallback; other failures pass through.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No YouTube app installed, fall back to the browser
            activity.startActivity(webIntent);
        }

    }

    public TutorialClickListener(UsersActivity activity) {
        this.activity = activity;
    }
}
