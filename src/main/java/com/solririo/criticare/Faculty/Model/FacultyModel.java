/*
 * Gson-mapped response that pairs a status code with a list of FacultyArray entries, each field
 * bound to its JSON key and marked for serializers that include only exposed fields.
 */
package com.solririo.criticare.Faculty.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FacultyModel {
    /**
     * Stays null when the JSON has no FacultyDetails key, so callers of getFacultyDetails must
     * handle null as well as an empty list.
     */
    @SerializedName("FacultyDetails")
    @Expose
    private ArrayList<FacultyArray> facultyDetails = null;
    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<FacultyArray> getFacultyDetails() {
        return facultyDetails;
    }

    public void setFacultyDetails(ArrayList<FacultyArray> facultyArrayList) {
        this.facultyDetails = facultyArrayList;
    }
}
