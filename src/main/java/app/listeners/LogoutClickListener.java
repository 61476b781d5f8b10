/*
 * Dialog button handler that logs the user out: it signs out of Firebase Auth, sets reg to LogOut
 * in the uinfo preferences, opens StartActivity and then finishes UsersActivity.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixnodor.wheresapplk.SignupActivities.StartActivity;
import com.ixnodor.wheresapplk.UsersActivity;
import com.google.firebase.auth.FirebaseAuth;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
    public final UsersActivity usersActivity;

    public LogoutClickListener(UsersActivity usersActivity) {
        this.usersActivity = usersActivity;
    }

    @Override
    public final void onClick(DialogInterface _dialog, int _which) {
        UsersActivity this_ = this.usersActivity;
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.signOut();
        SharedPreferences.Editor e = this_.getSharedPreferences("uinfo", Context.MODE_PRIVATE).edit();
        e.putString("reg", "LogOut");
        e.apply();
        // StartActivity is launched before finish, and finishing removes UsersActivity from the
        // back stack, so pressing back from the start screen does not return to the signed-out
        // user list.
        this_.startActivity(new Intent(this_, StartActivity.class));
        this_.finish();
    }
}
