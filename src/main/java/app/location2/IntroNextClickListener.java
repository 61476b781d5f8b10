/*
 * Next-button handler for the intro slides. It advances the pager one page per click, and from the
 * last page it moves on to registration.
 */
package app.location2;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixnodor.wheresapplk.SignupActivities.IntroActivity;
import com.ixnodor.wheresapplk.SignupActivities.RegisterActivity;

public final class IntroNextClickListener implements View.OnClickListener {
    public final IntroActivity activity;

    public IntroNextClickListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View yes) {
        IntroActivity activity = this.activity;
        // Items 0 to 3 advance with a smooth scroll. For example, on item 3 a click shows item 4,
        // and on item 4 or later it opens RegisterActivity instead.
        if (activity.slidePager.getCurrentItem() < 4) {
            ViewPager viewPager = activity.slidePager;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            return;
        }
        // No task flags are used here, unlike the other screens; IntroActivity is simply finished
        // after starting registration.
        activity.startActivity(new Intent(activity, RegisterActivity.class));
        activity.finish();
    }
}
