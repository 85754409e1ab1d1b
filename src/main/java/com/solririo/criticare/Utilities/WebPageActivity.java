/*
 * Subclasses supply only pageUrl. onCreate loads that page in a WebView with JavaScript enabled,
 * keeps links inside the WebView, and shows a ProgressDialog with the load percentage that closes
 * at 100.
 */
package com.solririo.criticare.Utilities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solririo.criticare.R;

/**
 * A screen that shows one page of the server, as TariffActivity does: a back button, the page,
 * and a loading dialog until the page is complete.
 */
public abstract class WebPageActivity extends AppCompatActivity {

    WebView web_view;
    TextView back_button;

    protected abstract String pageUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_page);

        web_view = (WebView) findViewById(R.id.web_view);
        // Without a WebViewClient, links would open in an outside browser instead of in this view.
        web_view.setWebViewClient(new WebViewClient());
        web_view.getSettings().setJavaScriptEnabled(true);
        // pageUrl is called during onCreate, so subclasses that read getIntent extras already have
        // them.
        web_view.loadUrl(pageUrl());
        web_view.setWebChromeClient(new WebChromeClient() {
            private ProgressDialog mProgress;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A dialog is created on the first progress event of each load and cleared at 100,
                // so a later load, such as a followed link, gets a fresh one.
                if (mProgress == null) {
                    mProgress = new ProgressDialog(WebPageActivity.this);
                    mProgress.show();
                }
                mProgress.setMessage("Loading " + newProgress + "%");
                if (newProgress == 100) {
                    mProgress.dismiss();
                    mProgress = null;
                }
            }
        });

        back_button = (TextView) findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
