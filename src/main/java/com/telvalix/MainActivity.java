package com.telvalix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.telvalix.adapter.ListViewAdapterCommoditySurvey;
import com.telvalix.adapter.ListViewAdapterSellSurvey;
import com.telvalix.utility.ConfigURL;
import com.telvalix.utility.SessionManagement;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lists the signed-in employee's supply and sell surveys. The lists load in onCreate, so the
 * adapters' relaunch after a delete shows them afresh.
 */
public class MainActivity extends AppCompatActivity {

    // The JSON keys of each list, in the order of its adapter's constructor.
    static final String[] COMMODITY_SURVEY_KEYS = {"supply_id", "date", "market_area", "sub_market_area", "supply_commodity", "commodity_name", "store_name", "seller_type", "seller_name"};
    static final String[] SELL_SURVEY_KEYS = {"sell_id", "date", "market_area", "sub_market_area", "sell_commodity", "commodity_name", "store_name", "seller_type", "seller_name"};

    ListView listViewCommoditySurvey;
    ListView listViewSellSurvey;
    Button buttonLogout;
    SessionManagement sessionManagement;
    OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        listViewCommoditySurvey = findViewById(R.id.lvCommoditySurvey);
        listViewSellSurvey = findViewById(R.id.lvSellSurvey);
        buttonLogout = findViewById(R.id.btnLogout);

        sessionManagement = new SessionManagement(this);
        buttonLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sessionManagement.logoutUser();
            }
        });

        sessionManagement.checkLogin();
        if (!sessionManagement.isLoggedIn()){
            return;
        }

        ConfigURL configURL = new ConfigURL();
        String emp_id = sessionManagement.getEmployeeID().get(SessionManagement.KEY_EMPLOYEE_ID);
        loadList(configURL.API_URL_GET_COMMODITY_SURVEY, emp_id, COMMODITY_SURVEY_KEYS, listViewCommoditySurvey);
        loadList(configURL.API_URL_GET_COMMODITY_SELL, emp_id, SELL_SURVEY_KEYS, listViewSellSurvey);
    }

    public void loadList(String url, String emp_id, final String[] keys, final ListView listView){
        Request request = new Request.Builder().url(url).post(new FormBody.Builder().add("emp_id", emp_id).build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showList(json, keys, listView);
                    }
                });
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Fills one parallel column per key and sets the matching adapter on the list view.
     */
    void showList(String json, String[] keys, ListView listView){
        ArrayList<ArrayList<String>> columns = new ArrayList<ArrayList<String>>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (String key : keys){
                ArrayList<String> column = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++){
                    column.add(jsonArray.getJSONObject(i).getString(key));
                }
                columns.add(column);
            }
        } catch (JSONException e) {
            Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        if (listView == listViewCommoditySurvey){
            listView.setAdapter(new ListViewAdapterCommoditySurvey(this, columns.get(0), columns.get(1), columns.get(2), columns.get(3), columns.get(4), columns.get(5), columns.get(6), columns.get(7), columns.get(8)));
        }else {
            listView.setAdapter(new ListViewAdapterSellSurvey(this, columns.get(0), columns.get(1), columns.get(2), columns.get(3), columns.get(4), columns.get(5), columns.get(6), columns.get(7), columns.get(8)));
        }
    }
}
