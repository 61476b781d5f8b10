/*
 * Handles the English button on the language screen. It saves "en" under the "lang" key in the
 * private "uinfo" preferences, then recreates the activity.
 */
package app.location2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.ixnodor.wheresapplk.SignupActivities.LanguActivity;

public final class EnglishLanguageClick
  implements View.OnClickListener {

  public final LanguActivity activity;

  public EnglishLanguageClick(LanguActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    LanguActivity activity = this.activity;

    SharedPreferences languagePrefs = activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
    SharedPreferences.Editor prefsEditor = languagePrefs.edit();

    prefsEditor.putString("lang", "en");
    prefsEditor.apply();

    // apply() updates the in-memory preferences at once, so the recreated activity already reads
    // "en" when it sets itself up again.
    activity.recreate();
  }
}
