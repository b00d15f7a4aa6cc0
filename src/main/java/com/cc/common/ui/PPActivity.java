package com.cc.common.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.cc.common.R;

/**
 * Shows the user agreement or privacy policy page named by the pp_url extra.
 */
public class PPActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp);
        WebView web = findViewById(R.id.web);
        // Links open inside this page instead of leaving for a browser.
        web.setWebViewClient(new WebViewClient());
        // The caller must put the page's URL in the pp_url extra.
        web.loadUrl(getIntent().getStringExtra("pp_url"));
    }
}
