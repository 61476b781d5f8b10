/*
 * Success listener that ignores its result; the shared instance suits calls that require a
 * listener but need no follow-up.
 */
package app.location2;

import com.google.android.gms.tasks.OnSuccessListener;

public final class NoOpSuccessListener implements OnSuccessListener {
    public static final NoOpSuccessListener instance = new NoOpSuccessListener();

    @Override
    public final void onSuccess(Object obj) {
    }
}
