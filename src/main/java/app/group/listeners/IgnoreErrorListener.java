package app.group.listeners;

/**
 * Shared instance for requests whose failures need no handling at all.
 */
public final class IgnoreErrorListener implements c.a.d.q.a_2 {
    public static final IgnoreErrorListener instance = new IgnoreErrorListener();

    @Override
    public final void a(c.a.d.u error) {
        // the error is ignored
    }
}
