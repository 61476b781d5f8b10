package app.maps;

/**
 * Shared instance that drops every error without logging it.
 */
public final class IgnoreErrorListener implements c.a.d.q.a_2 {
    public static final IgnoreErrorListener instance = new IgnoreErrorListener();

    @Override
    public final void a(c.a.d.u error) {
        // errors of this request are ignored
    }
}
