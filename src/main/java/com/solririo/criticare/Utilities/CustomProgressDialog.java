/*
 * Builds a title-less dialog whose only content is an ImageView with the given drawable, and spins
 * that image one full turn per second, endlessly, each time the dialog is shown.
 */
package com.solririo.criticare.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.solririo.criticare.R;

/**
 * Loading dialog: the given drawable turning on a transparent window while a request runs.
 */
public class CustomProgressDialog extends Dialog {

    ImageView image;
    /**
     * A pivot of 0.5 relative to itself on both axes is the image's centre.
     */
    RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);

    public CustomProgressDialog(Context context, int drawableId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        image = new ImageView(context);
        image.setImageResource(drawableId);
        setContentView(image);
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void show() {
        // The animation starts after the dialog is shown, so it restarts from 0 degrees each time
        // the dialog reappears.
        super.show();
        image.startAnimation(turn);
    }
}
