package com.solririo.criticare.SciCommittee;

import com.solririo.criticare.Utilities.WebPageActivity;

/**
 * The scientific committee, a page of the conference server.
 */
public class SciCommittee extends WebPageActivity {
    @Override
    protected String pageUrl() {
        return "http://conference.example/Api/ScientificCommittee";
    }
}
