/*
 * Home-page tab that opens Notes, Polls or Feedback for the logged-in delegate. onCreateView binds
 * the tile layouts, and onViewCreated attaches a click listener to each of the three tiles. Each
 * listener reads delegateID, which onResume reloads from shared preferences under "DELEGATE_ID".
 * With a non-empty ID the matching activity starts with the ID in its "Id" extra. Otherwise a
 * dialog asks the user to log in.
 */
package com.solririo.criticare.HomePage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solririo.criticare.Feedback.FeedbackActivity;
import com.solririo.criticare.Login.Login;
import com.solririo.criticare.Notes.NotesActivity;
import com.solririo.criticare.Polls.PollsActivity;
import com.solririo.criticare.R;
import com.solririo.criticare.Utilities.SharedPref;

public class AddPageFragment extends Fragment {

    /**
     * imageLL is bound, but no click listener is attached to it in this class.
     */
    private LinearLayout notesLL, pollsLL, feedbackLL, imageLL;

    /**
     * An empty or null value means no delegate is logged in. The click listeners use
     * TextUtils.isEmpty to cover both cases.
     */
    private String delegateID = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_add_page, container, false);

        notesLL = (LinearLayout) view.findViewById(R.id.notes_ll);
        pollsLL = (LinearLayout) view.findViewById(R.id.polls_ll);
        feedbackLL = (LinearLayout) view.findViewById(R.id.feedback_ll);
        imageLL = (LinearLayout) view.findViewById(R.id.image_ll);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        notesLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID is checked when the tile is clicked, not when the listener is attached,
                // so a login completed after the view was created still takes effect.
                if (!TextUtils.isEmpty(delegateID)) {
                    Intent i = new Intent(getActivity(), NotesActivity.class);
                    i.putExtra("Id", delegateID);
                    startActivity(i);
                } else {
                    openLoginDialog();
                }
            }
        });

        pollsLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(delegateID)) {
                    Intent i = new Intent(getActivity(), PollsActivity.class);
                    i.putExtra("Id", delegateID);
                    startActivity(i);
                } else {
                    openLoginDialog();
                }
            }
        });

        feedbackLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(delegateID)) {
                    Intent i = new Intent(getActivity(), FeedbackActivity.class);
                    i.putExtra("Id", delegateID);
                    startActivity(i);
                } else {
                    openLoginDialog();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume. After the user returns from Login, the stored ID is picked up
        // without recreating the view.
        delegateID = SharedPref.getSharedPreferenceForString(getActivity(), "DELEGATE_ID");
    }

    /**
     * Builds a two-button prompt. Only the positive button navigates, and it starts Login without
     * closing the current screen, so returning lands back on this tab.
     */
    private void openLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("CRITICARE");
        builder.setMessage("Please Login");
        builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The dialog is cancelled before Login starts, so it is not still showing when the
                // user comes back to this tab.
                dialog.cancel();
                Intent in = new Intent(getActivity(), Login.class);
                startActivity(in);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
