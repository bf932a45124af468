package com.telvalix;

import static org.junit.Assert.assertEquals;

import com.telvalix.retrofit.ApiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8 and 9: the API client saves a supply and a sell survey. */
@RunWith(RobolectricTestRunner.class)
public class SaveSurveyTest extends StandInTest {

    @Test
    public void savesSupplyAndSellSurveys() throws Exception {
        assertEquals("1", ApiUtils.getApiService().saveCommoditySupply("3", "1", "Petani", "Pak Joko", "Pasar Baru", "", "1", "2.5", "7").execute().body().getValue());
        assertEquals("1", ApiUtils.getApiService().saveSell("3", "2", "Pedagang", "Bu Ani", "Pasar Lama", "Blok A", "2", "12", "7").execute().body().getValue());
    }
}
