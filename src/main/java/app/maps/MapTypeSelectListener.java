/*
 * Applies the row chosen in the map type list: it saves the row index in the uinfo preferences,
 * sets the matching map type and closes the list.
 */
package app.maps;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ixnodor.wheresapplk.Singles.MapsActivity;

public final class MapTypeSelectListener implements DialogInterface.OnClickListener {
    public final MapsActivity activity;

    public MapTypeSelectListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 is private. apply writes in the background, and the value stored is the row
        // index, not the map type constant.
        SharedPreferences.Editor editor1 = activity.getSharedPreferences("uinfo", 0).edit();
        editor1.putInt("maptype", which);
        editor1.apply();
        // Row n sets map type n+1, so row 2 gives terrain (3); row 0 or any unknown row falls back
        // to normal (1).
        switch (which) {
            case 1:
                activity.map.setMapType(2);
                break;
            case 2:
                activity.map.setMapType(3);
                break;
            case 3:
                activity.map.setMapType(4);
                break;
            default:
                activity.map.setMapType(1);
                break;
        }
        dialog.dismiss();
    }
}
