package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnodor.wheresapplk.UsersActivity;

/**
 * "Update now" in the update dialog: closes the dialog and opens the app's store page, in the
 * store app when there is one, else in the browser.
 */
public final class UpdateNowClickListener implements View.OnClickListener {
    public final UsersActivity usersActivity;

    public UpdateNowClickListener(UsersActivity usersActivity) {
        this.usersActivity = usersActivity;
    }

    @Override
    public final void onClick(View view) {
        UsersActivity this_ = this.usersActivity;
        this_.updateDialog.dismiss();
        try {
            this_.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixnodor.wheresapplk")));
        } catch (ActivityNotFoundException e) {
            // No store app: open the store page on the web
            this_.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ixnodor.wheresapplk")));
        }
    }
}
