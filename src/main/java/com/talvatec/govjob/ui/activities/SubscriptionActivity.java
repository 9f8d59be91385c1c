/*
 * Shows the subscription web page in a WebView with JavaScript on, loading the download paywall
 * URL or the general subscription URL depending on the "sub_page" intent extra. The action bar's
 * up arrow closes the screen.
 */
package com.talvatec.govjob.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.talvatec.govjob.App;
import com.talvatec.govjob.R;

/**
 * The web subscription page. The subscription is bought on that page; the app only reads
 * is_subscribe from the server.
 */
public class SubscriptionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscription_web_view);
        setTitle(R.string.subscribe);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // JobDetailActivity asks for the download paywall with "sub_page" = "download".
        if ("download".equals(getIntent().getStringExtra("sub_page"))) {
            webView.loadUrl(App.getDownloadPaywallUrl());
        } else {
            // A missing extra or any value other than "download" falls back to the general
            // subscription page.
            webView.loadUrl(App.getSubUrl());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen and returns to whatever started it, rather than going to a
            // declared parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
