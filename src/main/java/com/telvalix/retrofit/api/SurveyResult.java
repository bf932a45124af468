/*
 * Reply to savesell holding value and message; any field absent from the server's JSON stays null.
 */
package com.telvalix.retrofit.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyResult {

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
