/*
 * Validates the phone number typed on the phone screen and, if it passes, checks the signed-in
 * user's record. The normalized number goes into the activity's defaultText and is saved as
 * "username" in the "uinfo" preferences. While the read of Users/<uid>/phoneNumber runs, the
 * button is disabled and a non-cancelable spinner is shown. PhoneNumberCheckListener receives that
 * read together with the editor. The dialog is kept in the activity's progressDialog field so
 * other listeners can dismiss it.
 */
package app.location2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.ixnodor.wheresapplk.R;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.ixnodor.wheresapplk.SignupActivities.SignphoneActivity;

public final class PhoneSubmitClick
  implements View.OnClickListener {

  public final SignphoneActivity phoneActivity;
  public final FirebaseUser user;

  public PhoneSubmitClick(SignphoneActivity phoneActivity, FirebaseUser user) {
    this.phoneActivity = phoneActivity;
    this.user = user;
  }

  @Override
  public final void onClick(View v) {
    SignphoneActivity phoneActivity = this.phoneActivity;
    FirebaseUser user = this.user;

    // The text is trimmed before normalizePhone, and the result replaces defaultText even when
    // validation then fails.
    phoneActivity.defaultText = phoneActivity.normalizePhone(phoneActivity.phoneField.getText().toString().trim());

    // Accepted: a 9-digit number starting with 7, or any number starting with 2
    if ((phoneActivity.defaultText.isEmpty() || !phoneActivity.defaultText.startsWith("7") || phoneActivity.defaultText.length() != 9) && !phoneActivity.defaultText.startsWith("2")) {
      // Example: "712345678" passes (starts with 7, length 9); "71234567" fails on length; "2"
      // alone passes; "" fails every test and shows the enyter toast.
      Toast.makeText(phoneActivity, phoneActivity.getString(R.string.enyter), Toast.LENGTH_SHORT).show();
    } else {
      // Disabling the button stops a second tap from showing another dialog and starting another
      // read while this one is pending.
      phoneActivity.nextButton.setEnabled(false);

      ProgressDialog progressDialog = new ProgressDialog(phoneActivity);
      progressDialog.setMessage("Please wait");
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setCancelable(false);
      progressDialog.show();
      phoneActivity.progressDialog = progressDialog;


      SharedPreferences userInfo = phoneActivity.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = (userInfo.edit());
      editor.putString("username", phoneActivity.defaultText);
      editor.apply();

      // A single-value listener reads the phoneNumber child once and is then removed.
      FirebaseDatabase.getInstance()
        .getReference(new StringBuilder("Users/")
          .append(user.getUid())
          .toString())
        .child("phoneNumber")
        .addListenerForSingleValueEvent(new PhoneNumberCheckListener(phoneActivity, user, editor));
    }
  }
}
