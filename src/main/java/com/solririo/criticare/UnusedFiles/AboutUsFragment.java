/*
 * Inflates an about-us layout and makes its image open a separate screen when tapped.
 */
package com.solririo.criticare.UnusedFiles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solririo.criticare.R;

public class AboutUsFragment extends Fragment {


    ImageView about_us;
    TextView bullet;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.about_us,container,false);

        about_us=(ImageView)view.findViewById(R.id.aim_image);

        about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the image screen with no extras, since that screen only shows a fixed
                // layout.
                Intent intent=new Intent(getContext(), AimsImage.class);
                startActivity(intent);
            }
        });




        return view;
    }
}
