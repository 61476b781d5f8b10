package app.location2;

import android.text.TextUtils;
import android.view.View;

import com.ixnodor.wheresapplk.SignupActivities.SubscribeActivity;
import com.google.android.gms.internal.play_billing.zzb;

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

    // Nothing happens when billingClient.b() is false, so a tap gives no feedback in that state.
    if (activity.billingClient.b()) {
      final List<String> skuList = Arrays.asList("no_ads", "premium");
      // A mutable copy is passed, since Arrays.asList has a fixed size.
      ArrayList<String> skuArrayList = new ArrayList<>(skuList);
      c.a.a.a.c_2 billingClient = activity.billingClient;
      PurchaseFlowLauncher skuDetailsListener = new PurchaseFlowLauncher(activity);

      // Query the subscription SKU details; the result is handed to the purchase flow launcher
      c.a.a.a.d_2 clientImpl = (c.a.a.a.d_2) billingClient;
      if (!clientImpl.b()) {
        skuDetailsListener.launchBillingFlow(c.a.a.a.t.l, null);
      } else if (TextUtils.isEmpty("subs")) {
        zzb.zzb("BillingClient", "Please fix the input params. SKU type can't be empty.");
        skuDetailsListener.launchBillingFlow(c.a.a.a.t.g, null);
      } else if ((Future) clientImpl.f(
        new c.a.a.a.x(clientImpl, "subs", skuArrayList, null, skuDetailsListener),
        30000L,
        new c.a.a.a.z(skuDetailsListener)) == null) {
        skuDetailsListener.launchBillingFlow(clientImpl.h(), null);
      }
    }
  }
}
