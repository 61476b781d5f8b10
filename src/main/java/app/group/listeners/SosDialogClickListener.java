/*
 * Positive action of the SOS dialog on the group map. When the activity's country is "94", it
 * sends one GET request per key of the markers map to an SOS gateway, with that key as the
 * recipient and the sender phone as from. Otherwise it opens the SMS app with a help message
 * containing the stored coordinates. The dialog is cancelled in both cases.
 */
package app.group.listeners;

import app.device.RequestManager;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;
import com.android.volley.toolbox.JsonObjectRequest;

public final class SosDialogClickListener implements DialogInterface.OnClickListener {
    private final GroupMapsActivity activity;

    private final String senderPhone;

    public SosDialogClickListener(GroupMapsActivity activity, String senderPhone) {
        this.activity = activity;
        this.senderPhone = senderPhone;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        GroupMapsActivity act = this.activity;
        String sen = this.senderPhone;

        String url="";
        // country must not be null, because equals is called on it.
        if(act.country.equals("94")) {
            // Each marker key's toString becomes a recipient, and each request is queued on its
            // own, so one failure does not stop the rest.
            for (Object p : act.markers.keySet()) {
                // The try only covers building and queuing a single request. Network failures
                // arrive later at the error listener.
                try {
                    url = "https://sos-gateway.example/apps/wapp/sos.php?to=" + p.toString() + "&from=" + sen;
                    RequestManager.getInstance(act).add(new JsonObjectRequest(0, url, null, new SosSentListener(act), LogErrorListener.instance));
                } catch (Exception ex) {
                    Log.e("error on json", "onCreate: " + ex.getMessage());
                }
            }
        }
        else
        {
            // The sms: URI names no recipient, so the user picks one. The body embeds ownName and
            // storedLatitude/storedLongitude in a maps search link.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
            intent.putExtra("sms_body","I am "+act.ownName+" Please help me! I am here: https://www.google.lk/maps/search/"+act.storedLatitude+"/"+act.storedLongitude+"/");
            act.startActivity(intent);
        }
        dialog.cancel();
    }
}
