/*
 * Gson copies the reply's value and message keys into these public fields; a key missing from the
 * JSON leaves its field null.
 */
package com.telvalix.retrofit.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommodityResult {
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
