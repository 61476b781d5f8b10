package app.location2;

import android.view.View;

import com.ixnodor.wheresapplk.SignupActivities.KeyActivity;

public final class KeyClickListener implements View.OnClickListener {
    public final KeyActivity activity;

    public KeyClickListener(KeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View yes) {
        KeyActivity activity = this.activity;
        // phoneNumber is read on each click, so the value current at click time is used.
        c.f.b.s.h_2.b().d(activity.phoneNumber).b(new LoginCheckListener(activity));

    }
}
