// Stand-in for play-core's ReviewManager (the review flow lives in the Play Store app). As with
// play-core, requestReviewFlow fails when the Play Store ("com.android.vending") is not installed;
// when it is, the request gives a ReviewInfo. No review dialog exists here, so launchReviewFlow
// shows nothing and completes, as the real flow does whether or not a dialog was shown.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.play.core.tasks.Task;

public final class ReviewManager {
    private static final String PLAY_STORE = "com.android.vending";

    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        // The task completes before it is returned; play-core completes it later, after the Play
        // Store answers.
        Task<ReviewInfo> task = new Task<>();
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE, 0);
            task.setResult(new ReviewInfo());
        } catch (PackageManager.NameNotFoundException e) {
            task.setException(new IllegalStateException(
                    "Play Store app is either not installed or not the official version", e));
        }
        return task;
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        if (reviewInfo == null) {
            throw new NullPointerException("reviewInfo must not be null");
        }
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }
}
