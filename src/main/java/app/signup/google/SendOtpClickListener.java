/*
 * Click handler that turns the typed phone number into international form using the given country
 * code. It stores the result as defaultPhone, opens GVerifyotpActivity with it and finishes this
 * screen. Blank input sets an error on the field, and input that cleans down to nothing shows a
 * toast.
 */
package app.signup.google;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.Google.GSignphoneActivity;
import com.ixnodor.wheresapplk.SignupActivities.Google.GVerifyotpActivity;

public final class SendOtpClickListener
        implements View.OnClickListener {
    public final GSignphoneActivity activity;
    public final String countryCode;

    @Override
    public final void onClick(View v) {
        String phone;
        GSignphoneActivity activity = this.activity;
        final String countryCode = this.countryCode;
        if (activity.phoneInput.getText().toString().trim().isEmpty()) {
            activity.phoneInput.setError("Valid number is required");
            activity.phoneInput.requestFocus();
        } else {
            String number = activity.phoneInput.getText().toString().trim();
            // Numbers typed with a leading plus are kept as typed after trimming. Otherwise, with
            // country code 94, 071 234 5678 cleans to 0712345678 and becomes +94712345678, and
            // 712345678 also becomes +94712345678. 0094712345678 skips both branches.
            if (number.charAt(0) != '+') {
                phone = number.replaceAll("[^+0-9]", "");
                if (phone.startsWith("0") && !phone.startsWith("0", 1)) {
                    phone = "+" + countryCode + phone.substring(1, phone.length());
                } else if (!phone.isEmpty() && !phone.startsWith("0")) {
                    phone = "+" + countryCode + phone;
                }
                // Replaces one to four leading zeros with a single plus. This only reaches numbers
                // that began with 00, so 0094712345678 becomes +94712345678; results that already
                // start with a plus pass through.
                number = phone.replaceAll("^[0]{1,4}", "+");
            }
            activity.defaultPhone = number;
            // Input with no digits or plus, such as letters only, cleans to an empty string and
            // ends here.
            if (!number.isEmpty()) {
                Intent intent = new Intent(activity, GVerifyotpActivity.class);
                intent.putExtra("phonenumber", activity.defaultPhone);
                activity.startActivity(intent);
                activity.finish();
            }
            else {
                String msg = activity.getString(R.string.enyter);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public SendOtpClickListener(GSignphoneActivity activity, String countryCode) {
        this.activity = activity;
        this.countryCode = countryCode;
    }
}
