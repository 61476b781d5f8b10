/*
 * Runnable that defers a call to showLocationDialog on the held UsersActivity until whatever
 * receives it, such as a handler or a thread, runs it.
 */
package app.listeners;

import com.ixnodor.wheresapplk.UsersActivity;

public final class UsersRefreshRunnable implements Runnable {
    public final UsersActivity usersActivity;

    public UsersRefreshRunnable(UsersActivity usersActivity) {
        this.usersActivity = usersActivity;
    }

    @Override
    public final void run() {
        UsersActivity this_ = this.usersActivity;
        this_.showLocationDialog();
    }
}
