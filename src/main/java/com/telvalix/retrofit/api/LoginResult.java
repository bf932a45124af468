/*
 * Login reply with the server's value and message; the getters return whatever Gson read, or null
 * for absent keys.
 */
package com.telvalix.retrofit.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResult {
      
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
