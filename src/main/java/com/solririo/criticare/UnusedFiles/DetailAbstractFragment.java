package com.solririo.criticare.UnusedFiles;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solririo.criticare.R;

/**
 * Activity, whatever its name says (AbstractAdapter starts it by Intent), that only displays the
 * detail_abstract layout.
 */
public class DetailAbstractFragment extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_abstract);
    }
}
