/*
 * Opens the in-app web view on the news page when clicked, passing the page address as the "url"
 * extra and the localized what's new title as the "name" extra.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixnodor.wheresapplk.R;
import com.ixnodor.wheresapplk.UsersActivity;
import com.ixnodor.wheresapplk.Utils.WebViewActivity;

public final class WhatsNewClickListener implements View.OnClickListener {
    public final UsersActivity activity;

    public WhatsNewClickListener(UsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Activity act = activity;
        Intent intent = new Intent(act, WebViewActivity.class);
        intent.putExtra("url", "https://app-news.example/home");
        intent.putExtra("name", act.getString(R.string.what_s_new));
        act.startActivity(intent);
    }
}
