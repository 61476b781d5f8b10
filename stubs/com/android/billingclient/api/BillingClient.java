// Stand-in for Play Billing 3's BillingClient (the billing service lives in the Play Store app).
// It connects at once and answers as an account that has bought nothing: queryPurchases lists only
// the purchases a test added itself (addTestPurchase), querySkuDetailsAsync describes the requested
// ids (no store, so no price), and launchBillingFlow shows nothing and reports USER_CANCELED to the
// PurchasesUpdatedListener; it never grants a purchase. Listeners run on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Purchases that tests added, per application (Robolectric makes a new one per test). */
    private static final Map<Context, List<Object[]>> TEST_PURCHASES = new WeakHashMap<>();

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * TEST-ONLY hook of the stand-in (not in the real API): records that the account owns
     * {@code purchase} of type {@code skuType} ("subs"/"inapp") in this app; queryPurchases then
     * lists it. Nothing else ever adds a purchase.
     */
    public static void addTestPurchase(Context context, String skuType, Purchase purchase) {
        synchronized (TEST_PURCHASES) {
            Context app = context.getApplicationContext();
            List<Object[]> list = TEST_PURCHASES.get(app);
            if (list == null) {
                list = new ArrayList<>();
                TEST_PURCHASES.put(app, list);
            }
            list.add(new Object[]{skuType, purchase});
        }
    }

    private List<Purchase> ownedPurchases(String skuType) {
        List<Purchase> result = new ArrayList<>();
        synchronized (TEST_PURCHASES) {
            List<Object[]> list = TEST_PURCHASES.get(context.getApplicationContext());
            if (list != null) {
                for (Object[] entry : list) {
                    if (entry[0].equals(skuType)) {
                        result.add((Purchase) entry[1]);
                    }
                }
            }
        }
        return result;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
    }

    public void startConnection(final BillingClientStateListener listener) {
        // This stub sets ready at once and always reports OK, without binding to any service. The
        // real client becomes ready only after it binds to the Play Store's billing service, and
        // it can report failures such as BILLING_UNAVAILABLE to onBillingSetupFinished.
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** The purchases of this type that the account owns (Purchase.a_2 is Play Billing's PurchasesResult). */
    public Purchase.a_2 queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.a_2(disconnected(), null);
        }
        if (skuType == null || skuType.isEmpty()) {
            return new Purchase.a_2(result(BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be empty."), null);
        }
        return new Purchase.a_2(result(BillingResponseCode.OK, ""), ownedPurchases(skuType));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final BillingResult billingResult;
        final List<SkuDetails> details = new ArrayList<>();
        if (!ready) {
            billingResult = disconnected();
        } else if (params.getSkuType().isEmpty()) {
            billingResult = result(BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be empty.");
        } else {
            try {
                for (String sku : params.getSkusList()) {
                    details.add(new SkuDetails(new JSONObject()
                            .put("productId", sku)
                            .put("type", params.getSkuType())
                            .put("title", sku.replace('_', ' '))
                            .put("description", "")
                            .put("price", "")
                            .toString()));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            billingResult = result(BillingResponseCode.OK, "");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(billingResult, billingResult.getResponseCode() == 0 ? details : null);
            }
        });
    }

    /**
     * There is no purchase screen here: the flow "starts" (OK) and ends at once as if the user
     * backed out, so the PurchasesUpdatedListener gets USER_CANCELED and no purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED,
                        "No purchase flow on this device; nothing was bought."), null);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        // Here acknowledgement only compares the token with the purchases added by tests and
        // changes nothing about them. The real client sends the token to Google Play, which
        // records the purchase as acknowledged.
        BillingResult answer = result(BillingResponseCode.ITEM_NOT_OWNED, "Purchase token not owned by this account.");
        if (!ready) {
            answer = disconnected();
        } else {
            for (String type : new String[]{SkuType.SUBS, SkuType.INAPP}) {
                for (Purchase p : ownedPurchases(type)) {
                    if (p.a().equals(params.getPurchaseToken())) {
                        answer = result(BillingResponseCode.OK, "");
                    }
                }
            }
        }
        final BillingResult billingResult = answer;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(billingResult);
            }
        });
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. "
                        + "Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(context, listener);
        }
    }
}
