/*
 * Click handler that opens the SMS app with a prefilled message, addressed to a short code chosen
 * from the prefix of the entered phone number.
 */
package app.location2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnodor.wheresapplk.SignupActivities.SignphoneActivity;

public final class SmsClickListener implements View.OnClickListener {
    public final SignphoneActivity activity;

    public SmsClickListener(SignphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View yes) {
        SignphoneActivity activity = this.activity;
        // The normalized number is kept in defaultText, which PhoneNumberCheckListener later sends
        // as "id".
        activity.defaultText = activity.normalizePhone(activity.phoneField.getText().toString().trim());
        Intent smsIntent;
        // Numbers starting with "71" or "70" go to 77012 with the body "dreg wa", and all others
        // go to 77100 with "unreg wa". For example, a number beginning "70" takes the first
        // branch, while one beginning "77" takes the second.
        if (activity.defaultText.startsWith("71") || activity.defaultText.startsWith("70")) {
            // VIEW on an sms: URI only opens the composer with the body prefilled; the user still
            // sends the message from the SMS app.
            smsIntent = new Intent("android.intent.action.VIEW", Uri.parse("sms:77012"));
            smsIntent.putExtra("sms_body", "dreg wa");
        } else {
            smsIntent = new Intent("android.intent.action.VIEW", Uri.parse("sms:77100"));
            smsIntent.putExtra("sms_body", "unreg wa");
        }
        activity.startActivity(smsIntent);
    }
}
