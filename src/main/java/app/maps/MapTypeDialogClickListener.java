/*
 * Click handler that shows a single-choice list of map types with the current type checked, and
 * hands the choice to MapTypeSelectListener.
 */
package app.maps;

import android.app.AlertDialog;
import android.view.View;

import com.ixnodor.wheresapplk.Singles.MapsActivity;

public final class MapTypeDialogClickListener implements View.OnClickListener {
    public final MapsActivity activity;

    public MapTypeDialogClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
        builder2.setTitle("Select Map Type");
        // Map type constants run 1 to 4 and list rows run 0 to 3, so a satellite map (2) checks
        // row 1; type none (0) gives -1, which checks no row.
        int checkedItem = activity.map.getMapType() - 1;
        builder2.setSingleChoiceItems(MapsActivity.MAP_TYPES, checkedItem, new MapTypeSelectListener(activity));
        AlertDialog alert11 = builder2.create();
        alert11.setCanceledOnTouchOutside(true);
        alert11.show();
    }
}
