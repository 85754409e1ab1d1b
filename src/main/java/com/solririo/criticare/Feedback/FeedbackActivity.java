/*
 * Shows a delegate's feedback form inside a WebView. The "Id" extra from the starting intent is
 * appended to the feedback URL, and the page loads in-app. A WebChromeClient tracks loading with a
 * percentage dialog, and the back label uses normal back navigation.
 */
package com.solririo.criticare.Feedback;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solririo.criticare.R;

public class FeedbackActivity extends AppCompatActivity {

    WebView web_view;
    String delegateID = "";
    TextView back_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        delegateID = getIntent().getStringExtra("Id");

        web_view = (WebView) findViewById(R.id.feedback_webview);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl("https://conference.example/Api/AddFeedback/" + delegateID);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebChromeClient(new WebChromeClient() {
            // Held across progress callbacks so that one dialog is updated as loading advances,
            // rather than a new dialog opening for every callback.
            private ProgressDialog mProgress;

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The dialog is created on the first callback of a load and cleared at 100. If a
                // later navigation restarts progress, for example at 10, a fresh dialog appears.
                if (mProgress == null) {
                    mProgress = new ProgressDialog(FeedbackActivity.this);
                    mProgress.show();
                }
                mProgress.setMessage("Loading " + String.valueOf(progress) + "%");

                // Only exactly 100 closes the dialog. Any lower final value would leave it
                // showing.
                if (progress == 100) {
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
