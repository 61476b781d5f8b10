/*
 * Dialog listener that asks the peer to come online. For a peer number without a leading plus, it
 * sends a JSON push request through MapsActivity.sendPushRequest; otherwise it opens the SMS app
 * with a prepared text. The dialog is cancelled on both paths.
 */
package app.maps;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ixnodor.wheresapplk.Singles.MapsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestLocationDialogListener
        implements DialogInterface.OnClickListener {
    public final MapsActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        MapsActivity activity = this.activity;
        if (!activity.peerNumber.startsWith("+")) {

            JSONObject post_dict1 = new JSONObject();

            try {
                post_dict1.put("to", activity.remoteAdsStatus);
                post_dict1.put("from", activity.userName);
                post_dict1.put("ppass", activity.adsStatus);
                post_dict1.put("lg", activity.language);
                post_dict1.put("name", activity.peerNameDefault);
                activity.sendPushRequest("https://server.example/wapp/reqonline2.php", post_dict1);
            } catch (JSONException e) {
                // A JSON error is only logged: no request is sent, and the dialog still closes
                // below.
                Log.e("error on json", "onCreate: " + e.getMessage());
            }
        }
        else {
            // numbers with a country prefix are asked by SMS instead
            Intent uri = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + activity.peerNumber));
            // sms_body pre-fills the message text in the SMS app.
            uri.putExtra("sms_body","I am requesting you to come online to know your location!");
            activity.startActivity(uri);
        }
        // This is reached on both branches, and also after a logged JSON error.
        dialog.cancel();
    }

    public RequestLocationDialogListener(MapsActivity activity) {
        this.activity = activity;
    }

}
