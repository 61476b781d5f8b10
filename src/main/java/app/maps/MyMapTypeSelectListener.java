package app.maps;

import android.content.DialogInterface;
import android.content.SharedPreferences;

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
        SharedPreferences.Editor editor = activity.getSharedPreferences("uinfo", 0).edit();
        // The raw dialog index is stored, as onMapReady reads it back.
        editor.putInt("maptype", which);
        editor.apply();
        // Index n maps to map type n + 1. Any other index falls back to the road map.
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
