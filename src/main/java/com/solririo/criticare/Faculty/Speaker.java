/*
 * Menu screen that opens the national or international faculty lists. Each button plays a brief
 * fade and then starts its activity, and the back label closes this screen. No data is loaded
 * here.
 */
package com.solririo.criticare.Faculty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.solririo.criticare.R;

public class Speaker extends AppCompatActivity {
    TextView back_button;
    Button national_fac,inter_fac,venture;
    /**
     * Fades from full opacity to 80%. The same instance is shared by both buttons as tap feedback.
     */
    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speaker_activity);

        back_button = (TextView)findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes this screen and returns to the previous one in the back stack.
                finish();
            }
        });

        national_fac =(Button)findViewById(R.id.national_button);
        inter_fac =(Button)findViewById(R.id.international_button);


        national_fac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fade runs on the tapped view while the next activity starts; navigation does
                // not wait for the animation to end.
                v.startAnimation(buttonClick);
                Intent i =new Intent(Speaker.this, National.class);
                startActivity(i);
            }
        });

        inter_fac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClick);
                Intent i=new Intent(Speaker.this, International.class);
                startActivity(i);
            }
        });


    }
}
