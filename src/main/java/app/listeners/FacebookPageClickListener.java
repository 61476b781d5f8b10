/*
 * Click handler that tries to open a page through a native app scheme URI, and falls back to a web
 * address when no installed activity can handle that scheme.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnodor.wheresapplk.UsersActivity;

public final class FacebookPageClickListener implements View.OnClickListener {
    public final UsersActivity usersActivity;

    public FacebookPageClickListener(UsersActivity usersActivity) {
        this.usersActivity = usersActivity;
    }

    @Override
    public final void onClick(View view) {
        UsersActivity this_ = this.usersActivity;
        try {
            // startActivity throws ActivityNotFoundException when nothing resolves the fb scheme,
            // and only that exception leads to the catch branch.
            this_.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1234567890/")));
        } catch (ActivityNotFoundException e) {
            // Fall back to the web page when the app can't open the link
            this_.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://page.example/")));
        }
    }
}
