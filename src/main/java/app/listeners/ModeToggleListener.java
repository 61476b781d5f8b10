/*
 * Radio group listener that switches AddActivity between two sets of views: the group option shows
 * the group layout, member list and title and hides the main layout, second layout and country
 * spinner, and any other checked id flips all six back.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.ixnodor.wheresapplk.AddActivity;
import com.ixnodor.wheresapplk.R;

public final class ModeToggleListener implements RadioGroup.OnCheckedChangeListener {
    public final AddActivity addActivity;

    public ModeToggleListener(AddActivity addActivity) {
        this.addActivity = addActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        AddActivity this_ = this.addActivity;
        // Any id other than R.id.group, including -1 when the check is cleared, takes the else
        // branch and shows the main views.
        if (checkedId == R.id.group) {
            this_.mainLayout.setVisibility(View.GONE);
            this_.groupLayout.setVisibility(View.VISIBLE);
            this_.secLayout.setVisibility(View.GONE);
            this_.membersList.setVisibility(View.VISIBLE);
            this_.titleText.setVisibility(View.VISIBLE);
            // GONE rather than INVISIBLE, so the hidden views take no layout space.
            this_.countrySpinner.setVisibility(View.GONE);

        } else {
            this_.mainLayout.setVisibility(View.VISIBLE);
            this_.groupLayout.setVisibility(View.GONE);
            this_.secLayout.setVisibility(View.VISIBLE);
            this_.membersList.setVisibility(View.GONE);
            this_.titleText.setVisibility(View.GONE);
            this_.countrySpinner.setVisibility(View.VISIBLE);
        }
    }
}
