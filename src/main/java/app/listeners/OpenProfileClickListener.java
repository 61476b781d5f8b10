/*
 * Click handler that opens ProfileActivity from UsersActivity with a plain explicit intent;
 * UsersActivity is not finished, so back from the profile screen returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.ProfileActivity;
import com.ixnodor.wheresapplk.UsersActivity;

public final class OpenProfileClickListener implements View.OnClickListener {
    public final UsersActivity usersActivity;

    public OpenProfileClickListener(UsersActivity usersActivity) {
        this.usersActivity = usersActivity;
    }

    @Override
    public final void onClick(View view) {
        UsersActivity this_ = this.usersActivity;
        this_.startActivity(new Intent(this_, ProfileActivity.class));
    }
}
