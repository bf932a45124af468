/*
 * Shows a list of commodity sell survey entries, one row per index across nine parallel string
 * lists, and lets the user delete an entry on the server. getView binds each row from the same
 * position in every list and hooks its delete button to confirmDelete. After confirmation,
 * deleteSell sends the request through the Retrofit ApiService. A successful reply restarts the
 * hosting Activity from its own intent and finishes the old one, which requires the context given
 * to the constructor to be an Activity.
 */
package com.telvalix.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telvalix.R;
import com.telvalix.retrofit.ApiService;
import com.telvalix.retrofit.ApiUtils;
import com.telvalix.retrofit.api.DeleteLocationSurveyResult;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListViewAdapterSellSurvey extends BaseAdapter {

    Context context;
    /**
     * Parallel lists: index i across all of them describes one row, so each must hold at least
     * getCount() entries or getView throws IndexOutOfBoundsException.
     */
    ArrayList<String> arrayListSellID;
    ArrayList<String> arrayListDate;
    ArrayList<String> arrayListArea;
    ArrayList<String> arrayListSubArea;
    ArrayList<String> arrayListSellCommodity;
    ArrayList<String> arrayListCommodityName;
    ArrayList<String> arrayListStoreName;
    ArrayList<String> arrayListSellerType;
    ArrayList<String> arrayListSellerName;
    /**
     * Scratch value for the sub-area of the row being bound; getView rewrites it for every row.
     */
    String sub_area;
    /**
     * Static, so all instances share one inflater, and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    ApiService apiService;

    public ListViewAdapterSellSurvey(Context context, ArrayList<String> arrayListSellID, ArrayList<String> arrayListDate, ArrayList<String> arrayListArea, ArrayList<String> arrayListSubArea, ArrayList<String> arrayListSellCommodity, ArrayList<String> arrayListCommodityName, ArrayList<String> arrayListStoreName, ArrayList<String> arrayListSellerType, ArrayList<String> arrayListSellerName) {
        this.context = context;
        this.arrayListSellID = arrayListSellID;
        this.arrayListDate = arrayListDate;
        this.arrayListArea = arrayListArea;
        this.arrayListSubArea = arrayListSubArea;
        this.arrayListSellCommodity = arrayListSellCommodity;
        this.arrayListCommodityName = arrayListCommodityName;
        this.arrayListStoreName = arrayListStoreName;
        this.arrayListSellerType = arrayListSellerType;
        this.arrayListSellerName = arrayListSellerName;

        inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Used only by deleteSell to issue the delete request.
        apiService = ApiUtils.getApiService();
    }

    @Override
    public int getCount() {
        // The number of rows follows the sell id list; the other lists are read with positions
        // below this count.
        return arrayListSellID.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the row's data; the row's fields are read from the lists by
        // index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row view is inflated and its child views are looked up on every call; the holder
        // just collects them while the row is filled.
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.list_layout_survey_sell, null);
        holder.textViewDate = rowView.findViewById(R.id.tvDate);
        holder.textViewCommodityStoreName = rowView.findViewById(R.id.tvStore);
        holder.textViewCommodityName = rowView.findViewById(R.id.tvCommodity);
        holder.textViewCommoditySell = rowView.findViewById(R.id.tvSell);
        holder.textViewCommodityArea = rowView.findViewById(R.id.tvArea);
        holder.textViewCommoditySubArea = rowView.findViewById(R.id.tvSubArea);
        holder.textViewCommoditySellerType = rowView.findViewById(R.id.tvSellerType);
        holder.textViewCommoditySellerName = rowView.findViewById(R.id.tvSellerName);
        holder.buttonDelete = rowView.findViewById(R.id.btnDelete);

        holder.textViewDate.setText(arrayListDate.get(position));
        holder.textViewCommodityStoreName.setText(arrayListStoreName.get(position));
        holder.textViewCommodityName.setText(arrayListCommodityName.get(position));
        // Appends a ton unit to the sold amount, e.g. "3" becomes "3 ton".
        holder.textViewCommoditySell.setText(String.format("%s ton", arrayListSellCommodity.get(position)));
        holder.textViewCommodityArea.setText(arrayListArea.get(position));
        holder.textViewCommoditySellerType.setText(arrayListSellerType.get(position));
        holder.textViewCommoditySellerName.setText(arrayListSellerName.get(position));
        // A sub-area holding the literal text "null" or nothing at all is replaced by "-";
        // otherwise the stored value is shown, e.g. "East" stays "East".
        if (arrayListSubArea.get(position).equals("null") || arrayListSubArea.get(position).equals("")){
            sub_area = "-";
            holder.textViewCommoditySubArea.setText(sub_area);
        }else {
            sub_area = arrayListSubArea.get(position);
            holder.textViewCommoditySubArea.setText(sub_area);
        }

        holder.buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final so the listener can use it later; the id is fetched when the
                // button is pressed.
                String sell_id = arrayListSellID.get(position);
                confirmDelete(sell_id);
            }
        });

        return rowView;
    }

    /**
     * Collects the views of a single row for getView.
     */
    public class Holder
    {
        TextView textViewDate;
        TextView textViewCommodityStoreName;
        TextView textViewCommodityName;
        TextView textViewCommoditySell;
        TextView textViewCommodityArea;
        TextView textViewCommoditySubArea;
        TextView textViewCommoditySellerType;
        TextView textViewCommoditySellerName;
        Button buttonDelete;
    }

    /**
     * The delete only happens if the user picks the positive button; the negative button cancels
     * the dialog with nothing sent.
     */
    public void confirmDelete(final String sell_id){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Hapus Data!");
        builder.setMessage("Anda yakin ingin menghapus data?");
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSell(sell_id);
            }
        });

        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    public void deleteSell(String sell_id){
        // The progress dialog can't be dismissed by the user, so it stays up until one of the
        // callbacks below closes it.
        final ProgressDialog progress = ProgressDialog.show(context, "Mohon tunggu...", "Hapus data...", false, false);
        // The call is queued asynchronously; on Android Retrofit posts the result back to the main
        // thread, where showing toasts and starting activities is allowed.
        apiService.deleteSell(sell_id).enqueue(new Callback<DeleteLocationSurveyResult>() {
            @Override
            public void onResponse(Call<DeleteLocationSurveyResult> call, Response<DeleteLocationSurveyResult> response) {
                progress.dismiss();
                if (!response.isSuccessful()){
                    // An error status has no body; its status text is shown and the list is left
                    // as it is.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Casting requires an Activity context; relaunching the same intent and finishing
                // this instance replaces the screen with a newly created one.
                Activity activity = (Activity) context;
                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                context.startActivity(activity.getIntent());
                activity.finish();
            }

            @Override
            public void onFailure(Call<DeleteLocationSurveyResult> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
