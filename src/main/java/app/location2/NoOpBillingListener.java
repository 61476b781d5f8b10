package app.location2;

import com.ixnodor.wheresapplk.SignupActivities.SubscribeActivity;

/**
 * Stateless, so one shared instance serves every caller.
 */
public final class NoOpBillingListener
implements c.a.a.a.b_2 {

  public static final NoOpBillingListener INSTANCE = new NoOpBillingListener();

  @Override
  public final void a(c.a.a.a.g_2 billingResult) {
    // Both values are read and then dropped, so the result has no effect.
    int responseCode = billingResult.a;
    int defaultCode = SubscribeActivity.defaultCode;
  }
}
