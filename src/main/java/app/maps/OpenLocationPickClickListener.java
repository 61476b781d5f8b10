/*
 * Click handler on the chat screen that opens the location picker, with the extra activity set to
 * Single on the intent that starts it.
 */
package app.maps;

import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.LocationPickActivity;
import com.ixnodor.wheresapplk.Singles.MessageActivity;

public final class OpenLocationPickClickListener implements View.OnClickListener {
    public final MessageActivity activity;

    public OpenLocationPickClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, LocationPickActivity.class);
        intent.putExtra("activity", "Single");
        activity.startActivity(intent);
    }
}
