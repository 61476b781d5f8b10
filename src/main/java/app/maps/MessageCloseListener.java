/*
 * Click listener that finishes MessageActivity. Any exception thrown by finish() is caught, and
 * its text is shown in a long toast built on the application context.
 */
package app.maps;

import android.view.View;
import android.widget.Toast;

import com.ixnodor.wheresapplk.Singles.MessageActivity;

public final class MessageCloseListener
        implements View.OnClickListener {
    public final MessageActivity activity;

    @Override
    public final void onClick(View it) {
        MessageActivity activity = this.activity;
        try {
            activity.finish();
        }
        catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    public MessageCloseListener(MessageActivity activity) {
        this.activity = activity;
    }
}
