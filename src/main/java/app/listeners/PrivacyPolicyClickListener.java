/*
 * Click handler on the about screen that opens WebViewActivity with two extras: url holds the
 * policy address and name holds the privacy policy title. The title is read from string resources,
 * so it follows the app's current language.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.AboutActivity;
import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.Utils.WebViewActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final AboutActivity aboutActivity;

    public PrivacyPolicyClickListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        AboutActivity this_ = this.aboutActivity;
        Intent i = new Intent(this_, WebViewActivity.class);
        i.putExtra("url", "https://privacy.example/policy");
        i.putExtra("name", this_.getString(R.string.privecy_policy));
        this_.startActivity(i);
    }
}
