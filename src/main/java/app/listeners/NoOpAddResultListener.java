package app.listeners;

/**
 * Stateless, so one shared INSTANCE serves every caller.
 */
public final class NoOpAddResultListener implements c.a.d.q.a_2 {
    public static final NoOpAddResultListener INSTANCE = new NoOpAddResultListener();

    @Override
    public final void a(c.a.d.u uVar) {
        // Errors are ignored
    }
}
