package app.group.listeners;

import c.a.d.q.a_2;
import c.a.d.u;

public final class NoopErrorListener implements a_2 {

    public static final NoopErrorListener INSTANCE = new NoopErrorListener();

    @Override
    @SuppressWarnings({"UNUSED_PARAMETER", "EmptyMethod"})
    public final void a(u err) {
    }

}
