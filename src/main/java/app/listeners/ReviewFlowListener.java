/*
 * Second step of an in-app review: when the Play Core review request completes, it launches the
 * review flow on the stored activity with the returned ReviewInfo. The launch result goes to
 * NoOpReviewListener, so its outcome is not acted on.
 */
package app.listeners;

import android.app.Activity;

import com.ixnodor.wheresapplk.UsersActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {

    public final UsersActivity activity;
    public final ReviewManager reviewManager;

    public ReviewFlowListener(UsersActivity activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    /**
     * Does nothing unless task.isSuccessful() is true.
     */
    @Override
    public final void onComplete(Task<ReviewInfo> task) {

        Activity act = this.activity;
        ReviewManager reviewManager = this.reviewManager;
        if (task.isSuccessful()) {
            // getResult() is read only inside the success branch, where it holds the ReviewInfo
            // that launchReviewFlow needs.
            ReviewInfo info = task.getResult();
            // Launch the in-app review flow through the Play Core dialog activity
            NoOpReviewListener listener = NoOpReviewListener.INSTANCE;
            reviewManager.launchReviewFlow(act, info).addOnCompleteListener(listener);
        }

    }
}
