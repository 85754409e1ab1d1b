/*
 * An immutable holder mirroring the four columns of DatabaseHelper's table: first name, last name,
 * delegate id and picture name, set once in the constructor and only read afterwards.
 */
package com.solririo.criticare.OfflineData;

/**
 * One stored faculty row.
 */
public class OfflineDataModel {
    private String fname, lname, deligateId, profilePic;

    public OfflineDataModel(String fname, String lname, String deligateId, String profilePic) {
        this.fname = fname;
        this.lname = lname;
        this.deligateId = deligateId;
        this.profilePic = profilePic;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getDeligateId() {
        return deligateId;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
