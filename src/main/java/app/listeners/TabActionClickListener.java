/*
 * Click handler for one action button whose effect depends on the pager's current page: page 0
 * opens AddActivity with no transition animation, page 1 shares the app as plain text through a
 * chooser, page 2 opens MyMapActivity, and any other page does nothing.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixnodor.wheresapplk.AddActivity;
import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.Singles.MyMapActivity;
import com.ixnodor.wheresapplk.UsersActivity;

public final class TabActionClickListener implements View.OnClickListener {
    public final UsersActivity usersActivity;
    public final ViewPager pager;

    public TabActionClickListener(UsersActivity usersActivity, ViewPager pager) {
        this.usersActivity = usersActivity;
        this.pager = pager;
    }

    @Override
    public final void onClick(View view) {
        UsersActivity this_ = this.usersActivity;
        ViewPager pager = this.pager;
        // The page is read at click time, so the same button does something different as the user
        // swipes between tabs.
        int currentItem = pager.getCurrentItem();
        if (currentItem != 0) {
            if (currentItem != 1) {
                if (currentItem == 2) {
                    this_.startActivity(new Intent(this_, MyMapActivity.class));
                    return;
                }
                // Pages 3 and above reach here and the click has no effect.
                return;
            }
            // Any exception while building or starting the share chooser is caught and dropped, so
            // the user sees nothing when sharing fails.
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "WheresNow (Sri Lanka)");
                StringBuilder sb = new StringBuilder();
                sb.append(this_.getString(R.string.recomnebt));
                sb.append("https://play.google.com/store/apps/details?id=com.ixnodor.wheresapplk\n\n");
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                this_.startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception unused) {
            }
        } else {
            // The else branch is page 0, where the button opens AddActivity.
            Intent intent2 = new Intent(this_, AddActivity.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            this_.startActivity(intent2);
        }
    }
}
