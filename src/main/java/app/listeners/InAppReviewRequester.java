package app.listeners;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;

import com.ixnodor.wheresapplk.UsersActivity;

import java.util.concurrent.Executor;

/**
 * Starts the in-app review flow when the dialog button is pressed.
 */
public final class InAppReviewRequester implements DialogInterface.OnClickListener {
    public final UsersActivity usersActivity;

    public InAppReviewRequester(UsersActivity usersActivity) {
        this.usersActivity = usersActivity;

    }

    @Override
    public final void onClick(DialogInterface _dialog, int _which) {
        UsersActivity this_ = this.usersActivity;
        c.f.a.c.b.b_2.Q(this_.getPackageManager(), new ComponentName(this_.getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1);
        Context p0;
        // Prefers the application context and falls back to the activity when it is null.
        p0 = this_.getApplicationContext();
        if (p0 == null) {
            p0 = this_;
        }
        c.f.a.d.a.f.c_2 reviewManager = new c.f.a.d.a.f.c_2(new c.f.a.d.a.f.h_2(p0));
        c.f.a.d.a.f.h_2 reviewService = reviewManager.a;
        c.f.a.d.a.d.f_2 logger = c.f.a.d.a.f.h_2.a;
        logger.b(4, "requestInAppReview (%s)", new Object[]{reviewService.c_4});
        c.f.a.d.a.h.r request;
        // Without a usable Play Store, the request is failed at once. The listener below still
        // runs in both branches.
        if (reviewService.b == null) {
            // No usable Play Store: fail the request right away
            logger.b(6, "Play Store app is either not installed or not the official version", new Object[0]);
            c.f.a.d.a.f.e_2 error = new c.f.a.d.a.f.e_2();
            request = new c.f.a.d.a.h.r<>();
            request.b(error);
        } else {
            c.f.a.d.a.h.n source = new c.f.a.d.a.h.n<>();
            reviewService.b.a(new c.f.a.d.a.f.f_2(reviewService, source, source));
            // The task is taken from the source whose callback was just passed to reviewService.b.
            request = source.a;
        }
        // ReviewFlowListener gets the manager so it can continue the flow once the request
        // completes.
        ReviewFlowListener listener = new ReviewFlowListener(this_, reviewManager);
        Executor executor = c.f.a.d.a.h.e_2.a;
        // The listener is attached before c() is called, on the executor from c.f.a.d.a.h.e_2.a.
        request.b.a(new c.f.a.d.a.h.g_2<>(executor, listener));
        request.c();
    }
}
