/*
 * Sends the user from the login-back screen to IntroActivity in a new, cleared task without
 * animation.
 */
package app.location2;

import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.SignupActivities.IntroActivity;
import com.ixnodor.wheresapplk.SignupActivities.LoginBackActivity;

public final class LoginBackToIntroClick
  implements View.OnClickListener {

  public final LoginBackActivity activity;

  public LoginBackToIntroClick(LoginBackActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    LoginBackActivity activity = this.activity;

    final Intent start = new Intent(activity, IntroActivity.class);
    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // addFlags returns the same intent, so NO_ANIMATION is set on start before it is passed. No
    // finish() is called here; CLEAR_TASK clears the existing task when the new one starts.
    activity.startActivity(start.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
  }
}
