/*
 * Click listener that opens a single-choice dialog of HistoryMapActivity.mapTypeNames with the
 * current map type preselected. It hands the user's pick to MapTypeChoiceListener, which saves it
 * and applies it to the map.
 */
package app.maps;

import android.app.AlertDialog;
import android.view.View;

import com.ixnodor.wheresapplk.Singles.HistoryMapActivity;

public final class MapTypeButtonListener
        implements View.OnClickListener {
    public final HistoryMapActivity activity;

    @Override
    public final void onClick(View v) {
        HistoryMapActivity activity = this.activity;
        AlertDialog.Builder mapSettingDialogBuilder = new AlertDialog.Builder(activity);
        mapSettingDialogBuilder.setTitle("Select Map Type");
        // Reverses the index plus one mapping used in MapTypeChoiceListener, so map type 3
        // preselects item 2.
        int checkedItem = activity.googleMap.getMapType() - 1;

        mapSettingDialogBuilder.setSingleChoiceItems(HistoryMapActivity.mapTypeNames, checkedItem, new MapTypeChoiceListener(activity));

        AlertDialog mapSettingDialog = mapSettingDialogBuilder.create();
        // Tapping outside closes the dialog and leaves the map type unchanged.
        mapSettingDialog.setCanceledOnTouchOutside(true);
        mapSettingDialog.show();
    }

    public MapTypeButtonListener(HistoryMapActivity activity) {
        this.activity = activity;
    }
}
