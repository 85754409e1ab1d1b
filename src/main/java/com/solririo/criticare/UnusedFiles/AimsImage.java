/*
 * Shows one fixed layout and does nothing else; AboutUsFragment opens this screen when its image
 * is tapped.
 */
package com.solririo.criticare.UnusedFiles;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solririo.criticare.R;

public class AimsImage extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aims_image);
    }
}
