/*
 * Closes the profile screen when the attached view is clicked, by finishing the ProfileActivity
 * given at construction.
 */
package app.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.ProfileActivity;

public final class BackClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public BackClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
