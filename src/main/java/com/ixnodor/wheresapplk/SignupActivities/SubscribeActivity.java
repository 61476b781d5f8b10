/*
 * Runs a Play Billing purchase screen and turns a completed "no_ads" purchase into stored
 * preferences and a move to the next screen. onCreate connects a BillingClient that reports
 * purchases back to onPurchasesUpdated, which passes successful lists to handlePurchases. There
 * every purchase is acknowledged, "no_ads" is reset and then set again if a purchase matches, and
 * the user is sent to UsersActivity or GSignphoneActivity depending on "reg".
 */
package com.ixnodor.wheresapplk.SignupActivities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.location2.NoOpBillingListener;
import app.location2.SubscribeBillingCallback;
import app.location2.SubscribeClickListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.SignupActivities.Google.GSignphoneActivity;
import com.ixnodor.wheresapplk.UsersActivity;

import java.util.List;

public class SubscribeActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    public BillingClient billingClient;

    public TextView premiumText;

    public Button loadButton;
    public AcknowledgePurchaseResponseListener consumeListener;

    public static final int defaultCode = 0;

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Response code 0 is BillingResponseCode.OK and 1 is USER_CANCELED; an OK result with a
        // null list falls through to the error toast.
        if (result.getResponseCode() == 0 && purchases != null) {
            handlePurchases(purchases);
        } else if (result.getResponseCode() == 1) {
            // User canceled the billing flow
            Toast.makeText(this, "User has been canceled", Toast.LENGTH_SHORT).show();
        } else {
            // Other errors come here
            Toast.makeText(this, "Error:" + result.getResponseCode(), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetTextI18n")
    public final void handlePurchases(List<Purchase> purchases) {

        final StringBuilder finalStringBuilder = new StringBuilder(premiumText.getText());

        // Consume each purchase and list its product id
        for (Purchase purchase : purchases) {

            // A null from a() throws before any preference is written, leaving the later purchases
            // in the list unacknowledged.
            String purchaseToken = purchase.a();
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            AcknowledgePurchaseParams consumeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            // The acknowledgement completes asynchronously and reports to consumeListener, set in
            // onCreate to NoOpBillingListener.INSTANCE, so this loop does not wait on it.
            billingClient.acknowledgePurchase(consumeParams, consumeListener);
            finalStringBuilder.append("\n" + purchase.b());
            finalStringBuilder.append("\n");
        }


        SharedPreferences pref = this.getSharedPreferences("uinfo", MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        // no_ads is cleared first so that it ends up true only when this batch holds a purchase
        // whose b() equals "no_ads".
        editor.putBoolean("no_ads", false);
        editor.apply();


        for (Purchase purchase : purchases) {

            if (purchase.b().equals("no_ads")) {
                editor.putBoolean("no_ads", true);
                editor.putString("mass", "no_ads");
                editor.apply();

                premiumText.setText("You are successfully subscribed to WheresNow! Thank you!");
                premiumText.setVisibility(View.VISIBLE);

                // SignActivity stores "Sign_Activity" under "reg", so users coming from that
                // screen go to GSignphoneActivity; only "Users_Activity" leads to UsersActivity.
                final String reg = getSharedPreferences("uinfo", Context.MODE_PRIVATE).getString("reg", "No name defined");
                Intent intent;
                switch (reg) {
                    case "Users_Activity":
                        intent = new Intent(SubscribeActivity.this, UsersActivity.class);
                        break;
                    default:
                        intent = new Intent(SubscribeActivity.this, GSignphoneActivity.class);
                        break;
                }


                // The new cleared task means back does not return to the purchase screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);

        // Set before the client is built, since handlePurchases passes it to every
        // acknowledgePurchase call.
        consumeListener = NoOpBillingListener.INSTANCE;

        // setListener(this) routes purchase updates to onPurchasesUpdated, and the connection
        // result goes to SubscribeBillingCallback.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();

        billingClient.startConnection(new SubscribeBillingCallback(this));

        loadButton = (Button) findViewById(R.id.btn_load_product);
        premiumText = (TextView) findViewById(R.id.txt_premium);


        loadButton.setOnClickListener(new SubscribeClickListener(this));

    }

}
