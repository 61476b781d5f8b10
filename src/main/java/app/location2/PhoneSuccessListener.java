/*
 * Runs when the task it is attached to succeeds. It moves from the phone screen to
 * LocationActivity in a new, cleared task, dismisses the progress dialog if it is showing, and
 * finishes the phone activity.
 */
package app.location2;

import android.app.ProgressDialog;
import android.content.Intent;

import com.ixnodor.wheresapplk.SignupActivities.LocationActivity;
import com.ixnodor.wheresapplk.SignupActivities.SignphoneActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class PhoneSuccessListener
  implements OnSuccessListener {

  public final SignphoneActivity activity;

  public PhoneSuccessListener(SignphoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSuccess(Object o) {
    SignphoneActivity activity = this.activity;

    Void unused = (Void) o;
    Intent start = new Intent(activity, LocationActivity.class);
    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    activity.startActivity(start);

    // The dialog is dismissed after startActivity and before finish(), with the same null and
    // showing checks as PhoneFailureListener.
    final ProgressDialog progressDialog = activity.progressDialog;
    if (progressDialog != null && progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
    }
    activity.finish();
  }
}
