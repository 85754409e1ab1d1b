/*
 * Shows the remote conference listing in a WebView, with a progress dialog that follows the page
 * load. A login link is shown only when the launching Intent's "Status" extra is "Out", and the
 * back control returns to the previous screen.
 */
package com.solririo.criticare.Conference;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.solririo.criticare.Login.Login;
import com.solririo.criticare.R;

public class ConferenceActivity extends AppCompatActivity {

    WebView web_view;
    TextView back_button;
    TextView Login;
    /**
     * Set from the Intent extra "Status"; only the value "Out" makes the login link visible.
     */
    String status ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conference_activity);

        Login = (TextView)findViewById(R.id.txtLogin);
        // Callers are expected to pass this extra, because the next line calls equals on it
        // directly.
        status = getIntent().getStringExtra("Status");

        if(status.equals("Out")){
            Login.setVisibility(View.VISIBLE);
        }else {
            Login.setVisibility(View.GONE);
        }
        Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen opens on top of this one; this activity stays on the back
                // stack.
                Intent intent = new Intent(ConferenceActivity.this, Login.class);
                startActivity(intent);
            }
        });



        web_view = (WebView)findViewById(R.id.web_view);
        web_view.loadUrl("http://medportal.example/Api/Conferences");
        web_view.getSettings().setJavaScriptEnabled(true);
        // The dialog is created on the first progress report and removed at 100. For example,
        // reports of 10, 60 and 100 show "Loading 10%", then "Loading 60%", then "Loading 100%"
        // just before it is dismissed.
        web_view.setWebChromeClient(new WebChromeClient() {
            private ProgressDialog mProgress;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgress == null) {
                    mProgress = new ProgressDialog(ConferenceActivity.this);
                    mProgress.show();
                }
                mProgress.setMessage("Loading " + String.valueOf(newProgress) + "%");
                if (newProgress == 100) {
                    mProgress.dismiss();
                    // Clearing the reference lets a later load, such as a followed link, create a
                    // new dialog instead of updating a dismissed one.
                    mProgress = null;
                }
            }
        });
        back_button = (TextView)findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
