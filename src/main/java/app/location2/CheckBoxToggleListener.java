/*
 * Click listener that sets a check box to the opposite of the static
 * RegisterActivity.termsAccepted flag, so any view it is attached to toggles the box.
 */
package app.location2;

import android.view.View;
import android.widget.CheckBox;

import com.ixnodor.wheresapplk.SignupActivities.RegisterActivity;

public final class CheckBoxToggleListener implements View.OnClickListener {
    public final CheckBox checkBox;

    public CheckBoxToggleListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // This uses the static flag rather than the box's own state, so the two must agree;
        // TermsCheckedListener keeps the flag in step when it is attached to the box.
        this.checkBox.setChecked(!RegisterActivity.termsAccepted);
    }
}
