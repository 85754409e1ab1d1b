/*
 * Entry screen with four choices: continue as a guest to the home screen, go to login, open the
 * external registration page in a browser, or go back. onCreate gives each button its own click
 * listener. The back choice also records a logged-out flag in shared preferences before the screen
 * closes.
 */
package com.solririo.criticare.UnusedFiles;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.solririo.criticare.HomePage.HomeActivity;
import com.solririo.criticare.Login.Login;
import com.solririo.criticare.R;
import com.solririo.criticare.Utilities.SharedPref;

public class RegisteredActivity extends AppCompatActivity {

    Button open_website;
    Button register;
    ImageView back_button;
    Button guest_access;

    /**
     * Shared press effect that fades a button from full opacity to 80%.
     */
    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);

        back_button=(ImageView)findViewById(R.id.back_button);
        open_website=(Button)findViewById(R.id.open_website_button);
        register=(Button)findViewById(R.id.Registered_button);
        guest_access=(Button)findViewById(R.id.guest_access);


        guest_access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This screen is not finished here, so Back from the home screen returns to it.
                Intent intent=new Intent(RegisteredActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        });



        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(buttonClick);
                // Finishing after starting login means Back from login skips this screen.
                Intent intent=new Intent(RegisteredActivity.this, Login.class);
                startActivity(intent);
                finish();
            }
        });

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the value "LOGGED_OUT" under the key of the same name, through
                // SharedPref, before the screen closes.
                SharedPref.putSharedPreferenceForString(RegisteredActivity.this, "LOGGED_OUT", "LOGGED_OUT");
                finish();
            }
        });

        open_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(buttonClick);
                    // With ACTION_VIEW and an https URI, the system picks a browser to open the
                    // registration page.
                    Intent intent= new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://in.eregnow.com/ticketing/register/criticare2020"));
                startActivity(intent);
                }

        });
    }
}
