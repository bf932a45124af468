/*
 * BASE_URL comes from the survey.base_url system property, or else the default. The four list and
 * chain URLs are joined to it once, when the object is built, so a later change to BASE_URL leaves
 * them as they were.
 */
package com.telvalix.utility;

//url
public class ConfigURL {


    public String BASE_URL = System.getProperty("survey.base_url", "https://survey-api.example/api/");

    public String API_URL_GET_COMMODITY_SURVEY = BASE_URL +"listcommoditysurvey";
    public String API_URL_GET_COMMODITY_SELL = BASE_URL +"listsell";

    public String API_URL_GET_CHAIN_COMMODITY = BASE_URL +"chaincommodity";
    public String API_URL_GET_CHAIN_STORE = BASE_URL +"chainstore";
}
