/*
 * Receives the result of a purchase acknowledgement and reads its response code and
 * SubscribeActivity.defaultCode without acting on either, so an acknowledgement result has no
 * visible effect.
 */
package app.location2;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.ixnodor.wheresapplk.SignupActivities.SubscribeActivity;

public final class NoOpBillingListener
implements AcknowledgePurchaseResponseListener {

  /**
   * The class holds no state, so this one shared instance can serve every call.
   */
  public static final NoOpBillingListener INSTANCE = new NoOpBillingListener();

  @Override
  public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    int responseCode = billingResult.getResponseCode();
    int defaultCode = SubscribeActivity.defaultCode;
  }
}
