/*
 * Builds an ApiService against the base URL of a newly created ConfigURL on every call.
 */
package com.telvalix.retrofit;

import com.telvalix.utility.ConfigURL;

public class ApiUtils{

    public static ApiService getApiService() {
        final ConfigURL configURL = new ConfigURL();
        return RetrofitClient.getClient(configURL.BASE_URL).create(ApiService.class);
    }
}
