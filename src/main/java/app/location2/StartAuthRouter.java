/*
 * Auth-state callback for the start screen that opens one next screen and then finishes the start
 * activity. For a signed-in user, the destination name given at construction decides the screen:
 * the three known names open LocationActivity, SignActivity or UsersActivity, and any other name
 * opens RegisterActivity.
 */
package app.location2;

import android.content.Intent;

import com.ixnodor.wheresapplk.SignupActivities.CountryActivity;
import com.ixnodor.wheresapplk.SignupActivities.LocationActivity;
import com.ixnodor.wheresapplk.SignupActivities.RegisterActivity;
import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.ixnodor.wheresapplk.SignupActivities.StartActivity;
import com.ixnodor.wheresapplk.UsersActivity;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Chooses the first screen after start from the signed-in user and the saved destination name.
 */
public final class StartAuthRouter
  implements FirebaseAuth.AuthStateListener {

  public final StartActivity activity;
  public final String destination;

  public StartAuthRouter(StartActivity activity, String destination) {
    this.activity = activity;
    this.destination = destination;
  }

  @Override
  public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
    Intent intent;
    StartActivity activity = this.activity;
    String destination = this.destination;
    // With no signed-in user the destination is ignored and CountryActivity opens.
    if (firebaseAuth.getCurrentUser() != null) {
      // Example: "Sign_Activity" opens SignActivity, but "sign_activity" does not match and opens
      // RegisterActivity. A null destination throws NullPointerException from the String switch.
      switch (destination) {
        case "Location_Activity":
          intent = new Intent(activity, LocationActivity.class);
          break;
        case "Sign_Activity":
          intent = new Intent(activity, SignActivity.class);
          break;
        case "Users_Activity":
          intent = new Intent(activity, UsersActivity.class);
          break;
        default:
          intent = new Intent(activity, RegisterActivity.class);
          break;
      }
    } else {
      intent = new Intent(activity, CountryActivity.class);
    }

    // Every path through the if and the switch assigns intent, so it is always set by this point.
    activity.startActivity(intent);
    activity.finish();
  }
}
