package app.location2;

import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.ixnodor.wheresapplk.SignupActivities.SubscribeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Starts the subscription purchase by querying the "no_ads" and "premium" SKUs as "subs".
 */
public final class SubscribeClickListener
  implements View.OnClickListener {

  public final SubscribeActivity activity;

  public SubscribeClickListener(SubscribeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    SubscribeActivity activity = this.activity;

    // Nothing happens when billingClient.isReady() is false, so a tap gives no feedback in that state.
    if (activity.billingClient.isReady()) {
      final List<String> skuList = Arrays.asList("no_ads", "premium");
      // A mutable copy is passed, since Arrays.asList has a fixed size.
      ArrayList<String> skuArrayList = new ArrayList<>(skuList);
      BillingClient billingClient = activity.billingClient;
      PurchaseFlowLauncher skuDetailsListener = new PurchaseFlowLauncher(activity);

      // Query the subscription SKU details; the result is handed to the purchase flow launcher
      billingClient.querySkuDetailsAsync(
        SkuDetailsParams.newBuilder().setSkusList(skuArrayList).setType(BillingClient.SkuType.SUBS).build(),
        skuDetailsListener);
    }
  }
}
