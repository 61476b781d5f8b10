/*
 * Runnable that loads the app's store listing page with Jsoup, reads the text of one element
 * picked by a CSS selector, and passes both the raw text and its digits-only form to
 * VersionCheckRunnable on the UI thread. It does network I/O, so it must run off the main thread.
 * Both values start as 0 and stay 0 when the fetch fails or the selector matches nothing.
 */
package app.listeners;

import android.util.Log;

import com.ixnodor.wheresapplk.UsersActivity;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import app.device.RequestManager;

import java.io.IOException;
import java.util.ArrayList;

public final class StoreVersionFetcher implements Runnable {
    public final UsersActivity usersActivity;

    public StoreVersionFetcher(UsersActivity usersActivity) {
        this.usersActivity = usersActivity;
    }

    @Override
    public final void run() {
        UsersActivity this_ = this.usersActivity;
        // Scrape a value from the app's Play Store listing
        String rateStr = "0";
        String rateRemote = "0";
        try {
            Connection con = Jsoup.connect(RequestManager.rewrite("https://play.google.com/store/apps/details?id=com.ixnodor.wheresapplk&hl=en"));
            Connection.Request request = con.request();
            // The timeout is in milliseconds, so 30000 allows thirty seconds.
            request.timeout(30000);
            request.header("User-Agent",
                    "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            request.header("Referer", "http://www.google.com");
            ArrayList matches = con.get().select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)");
            if (!matches.isEmpty()) {
                Element rate = (Element) matches.get(0);
                rateRemote = rate.text();
                // Every non-digit character is removed; text 2.10.5 becomes 2105.
                rateStr = rateRemote.replaceAll("[^0-9]", "");
            }

        } catch (IOException er) {
            // An IOException is only logged, and the defaults still go to the UI thread below.
            Log.d("TAG NEW", "run: "+er);
        }
        String rateFinal = rateRemote;
        String rateFinalInt = rateStr;
        // runOnUiThread posts the follow-up to the main thread, which it must use because this
        // code runs on a worker thread.
        this_.runOnUiThread(new VersionCheckRunnable(this_, rateFinalInt, rateFinal));
    }
}
