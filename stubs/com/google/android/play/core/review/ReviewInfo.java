// Stand-in for play-core's ReviewInfo: the token of a granted review request, passed back to
// ReviewManager.launchReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
