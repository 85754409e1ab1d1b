package com.solririo.criticare.MainActivity;

import com.solririo.criticare.Utilities.WebPageActivity;

/**
 * The faculty login, a page of the conference server.
 */
public class FacultyLoginActivity extends WebPageActivity {
    @Override
    protected String pageUrl() {
        return "http://conference.example/Api/FacultyLogin";
    }
}
