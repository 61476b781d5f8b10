/*
 * Click handler with the same effect as the back handler: any click finishes the held
 * AboutActivity, so the about screen closes and the previous activity returns.
 */
package app.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.AboutActivity;

public final class AboutCloseClickListener implements View.OnClickListener {
    public final AboutActivity aboutActivity;

    public AboutCloseClickListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        AboutActivity this_ = this.aboutActivity;
        this_.finish();
    }
}
