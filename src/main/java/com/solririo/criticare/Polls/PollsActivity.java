package com.solririo.criticare.Polls;

import com.solririo.criticare.Utilities.WebPageActivity;

/**
 * The delegate's polls (the "Id" extra), a page of the conference server.
 */
public class PollsActivity extends WebPageActivity {
    @Override
    protected String pageUrl() {
        return "https://conference.example/Api/Polls/" + getIntent().getStringExtra("Id");
    }
}
