/*
 * Loads the URL from the "lj" extra into a WebView with JavaScript on, keeping link navigation
 * inside the view. With no extra the page stays blank; the up arrow closes the screen.
 */
package com.vellalia.ti;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page named by the intent's "lj" extra; links open inside this WebView.
 */
public class WbActivity extends AppCompatActivity {
    private WebView wb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);//设置返回键可用
        }
        wb = findViewById(R.id.wb);
        // Pages that need script to render would otherwise show incomplete.
        wb.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient makes clicked links load in this view instead of handing them to
        // an external browser.
        wb.setWebViewClient(new WebViewClient());
        String lj = getIntent().getStringExtra("lj");
        // Without an "lj" extra nothing is loaded.
        if (lj != null) {
            wb.loadUrl(lj);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
