package com.melderel.muslimline.News.webview;

import android.os.Bundle;
import android.webkit.WebView;

import com.melderel.muslimline.Base.BaseActivity;
import com.melderel.muslimline.R;

/**
 * Shows the web page of a web-type news item or a push message; the page address comes in the
 * extra "URL".
 */
public class WebViewActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setupBackButton();
        // setContentView must come first, or findViewById finds nothing.
        webView = (WebView) findViewById(R.id.webview);
        // Loads the caller's "URL" extra inside this screen rather than a browser.
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
