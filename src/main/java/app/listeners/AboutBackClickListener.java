/*
 * Click handler that closes the about screen: any click finishes the AboutActivity it was built
 * with, so the activity below it in the back stack shows again.
 */
package app.listeners;

import android.view.View;

import com.ixnodor.wheresapplk.AboutActivity;

public final class AboutBackClickListener implements View.OnClickListener {
    public final AboutActivity aboutActivity;

    public AboutBackClickListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        AboutActivity this_ = this.aboutActivity;
        this_.finish();
    }
}
