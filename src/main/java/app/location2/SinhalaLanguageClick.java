/*
 * Stores "si" as the "lang" value in the private "uinfo" preferences when tapped, then recreates
 * the language activity. It matches the English and Tamil handlers, which differ only in the code
 * written.
 */
package app.location2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.ixnodor.wheresapplk.SignupActivities.LanguActivity;

public final class SinhalaLanguageClick
  implements View.OnClickListener {

  public final LanguActivity activity;

  public SinhalaLanguageClick(LanguActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    LanguActivity activity = this.activity;

    final SharedPreferences languagePrefs = activity.getSharedPreferences("uinfo", Context.MODE_PRIVATE);
    final SharedPreferences.Editor prefsEditor = languagePrefs.edit();

    prefsEditor.putString("lang", "si");
    prefsEditor.apply();

    activity.recreate();
  }
}
