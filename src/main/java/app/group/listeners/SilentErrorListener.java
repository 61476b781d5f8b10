package app.group.listeners;

/**
 * Same behaviour as IgnoreErrorListener, with one stateless instance serving every caller.
 */
public final class SilentErrorListener implements c.a.d.q.a_2 {
    public static final SilentErrorListener instance = new SilentErrorListener();

    @Override
    public final void a(c.a.d.u error) {
        // the error is ignored
    }
}
