/*
 * Auth-state callback used after registration that opens the next screen once a user is signed in,
 * then finishes the register activity. A country code other than "94" leads to SubscribeActivity
 * whatever the destination. For "94", the destination name picks LocationActivity, SignActivity or
 * UsersActivity, and any other name goes to SignphoneActivity. Both values are fixed when the
 * router is built.
 */
package app.location2;

import android.content.Intent;

import com.ixnodor.wheresapplk.SignupActivities.LocationActivity;
import com.ixnodor.wheresapplk.SignupActivities.RegisterActivity;
import com.ixnodor.wheresapplk.SignupActivities.SignActivity;
import com.ixnodor.wheresapplk.SignupActivities.SignphoneActivity;
import com.ixnodor.wheresapplk.SignupActivities.SubscribeActivity;
import com.ixnodor.wheresapplk.UsersActivity;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Routes after registration by the signed-in user, the country code and the saved destination.
 */
public final class RegisterAuthRouter
  implements FirebaseAuth.AuthStateListener {

  public final RegisterActivity activity;
  public final String countryCode;
  public final String destination;

  public RegisterAuthRouter(RegisterActivity activity, String countryCode, String destination) {
    this.activity = activity;
    this.countryCode = countryCode;
    this.destination = destination;
  }

  @Override
  public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
    RegisterActivity activity = this.activity;
    String countryCode = this.countryCode;
    String destination = this.destination;
    // With no signed-in user nothing opens and the register screen stays.
    if (firebaseAuth.getCurrentUser() != null) {
      Intent intent;
      // Example: country code "1" with "Users_Activity" still opens SubscribeActivity, while "94"
      // with "Users_Activity" opens UsersActivity. A null countryCode throws NullPointerException
      // here once a user is signed in.
      if (!countryCode.equals("94")) {
        intent =
          new Intent(
            activity,
            SubscribeActivity.class
          );
      } else {
        // A null destination makes this String switch throw NullPointerException. Matching is
        // exact, so a name that differs only in case takes the default branch.
        switch (destination) {
          case "Location_Activity":
            intent =
              new Intent(
                activity,
                LocationActivity.class
              );
            break;
          case "Sign_Activity":
            intent =
              new Intent(
                activity,
                SignActivity.class
              );
            break;
          case "Users_Activity":
            intent =
              new Intent(
                activity,
                UsersActivity.class
              );
            break;
          default:
            intent =
              new Intent(
                activity,
                SignphoneActivity.class
              );
        }
      }
      activity.startActivity(intent);
      activity.finish();
    }
  }
}
