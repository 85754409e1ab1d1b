/*
 * Shows a tariffs web page in a WebView, with a progress dialog that reports the load percentage.
 * A back control behaves like the system Back key.
 */
package com.solririo.criticare.Tariff;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.solririo.criticare.R;

public class TariffActivity extends AppCompatActivity {

    WebView web_view;
    TextView back_button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tariff);

        web_view=(WebView)findViewById(R.id.web_view);
        // Loading starts asynchronously, so the client set on the next line still receives the
        // progress callbacks.
        web_view.loadUrl("http://events.example/Api/Tariffs");
        web_view.setWebChromeClient(new WebChromeClient() {
            private ProgressDialog mProgress;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog is made lazily, on the first progress callback of a load.
                if (mProgress == null) {
                    mProgress = new ProgressDialog(TariffActivity.this);
                    mProgress.show();
                }
                mProgress.setMessage("Loading " + newProgress + "%");
                // At 100 the dialog is dismissed and cleared, so a later load, such as following a
                // link, creates and shows a fresh one.
                if (newProgress == 100) {
                    mProgress.dismiss();
                    mProgress = null;
                }
            }
        });

        back_button=(TextView)findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
