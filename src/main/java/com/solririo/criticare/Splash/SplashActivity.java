/*
 * Shows a fading logo and, after a fixed delay, opens the home screen and closes itself. onCreate
 * posts a delayed task to a handler owned by the activity. onDestroy clears that handler, so the
 * task cannot fire once the activity is gone.
 */
package com.solririo.criticare.Splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.solririo.criticare.HomePage.HomeActivity;
import com.solririo.criticare.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the home screen opens; 2000 gives two seconds.
     */
    private static int SPLASH_TIME_OUT =2000 ;
    public SharedPreferences.Editor loginPrefsEditor;
    boolean saveLogin;
    SharedPreferences loginPreferences;
    ImageView anim_logo;
    /**
     * Created along with the activity on the main thread, so the posted tasks run on that thread.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        anim_logo=(ImageView) findViewById(R.id.anim_logo);
        Animation anim= AnimationUtils.loadAnimation(this,R.anim.fadein);
        anim_logo.setAnimation(anim);
        loginPreferences=getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
        loginPrefsEditor=loginPreferences.edit();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(homeIntent);
                // Finishing takes the splash off the back stack, so Back from the home screen does
                // not return here.
                finish();
            }
        },SPLASH_TIME_OUT);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so leaving within the two
        // seconds stops the home screen from opening later.
        handler.removeCallbacksAndMessages(null);
    }
}
