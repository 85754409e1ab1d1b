/*
 * Builds the home tab's four tiles and starts one screen from each: Speaker, ConferenceActivity,
 * IsccmEvents or TariffActivity. The views are looked up in onCreateView and the listeners are
 * attached in onViewCreated, so the fields are set before any click can arrive. The conference
 * tile reads the login state when it is clicked, not when the tab is built, so a login or logout
 * made since then is taken into account.
 */
package com.solririo.criticare.HomePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solririo.criticare.Conference.ConferenceActivity;
import com.solririo.criticare.Events.IsccmEvents;
import com.solririo.criticare.Faculty.Speaker;
import com.solririo.criticare.R;
import com.solririo.criticare.Tariff.TariffActivity;
import com.solririo.criticare.Utilities.SharedPref;

/**
 * The home tab: faculty, conference, events and tariff. The conference page gets "Status" "Out"
 * when logged out, so that it shows its Login link, else "In".
 */
public class HomePageFragment extends Fragment {

    private LinearLayout facultyLL, conferenceLL, eventsLL, tariffLL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);

        facultyLL = (LinearLayout) view.findViewById(R.id.faculty_ll);
        conferenceLL = (LinearLayout) view.findViewById(R.id.conference_ll);
        eventsLL = (LinearLayout) view.findViewById(R.id.events_ll);
        tariffLL = (LinearLayout) view.findViewById(R.id.tariff_ll);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        facultyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Speaker.class));
            }
        });

        conferenceLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key LOGGED_OUT holds the login state, and Login writes LOGGED_IN there. An
                // unset key reads as an empty string. Quote marks are stripped, so a value stored
                // with quotes around it still compares equal.
                String loginStatus = SharedPref.getSharedPreferenceForString(getActivity(), "LOGGED_OUT").replaceAll("\"", "");
                Intent i = new Intent(getActivity(), ConferenceActivity.class);
                // Any value other than exactly LOGGED_IN, the empty string included, sends Out,
                // which makes the conference page show its Login link.
                i.putExtra("Status", loginStatus.equals("LOGGED_IN") ? "In" : "Out");
                startActivity(i);
            }
        });

        eventsLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), IsccmEvents.class));
            }
        });

        tariffLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TariffActivity.class));
            }
        });
    }
}
