/*
 * Shows a list of commodity sell survey entries, one row per index across nine parallel string
 * lists, and lets the user delete an entry on the server. getView fills each row from the same
 * position in every list and wires its delete button to confirmDelete. confirmDelete asks for
 * confirmation before deleteCommoditySurvey sends the request through the Retrofit ApiService. On
 * a successful response the hosting Activity is relaunched with its own intent and finished, so
 * the context passed in must be an Activity.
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
import com.telvalix.retrofit.api.DeleteSurveyDetailResult;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListViewAdapterCommoditySurvey extends BaseAdapter {

    Context context;
    /**
     * Parallel lists: the entry at index i of each list belongs to the same row, so every list
     * needs at least getCount() entries or getView throws IndexOutOfBoundsException.
     */
    ArrayList<String> arrayListSupplyID;
    ArrayList<String> arrayListDate;
    ArrayList<String> arrayListArea;
    ArrayList<String> arrayListSubArea;
    ArrayList<String> arrayListSupplyCommodity;
    ArrayList<String> arrayListCommodityName;
    ArrayList<String> arrayListStoreName;
    ArrayList<String> arrayListSellerType;
    ArrayList<String> arrayListSellerName;
    /**
     * Holds the sub-area text of the row most recently bound by getView; each call overwrites it,
     * and it is only used as a temporary there.
     */
    String sub_area;
    /**
     * Static, so one inflater is shared by all instances of this adapter and replaced each time
     * the constructor runs.
     */
    private static LayoutInflater inflater = null;
    ApiService apiService;

    public ListViewAdapterCommoditySurvey(Context context, ArrayList<String> arrayListSupplyID, ArrayList<String> arrayListDate, ArrayList<String> arrayListArea, ArrayList<String> arrayListSubArea, ArrayList<String> arrayListSupplyCommodity, ArrayList<String> arrayListCommodityName, ArrayList<String> arrayListStoreName, ArrayList<String> arrayListSellerType, ArrayList<String> arrayListSellerName) {
        this.context = context;
        this.arrayListSupplyID = arrayListSupplyID;
        this.arrayListDate = arrayListDate;
        this.arrayListArea = arrayListArea;
        this.arrayListSubArea = arrayListSubArea;
        this.arrayListSupplyCommodity = arrayListSupplyCommodity;
        this.arrayListCommodityName = arrayListCommodityName;
        this.arrayListStoreName = arrayListStoreName;
        this.arrayListSellerType = arrayListSellerType;
        this.arrayListSellerName = arrayListSellerName;

        inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Used by deleteCommoditySurvey; obtained once when the adapter is built.
        apiService = ApiUtils.getApiService();
    }

    @Override
    public int getCount() {
        // The row count comes from the commodity name list alone; every other list is indexed with
        // positions below this size.
        return arrayListCommodityName.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's data; anything needing a row's field
        // reads the matching list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row from the layout and looks up all of its views; the holder
        // only groups those references for this call.
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.list_layout_survey_commodity, null);
        holder.textViewDate = rowView.findViewById(R.id.tvDate);
        holder.textViewCommodityStoreName = rowView.findViewById(R.id.tvStore);
        holder.textViewCommodityName = rowView.findViewById(R.id.tvCommodity);
        holder.textViewCommoditySupply = rowView.findViewById(R.id.tvSupply);
        holder.textViewCommodityArea = rowView.findViewById(R.id.tvArea);
        holder.textViewCommoditySubArea = rowView.findViewById(R.id.tvSubArea);
        holder.textViewCommoditySellerType = rowView.findViewById(R.id.tvSellerType);
        holder.textViewCommoditySellerName = rowView.findViewById(R.id.tvSellerName);
        holder.buttonDelete = rowView.findViewById(R.id.btnDelete);

        holder.textViewDate.setText(arrayListDate.get(position));
        holder.textViewCommodityStoreName.setText(arrayListStoreName.get(position));
        holder.textViewCommodityName.setText(arrayListCommodityName.get(position));
        // The supply amount gets a ton suffix, e.g. "12.5" is shown as "12.5 ton".
        holder.textViewCommoditySupply.setText(String.format("%s ton", arrayListSupplyCommodity.get(position)));
        holder.textViewCommodityArea.setText(arrayListArea.get(position));
        holder.textViewCommoditySellerType.setText(arrayListSellerType.get(position));
        holder.textViewCommoditySellerName.setText(arrayListSellerName.get(position));
        // A sub-area holding the text "null" or an empty string is shown as "-"; any other value,
        // e.g. "North", is shown unchanged.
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
                // The id is looked up at click time with the position captured when this row was
                // bound.
                String supply_id = arrayListSupplyID.get(position);
                confirmDelete(supply_id);
            }
        });

        return rowView;
    }

    /**
     * Groups the view references of one row while getView fills it.
     */
    public class Holder
    {
        TextView textViewDate;
        TextView textViewCommodityStoreName;
        TextView textViewCommodityName;
        TextView textViewCommoditySupply;
        TextView textViewCommodityArea;
        TextView textViewCommoditySubArea;
        TextView textViewCommoditySellerType;
        TextView textViewCommoditySellerName;
        Button buttonDelete;
    }

    /**
     * Shows a two-button dialog; only the positive button starts the delete, and the negative one
     * just cancels the dialog.
     */
    public void confirmDelete(final String supply_id){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Hapus Data!");
        builder.setMessage("Anda yakin ingin menghapus data?");
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCommoditySurvey(supply_id);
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

    public void deleteCommoditySurvey(String supply_id){
        // A non-cancelable progress dialog blocks input until the asynchronous call ends; both
        // callbacks dismiss it before anything else.
        final ProgressDialog progress = ProgressDialog.show(context, "Mohon tunggu...", "Hapus data...", false, false);
        // enqueue runs the request in the background and, on Android, delivers the callbacks on
        // the main thread, so the dialog and toast calls in them are allowed.
        apiService.deleteSurveyDetail(supply_id).enqueue(new Callback<DeleteSurveyDetailResult>() {
            @Override
            public void onResponse(Call<DeleteSurveyDetailResult> call, Response<DeleteSurveyDetailResult> response) {
                progress.dismiss();
                if (!response.isSuccessful()){
                    // An error status has no body; its status text is shown and the list is left
                    // as it is.
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The cast requires the adapter's context to be an Activity; starting it again
                // with its own intent and finishing the current instance replaces the screen with
                // a fresh one.
                Activity activity = (Activity) context;
                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                context.startActivity(activity.getIntent());
                activity.finish();
            }

            @Override
            public void onFailure(Call<DeleteSurveyDetailResult> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
