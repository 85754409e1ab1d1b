/*
 * Shows the remote events page in a WebView, with a progress dialog that displays the load
 * percentage until the page reports 100. A back control returns to the previous screen.
 */
package com.solririo.criticare.Events;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.solririo.criticare.R;

public class IsccmEvents extends AppCompatActivity {

    WebView web_view;
    TextView back_button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.isccm_events);
        back_button = (TextView)findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen the same way the system back button does.
                onBackPressed();
            }
        });
        web_view = (WebView)findViewById(R.id.web_view);
        web_view.loadUrl("http://medportal.example/Api/Events");
        // There is one dialog per load. It is created on the first progress callback and its
        // message is updated on each callback. At 100 it is dismissed and set to null, so the next
        // load starts a new dialog.
        web_view.setWebChromeClient(new WebChromeClient() {
            private ProgressDialog mProgress;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgress == null) {
                    mProgress = new ProgressDialog(IsccmEvents.this);
                    mProgress.show();
                }
                mProgress.setMessage("Loading " + String.valueOf(newProgress) + "%");
                if (newProgress == 100) {
                    mProgress.dismiss();
                    mProgress = null;
                }
            }
        });
    }
}
