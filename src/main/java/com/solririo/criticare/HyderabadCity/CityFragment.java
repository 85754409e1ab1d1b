package com.solririo.criticare.HyderabadCity;

import com.solririo.criticare.Utilities.WebPageActivity;

/**
 * About the city (an activity, whatever its name says), a page of the conference server.
 */
public class CityFragment extends WebPageActivity {
    @Override
    protected String pageUrl() {
        return "http://conference.example/Api/City";
    }
}
