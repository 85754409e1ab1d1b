package com.solririo.criticare.ExhibitorDirectory;

import com.solririo.criticare.Utilities.WebPageActivity;

/**
 * The exhibitor directory, a page of the conference server.
 */
public class Exhibitor extends WebPageActivity {
    @Override
    protected String pageUrl() {
        return "http://conference.example/Api/Exhibitors";
    }
}
