package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnodor.wheresapplk.UsersActivity;

/**
 * Opens the YouTube channel in the YouTube app.
 */
public final class YoutubeFollowClickListener implements View.OnClickListener {
    public final UsersActivity usersActivity;

    public YoutubeFollowClickListener(UsersActivity usersActivity) {
        this.usersActivity = usersActivity;
    }

    @Override
    public final void onClick(View view) {
        UsersActivity this_ = this.usersActivity;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://channel.example/"));
        intent.setPackage("com.google.android.youtube");
        try {
            this_.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Fall back to the web page when the app can't open the link
            this_.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://channel.example/")));
        }
    }
}
