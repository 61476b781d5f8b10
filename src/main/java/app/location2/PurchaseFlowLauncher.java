package app.location2;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.ixnodor.wheresapplk.SignupActivities.SubscribeActivity;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Turns the SKU query result into the purchase screen and reports known failure codes with toasts.
 */
public final class PurchaseFlowLauncher {

  public final SubscribeActivity activity;

  public PurchaseFlowLauncher(SubscribeActivity activity) {
    this.activity = activity;
  }

  public final void launchBillingFlow(c.a.a.a.g_2 billingResult, List<SkuDetails> skuDetailsList) {
    SubscribeActivity activity = this.activity;

    // When billingResult.a is 0, skuDetailsList must hold at least one entry. Only the first SKU
    // is bought, even though two were queried.
    if (billingResult.a == 0) {
      SkuDetails skuDetails = skuDetailsList.get(0);

      ArrayList<SkuDetails> skuDetailsParamsList = new ArrayList<>();
      skuDetailsParamsList.add(skuDetails);

      // Validate the SKUs before building the flow parameters
      if (skuDetailsParamsList.isEmpty()) {
        throw new IllegalArgumentException("SkuDetails must be provided.");
      }
      for (SkuDetails sku : skuDetailsParamsList) {
        if (sku == null) {
          throw new IllegalArgumentException("SKU cannot be null.");
        }
      }
      // These checks apply only to more than one SKU: all must share one type and one package
      // name, with an empty name matching only another empty one.
      if (skuDetailsParamsList.size() > 1) {
        SkuDetails firstSku = skuDetailsParamsList.get(0);
        String firstType = firstSku.b();
        for (SkuDetails sku : skuDetailsParamsList) {
          if (!firstType.equals(sku.b())) {
            throw new IllegalArgumentException("SKUs should have the same type.");
          }
        }
        String firstPackage = firstSku.c();
        if (TextUtils.isEmpty(firstPackage)) {
          for (SkuDetails sku : skuDetailsParamsList) {
            if (!TextUtils.isEmpty(sku.c())) {
              throw new IllegalArgumentException("All SKUs must have the same package name.");
            }
          }
        } else {
          for (SkuDetails sku : skuDetailsParamsList) {
            if (!firstPackage.equals(sku.c())) {
              throw new IllegalArgumentException("All SKUs must have the same package name.");
            }
          }
        }
      }

      // Only f and g are set. With a, b, c and d null, e 0 and g false, the flow depends only on
      // the SKU list.
      c.a.a.a.f_2 paramsBuilder = new c.a.a.a.f_2(null);
      paramsBuilder.d = null;
      paramsBuilder.a = null;
      paramsBuilder.b = null;
      paramsBuilder.c = null;
      paramsBuilder.e = 0;
      paramsBuilder.f = skuDetailsParamsList;
      paramsBuilder.g = false;

      c.a.a.a.d_2 clientImpl = (c.a.a.a.d_2) activity.billingClient;
      c.a.a.a.g_2 response;
      launch: {
        // Every failure branch passes its result to clientImpl.e and leaves it in response for the
        // toast switch below.
        if (!clientImpl.b()) {
          response = c.a.a.a.t.l;
          clientImpl.e(response);
        } else {
          ArrayList<SkuDetails> skus = new ArrayList<>();
          skus.addAll(paramsBuilder.f);
          SkuDetails firstSku = skus.get(0);
          String skuType = firstSku.b();
          // A "subs" SKU needs clientImpl.h.
          if (skuType.equals("subs") && !clientImpl.h) {
            zzb.zzb("BillingClient", "Current client doesn't support subscriptions.");
            response = c.a.a.a.t.n;
            clientImpl.e(response);
          } else {
            // b is null here, so hasOldSku is false and the check on clientImpl.i never applies.
            boolean hasOldSku = paramsBuilder.b != null;
            if (!hasOldSku || clientImpl.i) {
              boolean allSkusHavePackage = true;
              for (SkuDetails sku : paramsBuilder.f) {
                if (sku.c().isEmpty()) {
                  allSkusHavePackage = false;
                  break;
                }
              }
              // With the values set above, this equals allSkusHavePackage: one SKU with a
              // non-empty package name is enough to need clientImpl.j.
              boolean needsExtraParams = paramsBuilder.g || paramsBuilder.a != null || paramsBuilder.d != null
                || paramsBuilder.e != 0 || allSkusHavePackage;
              if (needsExtraParams && !clientImpl.j) {
                zzb.zzb("BillingClient", "Current client doesn't support extra params for buy intent.");
                response = c.a.a.a.t.h;
                clientImpl.e(response);
              } else {
                // Used only for the log, e.g. SKUs A and B give "A, B".
                String skuText = "";
                for (int i = 0; i < skus.size(); i++) {
                  skuText = skuText + skus.get(i);
                  if (i < skus.size() - 1) {
                    skuText = skuText + ", ";
                  }
                }
                zzb.zza("BillingClient", "Constructing buy intent for " + skuText + ", item type: " + skuType);

                Future future;
                if (clientImpl.j) {
                  Bundle extraParams = zzb.zza(paramsBuilder, clientImpl.k, clientImpl.n, clientImpl.b);
                  // The token and package name are added only when non-empty, so absent values
                  // never reach the bundle.
                  if (!firstSku.b.optString("skuDetailsToken").isEmpty()) {
                    extraParams.putString("skuDetailsToken", firstSku.b.optString("skuDetailsToken"));
                  }
                  if (!TextUtils.isEmpty(firstSku.c())) {
                    extraParams.putString("skuPackageName", firstSku.c());
                  }
                  if (!TextUtils.isEmpty(null)) {
                    extraParams.putString("accountName", null);
                  }
                  // The first SKU travels separately. Only the rest go in "additionalSkus".
                  if (skus.size() > 1) {
                    ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                    for (int i = 1; i < skus.size(); i++) {
                      additionalSkus.add(skus.get(i).a());
                    }
                    extraParams.putStringArrayList("additionalSkus", additionalSkus);
                  }
                  // 9 when clientImpl.k is set, otherwise 7 if g is set, else 6. Since g is false
                  // here, the result is 9 or 6.
                  int apiVersion = clientImpl.k ? 9 : paramsBuilder.g ? 7 : 6;
                  future = clientImpl.f(
                    new c.a.a.a.l_2(clientImpl, apiVersion, firstSku, skuType, paramsBuilder, extraParams), 5000L, null);
                } else {
                  future = hasOldSku
                    ? clientImpl.f(new c.a.a.a.k_2(clientImpl, paramsBuilder, firstSku), 5000L, null)
                    : clientImpl.f(new c.a.a.a.n(clientImpl, firstSku, skuType), 5000L, null);
                }

                try {
                  // Waits at most 5000 ms, matching the timeout passed to clientImpl.f above.
                  Bundle buyResult = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                  int responseCode = zzb.zza(buyResult, "BillingClient");
                  String debugMessage = zzb.zzb(buyResult, "BillingClient");
                  // A non-zero code is passed to clientImpl.d.b.a.b, not clientImpl.e, and no
                  // purchase screen opens.
                  if (responseCode != 0) {
                    zzb.zzb("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                    c.a.a.a.g_2.a_2 resultBuilder = c.a.a.a.g_2.a();
                    resultBuilder.a = responseCode;
                    resultBuilder.b = debugMessage;
                    response = resultBuilder.a();
                    clientImpl.d.b.a.b(response, null);
                    break launch;
                  }
                  // ProxyBillingActivity shows the returned BUY_INTENT and reports back through
                  // clientImpl.p.
                  Intent intent = new Intent(activity, ProxyBillingActivity.class);
                  intent.putExtra("result_receiver", clientImpl.p);
                  intent.putExtra("BUY_INTENT", (PendingIntent) buyResult.getParcelable("BUY_INTENT"));
                  activity.startActivity(intent);
                } catch (TimeoutException | CancellationException e) {
                  zzb.zzb("BillingClient",
                    "Time out while launching billing flow: ; for sku: " + skuText + "; try to reconnect");
                  response = c.a.a.a.t.m;
                  clientImpl.e(response);
                  break launch;
                } catch (Exception e) {
                  zzb.zzb("BillingClient",
                    "Exception while launching billing flow: ; for sku: " + skuText + "; try to reconnect");
                  response = c.a.a.a.t.l;
                  clientImpl.e(response);
                  break launch;
                }
                response = c.a.a.a.t.k;
              }
            } else {
              zzb.zzb("BillingClient", "Current client doesn't support subscriptions update.");
              response = c.a.a.a.t.o;
              clientImpl.e(response);
            }
          }
        }
      }

      // Only these codes show a toast. 0 and any unlisted code stay silent.
      switch (response.a) {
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
      // Unlike SubscribeBillingCallback, this shows billingResult.b rather than the numeric code.
      Toast.makeText(
        activity,
        new StringBuilder("Error:")
          .append(billingResult.b)
          .toString(),
        Toast.LENGTH_SHORT
      ).show();
    }
  }
}
