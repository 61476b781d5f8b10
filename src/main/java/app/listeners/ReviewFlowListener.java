package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.ixnodor.wheresapplk.UsersActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import java.util.concurrent.Executor;

public final class ReviewFlowListener implements c.f.a.d.a.h.a_2 {

    public final UsersActivity activity;
    public final c.f.a.d.a.f.c_2 reviewManager;

    public ReviewFlowListener(UsersActivity activity, c.f.a.d.a.f.c_2 reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    /**
     * Does nothing unless task.e() is true.
     */
    @Override
    public final void a(c.f.a.d.a.h.r task) {

        Activity act = this.activity;
        c.f.a.d.a.f.c_2 reviewManager = this.reviewManager;
        if (task.e()) {
            ReviewInfo info = (ReviewInfo) task.d();
            // Launch the in-app review flow through the Play Core dialog activity
            Intent intent = new Intent(act, PlayCoreDialogWrapperActivity.class);
            // The wrapper activity gets three extras: the value from info.a(), this window's
            // system UI visibility, and a result receiver.
            intent.putExtra("confirmation_intent", info.a());
            intent.putExtra("window_flags", act.getWindow().getDecorView().getWindowSystemUiVisibility());
            c.f.a.d.a.h.n resultHolder = new c.f.a.d.a.h.n<>();
            // resultHolder is shared by this receiver and by flowTask below.
            c.f.a.d.a.f.b_2 receiver = new c.f.a.d.a.f.b_2(reviewManager.b, resultHolder);
            intent.putExtra("result_receiver", receiver);
            act.startActivity(intent);
            c.f.a.d.a.h.r flowTask = resultHolder.a;
            NoOpReviewListener listener = NoOpReviewListener.INSTANCE;
            Executor executor = c.f.a.d.a.h.e_2.a;
            // The no-op listener is attached on executor before c() is called on flowTask.
            flowTask.b.a(new c.f.a.d.a.h.g_2<>(executor, listener));
            flowTask.c();
        }

    }
}
