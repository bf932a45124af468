/*
 * Reply to deletesell: Gson reads value and message straight into public fields, and the getters
 * return them without any check.
 */
package com.telvalix.retrofit.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteLocationSurveyResult {
    @SerializedName("value")
    @Expose
    public String value;
    @SerializedName("message")
    @Expose
    public String message;

    public String getValue() {
        return value;
    }
    public String getMessage() {
        return message;
    }
}
