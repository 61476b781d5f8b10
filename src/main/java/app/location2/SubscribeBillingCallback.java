/*
 * Connection callback for the activity's billing client. When setup succeeds, it queries the
 * client for existing "subs" purchases and passes them to the activity's handlePurchases. A failed
 * setup shows the numeric response code after "Error:", and a dropped connection shows its own
 * toast.
 */
package app.location2;

import android.widget.Toast;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ixnodor.wheresapplk.SignupActivities.SubscribeActivity;

import java.util.List;

public class SubscribeBillingCallback
  implements BillingClientStateListener {

  public final SubscribeActivity activity;

  public SubscribeBillingCallback(SubscribeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBillingServiceDisconnected() {
    Toast.makeText(activity, "You are disconnected from billing service!", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onBillingSetupFinished(BillingResult billingResult) {
    // Only code 0 counts as a successful setup; for example, code 3 shows "Error:3" and queries
    // nothing.
    if (billingResult.getResponseCode() == 0) {
      List<Purchase> purchases = activity.billingClient.queryPurchases("subs").a;
      activity.handlePurchases(purchases);
    } else {
      Toast.makeText(
        activity,
        new StringBuilder("Error:")
          .append(billingResult.getResponseCode())
          .toString(),
        Toast.LENGTH_SHORT
      ).show();
    }
  }
}
