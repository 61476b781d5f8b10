/*
 * Checks the code typed on KeyActivity against the "digits" value in a database snapshot. On a
 * match it routes by the "reg" preference: "signnname" leads to SignActivity, and any other value,
 * including the "No name defined" default, leads to UsersActivity. A mismatch does nothing and
 * leaves the user on the screen. A cancelled read is only logged.
 */
package app.location2;

import android.content.Intent;
import android.util.Log;

import com.ixnodor.wheresapplk.SignupActivities.KeyActivity;
import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.ixnodor.wheresapplk.UsersActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class LoginCheckListener implements ValueEventListener {
    public final KeyActivity activity;

    public LoginCheckListener(KeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.w("dfs", "loadPost:onCancelled", error.toException());
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The comparison is done on strings, so a stored 1234 matches the input "1234" but not
        // "01234" or " 1234".
        if (Integer.toString(snapshot.child("digits").getValue(Integer.class).intValue()).equals(this.activity.codeInput.getText().toString())) {
            Intent intent;
            String string = this.activity.getSharedPreferences("uinfo", 0).getString("reg", "No name defined");
            if ("signnname".equals(string)) {
                intent = new Intent(this.activity, SignActivity.class);
                // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, which clears the
                // back stack so the key screen cannot be reached with Back.
                intent.addFlags(268468224);
                this.activity.startActivity(intent);
                this.activity.finish();
                // Returning here keeps the SignActivity path from falling through to the
                // UsersActivity start below.
                return;
            }
            intent = new Intent(this.activity, UsersActivity.class);
            intent.addFlags(268468224);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
