/*
 * Runs when an item of the map type dialog is picked: it remembers the pick in the "uinfo"
 * preferences, switches the shown map at once and closes the dialog.
 */
package app.maps;

import android.content.DialogInterface;

import com.ixnodor.wheresapplk.Singles.MyMapActivity;

/**
 * Saves the chosen dialog index and applies the matching map type on MyMapActivity's map.
 */
public final class MyMapTypeSelectListener implements DialogInterface.OnClickListener {

    public final MyMapActivity activity;

    public MyMapTypeSelectListener(MyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The raw dialog index is stored, as onMapReady reads it back; index n is map type n + 1.
        activity.getSharedPreferences("uinfo", 0).edit().putInt("maptype", which).apply();
        // Example: picking "Terrain", index 2, stores 2 and sets map type 3.
        activity.map.setMapType(which + 1);
        dialog.dismiss();
    }
}
