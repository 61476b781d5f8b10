package app.listeners;

/**
 * Stateless; the shared INSTANCE is used wherever a completion callback is required.
 */
public final class NoOpReviewListener implements c.f.a.d.a.h.a_2 {
    public static final NoOpReviewListener INSTANCE = new NoOpReviewListener();

    @Override
    public final void a(c.f.a.d.a.h.r task) {
        // Nothing to do once the review flow ends
    }
}
