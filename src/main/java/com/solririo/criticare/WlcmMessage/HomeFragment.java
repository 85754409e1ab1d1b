package com.solririo.criticare.WlcmMessage;

import com.solririo.criticare.Utilities.WebPageActivity;

/**
 * The welcome message (an activity, whatever its name says), a page of the conference server.
 */
public class HomeFragment extends WebPageActivity {
    @Override
    protected String pageUrl() {
        return "http://conference.example/Api/WelcomeMessage";
    }
}
