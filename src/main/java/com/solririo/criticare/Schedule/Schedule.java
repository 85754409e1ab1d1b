package com.solririo.criticare.Schedule;

import com.solririo.criticare.Utilities.WebPageActivity;

/**
 * The delegate's schedule (the "Id" extra), a page of the conference server.
 */
public class Schedule extends WebPageActivity {
    @Override
    protected String pageUrl() {
        return "https://conference.example/Api/Schedule/" + getIntent().getStringExtra("Id");
    }
}
