/*
 * Opens the privacy policy in the app's WebViewActivity, passing the page address as the "url"
 * extra and the localized privecy_policy string as the "name" extra. RegisterActivity is not
 * finished, so the user returns to it after leaving the page.
 */
package app.location2;

import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.RegisterActivity;
import com.ixnodor.wheresapplk.Utils.WebViewActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final RegisterActivity activity;

    public PrivacyPolicyClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", "https://policy.example/privacy");
        intent.putExtra("name", activity.getString(R.string.privecy_policy));
        activity.startActivity(intent);
    }
}
