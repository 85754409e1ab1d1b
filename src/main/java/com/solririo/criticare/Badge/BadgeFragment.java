/*
 * Puts MyBadgeFragment into badge_container and gives the screen a back button that does what the
 * system Back key does.
 */
package com.solririo.criticare.Badge;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.solririo.criticare.HomePage.MyBadgeFragment;
import com.solririo.criticare.R;

/**
 * The badge screen (an activity, whatever its name says): MyBadgeFragment under a back button.
 */
public class BadgeFragment extends AppCompatActivity {

    TextView back_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge);

        // Only on a fresh start, because after a restore the fragment manager has already put the
        // fragment back; replacing it again would rebuild it and send its badge request a second
        // time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.badge_container, new MyBadgeFragment()).commit();
        }

        back_button = (TextView) findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
