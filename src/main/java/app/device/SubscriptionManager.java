package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ixnodor.wheresapplk.SignupActivities.SubscribeActivity;

import java.util.List;

/**
 * The repeat check of the "no_ads" subscription for users outside country "94" (the "94" route
 * is subscribed through the carrier and is not checked here). When the billing client answers
 * and no "no_ads" purchase is among the "subs" purchases, the user is sent back to
 * SubscribeActivity, which returns to UsersActivity after a purchase.
 */
public class SubscriptionManager {

    public void start(final Activity activity, String username) {
        String country = activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE).getString("country", "94");
        if (country.equals("94")) {
            return;
        }
        final BillingClient billingClient = BillingClient.newBuilder(activity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                    }
                })
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != 0) {
                    return;
                }
                List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS).a;
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        if ("no_ads".equals(purchase.b())) {
                            return;
                        }
                    }
                }
                Intent intent = new Intent(activity, SubscribeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
}
