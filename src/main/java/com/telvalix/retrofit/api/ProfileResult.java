/*
 * Employee profile from getprofile, with id, employee_nip and employee_name kept as strings. Gson
 * writes them into public fields, so callers may read a field directly or through its getter, with
 * the same result.
 */
package com.telvalix.retrofit.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResult {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("employee_nip")
    @Expose
    public String employee_nip;
    @SerializedName("employee_name")
    @Expose
    public String employee_name;

    public String getId() {
        return id;
    }
    public String getEmployee_nip() {
        return employee_nip;
    }
    public String getEmployee_name() {
        return employee_name;
    }
}
