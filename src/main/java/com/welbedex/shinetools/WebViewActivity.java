/*
 * On start the toolbar is set up and titled from the isPrivacy flag, which defaults to the app
 * name. The web view then gets a plain client, JavaScript is turned on, and the URL from the extra
 * is loaded.
 */
package com.welbedex.shinetools;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.welbedex.shinetools.base.BaseActivity;

/**
 * Shows the page named by the "web_url" extra inside the app; "isPrivacy" titles it as the
 * privacy policy.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViews() {
        initToobar(findViewById(R.id.toolbar));
        TextView title = findViewById(R.id.tv_title);
        title.setText(getIntent().getBooleanExtra("isPrivacy", false) ? R.string.web_privacy_title : R.string.app_name);
    }

    @Override
    protected void initData() {
        WebView webView = findViewById(R.id.web_view);
        // With a default WebViewClient, links tapped on the page load inside this view instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }
}
