/*
 * Holds one faculty entry as Gson reads it from the server's JSON, mapping the FName, LName,
 * DelegateID and ProfilePic keys to fields, plus a Uri that only the app sets.
 */
package com.solririo.criticare.Faculty.Model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One faculty entry of the server's list, with the local copy of its picture where one was
 * downloaded.
 */
public class FacultyArray {
    @SerializedName("FName")
    @Expose
    private String fName;
    @SerializedName("LName")
    @Expose
    private String lName;
    @SerializedName("DelegateID")
    @Expose
    private String delegateID;
    @SerializedName("ProfilePic")
    @Expose
    private String profilePic;
    /**
     * Transient, so Gson neither reads nor writes it. It stays null until setUri is called, and
     * while it is null FacultyAdapter loads the picture from the server path.
     */
    private transient Uri uri;

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getLName() {
        return lName;
    }

    public void setLName(String lName) {
        this.lName = lName;
    }

    public String getDelegateID() {
        return delegateID;
    }

    public void setDelegateID(String delegateID) {
        this.delegateID = delegateID;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
