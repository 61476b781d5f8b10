/*
 * Positive button of a dialog that asks the peer to turn on location. If the peer number starts
 * with a plus sign, it opens the messaging app addressed to that number with a ready-made request
 * text. Otherwise it builds a JSON body and passes it, with a server address, to the activity's
 * push request sender. The dialog is cancelled on both paths.
 */
package app.maps;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ixnodor.wheresapplk.Singles.MapsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationPermissionDialogListener implements DialogInterface.OnClickListener {
    public final MapsActivity activity;

    public LocationPermissionDialogListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // peerNumber must not be null here, or startsWith throws before the dialog is cancelled.
        if (this.activity.peerNumber.startsWith("+")) {
            Intent smsIntent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("sms:").append(this.activity.peerNumber).toString()));
            smsIntent.putExtra("sms_body", "Please turn on your location permission and GPS/Location settings for WheresNow to work correctly. https://app-link.example/open");
            this.activity.startActivity(smsIntent);
        } else {
            // The keys to, from, ppass, lg and name are filled from activity fields; from carries
            // userName and name carries peerNameDefault.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("to", this.activity.remoteAdsStatus);
                jSONObject.put("from", this.activity.userName);
                jSONObject.put("ppass", this.activity.adsStatus);
                jSONObject.put("lg", this.activity.language);
                jSONObject.put("name", this.activity.peerNameDefault);
                this.activity.sendPushRequest("https://sms-gateway.example/wapp/permisms2.php", jSONObject);
            } catch (JSONException e) {
                // A JSON error is only logged, and the dialog is still cancelled below.
                Log.e("error on json", new StringBuilder().append("onCreate: ").append(e.getMessage()).toString());
            }
        }
        dialog.cancel();
    }
}
