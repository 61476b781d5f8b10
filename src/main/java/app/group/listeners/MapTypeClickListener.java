/*
 * Opens a single-choice dialog for the map type, which can also be closed by tapping outside it.
 */
package app.group.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.ixnodor.wheresapplk.Groups.GroupMapsActivity;

public final class MapTypeClickListener implements View.OnClickListener {
    public final GroupMapsActivity activity;

    public MapTypeClickListener(GroupMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GroupMapsActivity groupMapsActivity = this.activity;
        groupMapsActivity.getClass();
        AlertDialog.Builder builder = new AlertDialog.Builder(groupMapsActivity);
        builder.setTitle("Select Map Type");
        // The preselected row is the current map type minus one, matching MapTypeSelectListener's
        // mapping of row i to type i+1; a map type of 1 (normal) checks row 0.
        builder.setSingleChoiceItems(GroupMapsActivity.mapTypeNames, groupMapsActivity.map.getMapType() - 1, new MapTypeSelectListener(groupMapsActivity));
        AlertDialog create = builder.create();
        create.setCanceledOnTouchOutside(true);
        create.show();
    }
}
