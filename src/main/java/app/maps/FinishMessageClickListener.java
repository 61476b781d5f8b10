/*
 * Click handler that finishes the chat activity held in its field, doing the same as the close
 * handler for that screen.
 */
package app.maps;

import android.view.View;

import com.ixnodor.wheresapplk.Singles.MessageActivity;

public final class FinishMessageClickListener implements View.OnClickListener {
    public final MessageActivity activity;

    public FinishMessageClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
