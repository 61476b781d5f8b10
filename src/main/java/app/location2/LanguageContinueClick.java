/*
 * Leaves the language screen for IntroActivity in a fresh, cleared task with no transition
 * animation, and finishes the language activity.
 */
package app.location2;

import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.SignupActivities.IntroActivity;
import com.ixnodor.wheresapplk.SignupActivities.LanguActivity;

public final class LanguageContinueClick
  implements View.OnClickListener {

  public final LanguActivity activity;

  public LanguageContinueClick(LanguActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    LanguActivity activity = this.activity;

    Intent start = new Intent(activity, IntroActivity.class);
    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // The copy keeps NEW_TASK and CLEAR_TASK from start and adds NO_ANIMATION, so the intent that
    // is started carries all three flags.
    final Intent followUp = new Intent(start);
    followUp.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    activity.startActivity(followUp);
    activity.finish();
  }
}
