package app.listeners;

import android.content.Context;
import android.content.DialogInterface;

import com.ixnodor.wheresapplk.UsersActivity;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Starts the in-app review flow when the dialog button is pressed.
 */
public final class InAppReviewRequester implements DialogInterface.OnClickListener {
    public final UsersActivity usersActivity;

    public InAppReviewRequester(UsersActivity usersActivity) {
        this.usersActivity = usersActivity;

    }

    @Override
    public final void onClick(DialogInterface _dialog, int _which) {
        UsersActivity this_ = this.usersActivity;
        Context p0;
        // Prefers the application context and falls back to the activity when it is null.
        p0 = this_.getApplicationContext();
        if (p0 == null) {
            p0 = this_;
        }
        ReviewManager reviewManager = ReviewManagerFactory.create(p0);
        // Without a usable Play Store, the request is failed at once. The listener below still
        // runs in both branches.
        // ReviewFlowListener gets the manager so it can continue the flow once the request
        // completes.
        ReviewFlowListener listener = new ReviewFlowListener(this_, reviewManager);
        reviewManager.requestReviewFlow().addOnCompleteListener(listener);
    }
}
