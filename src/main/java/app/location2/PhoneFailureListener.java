/*
 * Runs when the task it is attached to fails. It shows the try_1 string as a short toast and
 * closes the activity's progress dialog if one is showing, leaving the user on the phone screen.
 */
package app.location2;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.SignphoneActivity;
import com.google.android.gms.tasks.OnFailureListener;

public final class PhoneFailureListener
  implements OnFailureListener {

  public final SignphoneActivity activity;

  public PhoneFailureListener(SignphoneActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure(Exception e) {
    SignphoneActivity activity = this.activity;

    Toast.makeText(activity, R.string.try_1, Toast.LENGTH_SHORT).show();

    final ProgressDialog progressDialog = activity.progressDialog;
    // progressDialog stays null until a dialog is stored in it, as PhoneSubmitClick does, so both
    // checks guard dismiss().
    if (progressDialog != null && progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
    }
  }
}
