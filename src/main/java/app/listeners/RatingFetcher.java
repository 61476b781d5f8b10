package app.listeners;

import android.util.Log;

import com.ixnodor.wheresapplk.UsersActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Does network I/O, so it must run off the main thread. The result is handed back to the UI thread
 * through VersionCheckRunnable.
 */
public final class RatingFetcher implements Runnable {
    public final UsersActivity usersActivity;

    public RatingFetcher(UsersActivity usersActivity) {
        this.usersActivity = usersActivity;
    }

    @Override
    public final void run() {
        UsersActivity this_ = this.usersActivity;
        // Scrape a value from the app's Play Store listing
        String rateStr = "0";
        // Both values stay "0" if the fetch throws or the selector matches nothing.
        String rateRemote = "0";
        try {
            k.b.f.c_2 con = (k.b.f.c_2) f.a.n.a_2.e("https://play.google.com/store/apps/details?id=com.ixnodor.wheresapplk&hl=en");
            k.b.f.c_2.c_3 request = (k.b.f.c_2.c_3) con.a;
            f.a.n.a_2.k(true, "Timeout milliseconds must be 0 (infinite) or greater");
            // The request timeout is 30000 ms, which is 30 seconds.
            request.e = 30000;
            f.a.n.a_2.s("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6",
                    "User agent must not be null");
            ((k.b.f.c_2.b_2) con.a).f("User-Agent",
                    "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            f.a.n.a_2.s("http://www.google.com", "Referrer must not be null");
            ((k.b.f.c_2.b_2) con.a).f("Referer", "http://www.google.com");
            // This selector depends on the page's current markup. If the layout changes, the list
            // is empty and the defaults are kept.
            ArrayList matches = con.b().O("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)");
            if (!matches.isEmpty()) {
                k.b.h.h_2 rate = (k.b.h.h_2) matches.get(0);
                rateRemote = rate.L();
                // Keeps only the digits, so "1.2.3" becomes "123" while rateRemote keeps "1.2.3".
                rateStr = rateRemote.replaceAll("[^0-9]", "");
            }

        } catch (IOException er) {
            Log.d("TAG NEW", "run: "+er);
        }
        String rateFinal = rateRemote;
        String rateFinalInt = rateStr;
        this_.runOnUiThread(new VersionCheckRunnable(this_, rateFinalInt, rateFinal));
    }
}
