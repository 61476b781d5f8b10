/*
 * Click handler for the country screen. It maps the spinner's selected position to a dial code and
 * saves that code under "country" in the "uinfo" preferences. It then replaces the whole task with
 * the next screen, which is chosen by the code.
 */
package app.location2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Spinner;

import app.core.common.countries.CountryCodes;

import com.ixnodor.wheresapplk.SignupActivities.CountryActivity;
import com.ixnodor.wheresapplk.SignupActivities.IntroActivity;
import com.ixnodor.wheresapplk.SignupActivities.LanguActivity;

public final class CountrySelectListener implements View.OnClickListener {
    public final CountryActivity activity;
    public final Spinner spinner;

    public CountrySelectListener(CountryActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public final void onClick(View yes) {
        CountryActivity activity = this.activity;
        Spinner spinner = this.spinner;
        // The spinner position indexes CountryCodes.dialCodes directly, so spinner items must be
        // listed in the array's order. With no selection, getSelectedItemPosition returns -1 and
        // the lookup throws.
        String ccode = CountryCodes.dialCodes[spinner.getSelectedItemPosition()];
        SharedPreferences.Editor edit = activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE).edit();
        edit.putString("country", ccode);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next screen can already read the code.
        edit.apply();
        Intent intent;
        // Only the code "94" leads to LanguActivity; every other code goes straight to
        // IntroActivity.
        if (ccode.equals("94")) {
            intent = new Intent(activity, LanguActivity.class);
        } else {
            intent = new Intent(activity, IntroActivity.class);
        }
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the next screen
        // cannot return here; finish() then ends this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
