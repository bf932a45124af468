/*
 * Gson fills area_id from the getarea reply, and the getter returns it as is.
 */
package com.telvalix.retrofit.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AreaResult {
    @Expose
    @SerializedName("area_id")
    private String area_id;

    public String getArea_id() {
        return area_id;
    }
}
