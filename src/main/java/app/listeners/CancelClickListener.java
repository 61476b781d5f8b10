/*
 * Finishes the ProfileActivity given at construction when the attached view is clicked, the same
 * action as BackClickListener.
 */
package app.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.ProfileActivity;

public final class CancelClickListener implements View.OnClickListener {
    public final ProfileActivity activity;

    public CancelClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
