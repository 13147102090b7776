/*
 * Shows a list of update notes fetched from the server, or a message in place of the list when
 * there is no connection, no notes, or the call fails. onCreate checks connectivity once and only
 * then calls loadUpdates. loadUpdates shows a progress dialog the user cannot cancel and enqueues
 * an asynchronous Retrofit call. Its callbacks fill the updates list, hand it to UpdatesAdapter
 * and dismiss the dialog. The dialog field is shared by loadUpdates, both callbacks and onDestroy,
 * and whichever of them finds it showing closes it.
 */
package com.soldedor.free.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.entities.UserDeviceRequest;
import com.soldedor.free.entities.UpdatesResponse;
import com.soldedor.free.entities.UpdateNote;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.FabricUtils;
import com.soldedor.free.util.Lapav;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatesActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView messageView;
    ListView updatesList;
    /**
     * Rows for UpdatesAdapter, each a map with keys TITLE and TEXT. The adapter keeps this same
     * list object, so the entries added here are the ones it shows.
     */
    private ArrayList<HashMap> updates;
    /**
     * Stays null until loadUpdates runs, which is why onDestroy and both callbacks check for null
     * before dismissing.
     */
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates);

        //log to analytics
        AnalyticsUtils.logScreenView(getApplicationContext(), getClass().getSimpleName());

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button



        updatesList = (ListView) findViewById(R.id.lv_updates);
        messageView= (TextView) findViewById(R.id.tv_updates_msg);
        // Created before the network check, so the list exists whichever branch runs, though it
        // stays empty on the offline path.
        updates  = new ArrayList<>();

        // Connectivity is checked only once, at creation; coming back online later does not retry
        // the request.
        if (isNetworkAvailable()){
            loadUpdates();
        }else{
            messageView.setText("Connection Error! \nPlease make sure Internet connection is available.");
            messageView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            messageView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.primaryColorDark));
            // Hiding the list leaves the message view as the only content on the screen.
            updatesList.setVisibility(View.GONE);
        }
    }

    private void loadUpdates() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Updates. Please wait...");
        progressDialog.setIndeterminate(false);
        // With cancel turned off, only the callbacks below and onDestroy can close this dialog. A
        // new path out of the request must dismiss it too.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The request carries the values of Aprprf.gui() and Aprprf.gdi(), in that order.
        UserDeviceRequest request = new UserDeviceRequest(Aprprf.gui(),Aprprf.gdi());

        // The request is turned into JSON with Gson and passed through a Lapav built with true.
        // The resulting string is the only argument given to getUpdates.
        Lapav lapav = new Lapav(true);
        String encrypted= lapav.lapav(new Gson().toJson(request));
        Call<UpdatesResponse> call = MyApplication.getApi().getUpdates(encrypted);

        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks back on the main thread, so they can change the views directly.
        call.enqueue(new Callback<UpdatesResponse>(){
            @Override
            public void onResponse(Call<UpdatesResponse> call, Response<UpdatesResponse> response) {
                // The list path needs a non-null response, a 2xx status, and a non-null, non-empty
                // message list. An error status, a null list or an empty list all fall through to
                // the "No Updates" message.
                if (response !=null && response.isSuccessful() && response.body().getMessage()!=null && !response.body().getMessage().isEmpty()) {
                    List<UpdateNote> updateEntries = response.body().getMessage();
                    // Each note becomes one map, so three notes end as three rows in server order.
                    // The TITLE and TEXT keys must match the ones UpdatesAdapter.getView reads.
                    for (UpdateNote entry: updateEntries){
                        HashMap<String,String> item= new HashMap<String, String>();
                        item.put("TITLE", entry.getTITLE());
                        item.put("TEXT", entry.getTEXT());
                        updates.add(item);
                    }
                    // A new adapter is built on each successful reply, over the shared updates
                    // list.
                    UpdatesAdapter adapter = new UpdatesAdapter(UpdatesActivity.this, updates);
                    updatesList.setAdapter(adapter);
                }else{
                    messageView.setText("No Updates available. Check back later.");
                    messageView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    messageView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.primaryColorDark));
                    updatesList.setVisibility(View.GONE);
                }

                // While the activity is finishing, the dismiss is skipped here and left to
                // onDestroy.
                if (!isFinishing() && progressDialog !=null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<UpdatesResponse> call, Throwable t) {
                //if there is a network error, show a message to user
                messageView.setText("Connection Error! \nPlease make sure Internet connection is available.");
                messageView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                messageView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.primaryColorDark));
                updatesList.setVisibility(View.GONE);

                // Same guard as in onResponse. After it, the failure is logged under the name
                // getUpdates with the throwable's message.
                if (!isFinishing() && progressDialog !=null && progressDialog.isShowing())
                    progressDialog.dismiss();
                //log the api failure
                FabricUtils.logApiFailure("getUpdates", t.getMessage());

            }
        });

    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_updates, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed, so it gets the same slide-out
        // animation as the Back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // A dialog still up for a pending request goes with the screen, so no late reply has to
        // close it on a detached window.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Close this screen with a slide-out transition when Back button is pressed
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs right after super.onBackPressed has started finishing the screen, so this animation
        // replaces the default exit transition.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_dn); //set transition anim
    }
}
