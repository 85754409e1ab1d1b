package com.solririo.criticare.OrgCommittee;

import com.solririo.criticare.Utilities.WebPageActivity;

/**
 * The organizing committee, a page of the conference server.
 */
public class OrgCommittee extends WebPageActivity {
    @Override
    protected String pageUrl() {
        return "http://conference.example/Api/OrganizingCommittee";
    }
}
