/*
 * Receives the subscription SKU query result and, on success, launches the purchase flow for the
 * first SKU returned. The billing client is taken from the activity. The launch result's response
 * code picks one of six toasts naming the failure; other codes, including success, show nothing
 * here. When the query itself fails, its debug message is shown after "Error:".
 */
package app.location2;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.ixnodor.wheresapplk.SignupActivities.SubscribeActivity;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class PurchaseFlowLauncher implements SkuDetailsResponseListener {

  public final SubscribeActivity activity;

  public PurchaseFlowLauncher(SubscribeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
    SubscribeActivity activity = this.activity;

    // When the response code is 0, skuDetailsList must hold at least one entry. Only the first SKU
    // is bought, even though two were queried.
    if (billingResult.getResponseCode() == 0) {
      // An empty list would make get(0) throw IndexOutOfBoundsException, and a null list a
      // NullPointerException.
      SkuDetails skuDetails = skuDetailsList.get(0);

      ArrayList<SkuDetails> skuDetailsParamsList = new ArrayList<>();
      skuDetailsParamsList.add(skuDetails);

      // Validate the SKUs before building the flow parameters
      if (skuDetailsParamsList.isEmpty()) {
        throw new IllegalArgumentException("SkuDetails must be provided.");
      }
      // The list holds only the element added above, so these checks pass unless skuDetails itself
      // is null, which throws with "SKU cannot be null.".
      for (SkuDetails sku : skuDetailsParamsList) {
        if (sku == null) {
          throw new IllegalArgumentException("SKU cannot be null.");
        }
      }

      // launchBillingFlow shows the purchase screen over the activity. The returned result only
      // tells whether launching worked; the purchase outcome is not delivered to this method.
      BillingResult response = activity.billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());

      // Example: code 7 shows ITEM_ALREADY_OWNED, while code 0, or any code not listed, falls
      // through the switch with no toast.
      switch (response.getResponseCode()) {
        case 3:
          Toast.makeText(activity, "BILLING_UNAVAILABLE", Toast.LENGTH_SHORT).show();
          break;
        case 4:
          Toast.makeText(activity, "ITEM_UNAVAILABLE", Toast.LENGTH_SHORT).show();
          break;
        case 7:
          Toast.makeText(activity, "ITEM_ALREADY_OWNED", Toast.LENGTH_SHORT).show();
          break;
        case -2:
          Toast.makeText(activity, "FEATURE_NOT_SUPPORTED", Toast.LENGTH_SHORT).show();
          break;
        case -3:
          Toast.makeText(activity, "SERVICE_TIMEOUT", Toast.LENGTH_SHORT).show();
          break;
        case 5:
          Toast.makeText(activity, "DEVELOPER_ERROR", Toast.LENGTH_SHORT).show();
          break;
      }
    } else {
      // Unlike SubscribeBillingCallback, this shows the debug message rather than the numeric code.
      Toast.makeText(
        activity,
        new StringBuilder("Error:")
          .append(billingResult.getDebugMessage())
          .toString(),
        Toast.LENGTH_SHORT
      ).show();
    }
  }
}
