/*
 * Applies and remembers the map type chosen in the dialog opened by MapTypeClickListener.
 */
package app.group.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;

public final class MapTypeSelectListener implements DialogInterface.OnClickListener {
    public final GroupMapsActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GroupMapsActivity groupMapsActivity = this.activity;
        SharedPreferences.Editor edit = groupMapsActivity.getSharedPreferences("uinfo", 0).edit();
        // The row index, not the map type, is stored under "maptype" in the "uinfo" preferences;
        // apply() writes it in the background.
        edit.putInt("maptype", i);
        edit.apply();
        // Rows 1, 2 and 3 give map types 2, 3 and 4 (satellite, terrain, hybrid), and any other
        // index gives 1 (normal); choosing row 2 therefore stores 2 and shows type 3.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    groupMapsActivity.map.setMapType(1);
                } else {
                    groupMapsActivity.map.setMapType(4);
                }
            } else {
                groupMapsActivity.map.setMapType(3);
            }
        } else {
            groupMapsActivity.map.setMapType(2);
        }
        dialogInterface.dismiss();
    }

    public MapTypeSelectListener(GroupMapsActivity groupMapsActivity) {
        this.activity = groupMapsActivity;
    }
}
