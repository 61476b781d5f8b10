// Stand-in for Doki's DokiActivity (dontkillmyapp.com's advice on keeping background work alive;
// the library fetches it over the network). A plain screen that shows the general advice as text.
package dev.doubledot.doki.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

public class DokiActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        // Every maker gets the same fixed advice, where Doki shows the maker-specific page it
        // downloads.
        text.setText("Background work on your " + Build.MANUFACTURER + " " + Build.MODEL + "\n\n"
                + "Some phones stop apps that run in the background to save battery. To keep this app "
                + "working in the background:\n\n"
                + "1. Open Settings > Apps, choose this app, open Battery and allow background activity "
                + "(set it to \"Unrestricted\" / \"Not optimized\").\n\n"
                + "2. Turn off any battery saver or app-killer setting of your phone's maker for this app.\n\n"
                + "3. Keep the app in the recent apps list (lock it there if your phone allows).\n\n"
                + "More for each maker: https://dontkillmyapp.com");
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
