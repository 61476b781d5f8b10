package app.listeners;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Stateless; the shared INSTANCE is used wherever a completion callback is required.
 */
public final class NoOpReviewListener implements OnCompleteListener<Void> {
    public static final NoOpReviewListener INSTANCE = new NoOpReviewListener();

    @Override
    public final void onComplete(Task<Void> task) {
        // Nothing to do once the review flow ends
    }
}
