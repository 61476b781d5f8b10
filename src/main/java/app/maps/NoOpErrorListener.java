package app.maps;

import c.a.d.q.a_2;
import c.a.d.u;

/**
 * Error callback that ignores every error. It holds no state, so INSTANCE is shared.
 */
public final class NoOpErrorListener implements a_2 {
    public static final NoOpErrorListener INSTANCE = new NoOpErrorListener();

    @Override
    public final void a(u error) {
    }

    public NoOpErrorListener() {
    }
}
