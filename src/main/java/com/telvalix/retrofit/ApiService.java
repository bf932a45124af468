/*
 * Declares the server's endpoints as Retrofit form-encoded POST calls, relative to whatever base
 * URL the building client was given. Each method returns an unexecuted Call, and Gson maps the
 * JSON reply onto the named result class. The login, profile and area lookups send only the email.
 * The two delete calls each send a single id string. The two save calls send the same nine fields;
 * they differ only in the endpoint and in supply_commodity versus sell_commodity.
 */
package com.telvalix.retrofit;

import com.telvalix.retrofit.api.AreaResult;
import com.telvalix.retrofit.api.DeleteLocationSurveyResult;
import com.telvalix.retrofit.api.DeleteSurveyDetailResult;
import com.telvalix.retrofit.api.LoginResult;
import com.telvalix.retrofit.api.ProfileResult;
import com.telvalix.retrofit.api.SupplyResult;
import com.telvalix.retrofit.api.SurveyResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * Sends the email and password as form fields, so they travel in the request body and not in
     * the URL.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResult> login(@Field("email") String email,
                            @Field("password") String password
    );

    @FormUrlEncoded
    @POST("getprofile")
    Call<ProfileResult> getProfile(@Field("email") String email
    );

    @FormUrlEncoded
    @POST("getarea")
    Call<AreaResult> getArea(@Field("email") String email
    );

    /**
     * A Call runs once, through execute or enqueue; to repeat a delete, clone it or ask this
     * service again.
     */
    @FormUrlEncoded
    @POST("deletecommoditysurvey")
    Call<DeleteSurveyDetailResult> deleteSurveyDetail(
            @Field("supply_id") String supply_id
    );

    @FormUrlEncoded
    @POST("deletesell")
    Call<DeleteLocationSurveyResult> deleteSell(
            @Field("sell_id") String sell_id
    );

    /**
     * Every value is passed as a String, so numeric ids must be converted before the call; a null
     * argument drops that field from the body.
     */
    @FormUrlEncoded
    @POST("savecommoditysupply")
    Call<SupplyResult> saveCommoditySupply(@Field("area_id") String area_id,
                                           @Field("store_id") String store_id,
                                           @Field("seller_type") String seller_type,
                                           @Field("seller_name") String seller_name,
                                           @Field("market_area") String market_area,
                                           @Field("sub_market_area") String sub_market_area,
                                           @Field("commodity_id") String commodity_id,
                                           @Field("supply_commodity") String supply_commodity,
                                           @Field("emp_id") String emp_id
    );

    /**
     * Takes the same arguments as saveCommoditySupply, but the quantity is posted as
     * sell_commodity.
     */
    @FormUrlEncoded
    @POST("savesell")
    Call<SurveyResult> saveSell(@Field("area_id") String area_id,
                                @Field("store_id") String store_id,
                                @Field("seller_type") String seller_type,
                                @Field("seller_name") String seller_name,
                                @Field("market_area") String market_area,
                                @Field("sub_market_area") String sub_market_area,
                                @Field("commodity_id") String commodity_id,
                                @Field("sell_commodity") String sell_commodity,
                                @Field("emp_id") String emp_id
    );

}
