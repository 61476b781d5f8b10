/*
 * Dialog listener that stores the chosen list index under maptype in the uinfo preferences, sets
 * the map type to that index plus one and dismisses the dialog.
 */
package app.maps;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ixnodor.wheresapplk.Singles.HistoryMapActivity;

public final class MapTypeChoiceListener
        implements DialogInterface.OnClickListener {
    public final HistoryMapActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HistoryMapActivity activity = this.activity;
        SharedPreferences userinfo = activity.getSharedPreferences("uinfo", 0);
        SharedPreferences.Editor userinfo_editor = userinfo.edit();
        // The stored value is the list index, which is one below the map type applied further
        // down.
        userinfo_editor.putInt("maptype", which);
        // apply() writes asynchronously, so the map change below does not wait for storage.
        userinfo_editor.apply();

        // Indexes 0 to 3 map to types 1 to 4, so choice 2 sets type 3; any other index falls back
        // to type 1.
        switch(which) {
            case 0:
                activity.googleMap.setMapType(1);
                break;
            case 1:
                activity.googleMap.setMapType(2);
                break;
            case 2:
                activity.googleMap.setMapType(3);
                break;
            case 3:
                activity.googleMap.setMapType(4);
                break;
            default:
                activity.googleMap.setMapType(1);
        }
        dialog.dismiss();
    }

    public MapTypeChoiceListener(HistoryMapActivity activity) {
        this.activity = activity;
    }
}
