/*
 * Check box listener that copies the box's state into the static RegisterActivity.termsAccepted
 * flag, which RegisterClickListener and CheckBoxToggleListener read; the listener itself holds no
 * state.
 */
package app.location2;

import android.widget.CompoundButton;

import com.ixnodor.wheresapplk.SignupActivities.RegisterActivity;

public final class TermsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static final TermsCheckedListener INSTANCE = new TermsCheckedListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RegisterActivity.termsAccepted = isChecked;
    }
}
