/*
 * Sends an SOS to the peer when Yes is pressed in the confirm dialog. If the peer number starts
 * with a plus sign, it opens the messaging app with a help text naming peerNameDefault and a map
 * search link built from the stored coordinates. Otherwise it sends the name, both coordinates and
 * three activity settings as JSON through the activity's push request sender. The dialog is
 * cancelled on both paths.
 */
package app.maps;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ixnodor.wheresapplk.Singles.MapsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class SosSmsDialogListener implements DialogInterface.OnClickListener {
    public final MapsActivity activity;

    public SosSmsDialogListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.activity.peerNumber.startsWith("+")) {
            Intent smsIntent = new Intent("android.intent.action.VIEW");
            // The coordinates become path parts, so 6.9 and 79.8 end the link with
            // search/6.9/79.8/.
            smsIntent.putExtra("sms_body", new StringBuilder().append("I am ").append(this.activity.peerNameDefault).append(" Please help me! I am here: https://www.google.lk/maps/search/").append(this.activity.storedLat).append("/").append(this.activity.storedLon).append("/").toString());
            smsIntent.setData(Uri.parse(new StringBuilder().append("sms:").append(this.activity.peerNumber).toString()));
            this.activity.startActivity(smsIntent);
        } else {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("to", this.activity.remoteAdsStatus);
                // Here from carries peerNameDefault, unlike the permission dialogs, which send
                // userName.
                jSONObject.put("from", this.activity.peerNameDefault);
                jSONObject.put("ppass", this.activity.adsStatus);
                jSONObject.put("lg", this.activity.language);
                jSONObject.put("longitute", this.activity.storedLon);
                jSONObject.put("latitute", this.activity.storedLat);
                this.activity.sendPushRequest("https://sms-gateway.example/wapp/sosm2.php", jSONObject);
            } catch (JSONException e) {
                // A JSON error is only logged, and the dialog is still cancelled below.
                Log.e("error on json", new StringBuilder().append("onCreate: ").append(e.getMessage()).toString());
            }
        }
        dialog.cancel();
    }
}
