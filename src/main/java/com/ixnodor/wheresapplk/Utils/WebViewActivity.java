/*
 * Hosts a WebView for the given page under a toolbar, where the up arrow closes the screen and
 * back steps through the page history first.
 */
package com.ixnodor.wheresapplk.Utils;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixnodor.wheresapplk.R;

/**
 * Shows the page of the "url" extra, with the "name" extra as the title.
 */
public class WebViewActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title comes straight from the "name" extra; it is not set again elsewhere in this
        // class.
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = findViewById(R.id.web_view);
        // Links open inside this screen instead of the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen instead of navigating to a parent activity.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while the WebView has history, and leaves the screen only
        // when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
