/*
 * Register button handler for RegisterActivity that goes nowhere until the static termsAccepted
 * flag is set; until then an alert asks the user to tick the box. With the flag set, country code
 * "94" launches FirebaseUI sign-in with Google, email and Yahoo providers. Any other code opens
 * SubscribeActivity and finishes the register screen.
 */
package app.location2;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.RegisterActivity;
import com.ixnodor.wheresapplk.SignupActivities.SubscribeActivity;
import com.firebase.ui.auth.AuthUI;

import java.util.Arrays;
import java.util.List;

public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;
    public final String countryCode;

    public RegisterClickListener(RegisterActivity activity, String countryCode) {
        this.activity = activity;
        this.countryCode = countryCode;
    }

    @Override
    public void onClick(View v) {
        // The flag is static and set by TermsCheckedListener, so every RegisterActivity instance
        // shares it.
        if (RegisterActivity.termsAccepted) {
            // This is an exact string match: "+94" or " 94" take the SubscribeActivity path, and a
            // null countryCode throws.
            if (this.countryCode.equals("94")) {
                List<AuthUI.IdpConfig> providers = Arrays.asList(new AuthUI.IdpConfig.GoogleBuilder().build(), new AuthUI.IdpConfig.EmailBuilder().build(), new AuthUI.IdpConfig.YahooBuilder().build());
                // Smart Lock is disabled so saved credentials are not offered or stored. Unlike
                // the other path, RegisterActivity is not finished here.
                activity.startActivity(AuthUI.getInstance().createSignInIntentBuilder().setIsSmartLockEnabled(false).setAvailableProviders(providers).setTheme(R.style.LoginTheme).setLogo(R.mipmap.ic_launcher).build());
            } else {
                activity.startActivity(new Intent(activity, SubscribeActivity.class));
                activity.finish();
            }
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setTitle(activity.getString(R.string.ask_to_read_pp));
            alertDialog.setMessage(activity.getString(R.string.little_box_to_accpet));
            // -1 is BUTTON_POSITIVE; the shared DismissDialogListener only closes the dialog.
            alertDialog.setButton(-1, activity.getString(R.string.ok), DismissDialogListener.dismissListener);
            alertDialog.show();
        }
    }
}
