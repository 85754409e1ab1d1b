package com.solririo.criticare.Contacts;

import com.solririo.criticare.Utilities.WebPageActivity;

/**
 * The important contacts, a page of the conference server.
 */
public class Contact extends WebPageActivity {
    @Override
    protected String pageUrl() {
        return "http://conference.example/Api/Contacts";
    }
}
