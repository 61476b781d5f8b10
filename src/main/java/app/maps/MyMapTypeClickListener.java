/*
 * Click handler on the own-map screen that shows a single-choice list of map type names with the
 * current type checked, and passes the pick to MyMapTypeSelectListener.
 */
package app.maps;

import android.app.AlertDialog;
import android.view.View;

import com.ixnodor.wheresapplk.Singles.MyMapActivity;

public final class MyMapTypeClickListener implements View.OnClickListener {
    public final MyMapActivity activity;

    public MyMapTypeClickListener(MyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select Map Type");
        // The map type minus 1 gives the row, so hybrid (4) checks row 3; a map type of 0 gives -1
        // and checks nothing.
        int checkedItem = activity.map.getMapType() - 1;
        builder.setSingleChoiceItems(MyMapActivity.MAP_TYPE_NAMES, checkedItem, new MyMapTypeSelectListener(activity));
        AlertDialog alert11 = builder.create();
        alert11.setCanceledOnTouchOutside(true);
        alert11.show();
    }
}
