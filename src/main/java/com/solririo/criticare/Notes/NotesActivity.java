package com.solririo.criticare.Notes;

import com.solririo.criticare.Utilities.WebPageActivity;

/**
 * The delegate's notes (the "Id" extra), a page of the conference server.
 */
public class NotesActivity extends WebPageActivity {
    @Override
    protected String pageUrl() {
        return "https://conference.example/Api/Notes/" + getIntent().getStringExtra("Id");
    }
}
