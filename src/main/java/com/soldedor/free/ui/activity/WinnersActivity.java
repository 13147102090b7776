/*
 * Fetches the list of winners from the server and shows each one as a row of name, city and month,
 * with a congratulation text above the list. When offline, on an empty or unsuccessful reply, or
 * on a failed call, it hides the list and shows a message. onCreate checks connectivity and only
 * then calls loadWinners, which shows a progress dialog the user cannot cancel and enqueues an
 * asynchronous Retrofit call. The callbacks fill the winners list, hand it to WinnerListAdapter
 * and dismiss the dialog, which onDestroy also closes if it is still showing.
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
import com.soldedor.free.entities.WinnersResponse;
import com.soldedor.free.entities.Winner;
import com.soldedor.free.ui.adapters.WinnerListAdapter;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.FabricUtils;
import com.soldedor.free.util.Lapav;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WinnersActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView messageView;
    ListView winnersList;
    /**
     * Each entry is a map with keys NAME, City and Month, spelled and cased exactly as written
     * here. WinnerListAdapter receives this same list.
     */
    private ArrayList<HashMap> winners; //list to store winners
    /**
     * Stays null until loadWinners runs, which is why onDestroy and both callbacks check for null
     * before dismissing.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button

        winnersList = (ListView) findViewById(R.id.lv_winners);
        messageView = (TextView) findViewById(R.id.tv_winners_msg);
        winners = new ArrayList<>();

       // Connectivity is checked once, at creation; coming back online later does not retry the
       // request.
       if(isNetworkAvailable()) {
           loadWinners();
       }else{
           messageView.setText("Connection Error! \nPlease make sure Internet connection is available.");
           messageView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
           messageView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.primaryColorDark));
           // Hiding the list leaves the message view as the only content on the screen.
           winnersList.setVisibility(View.GONE);
       }

        //log to analytics
        AnalyticsUtils.logScreenView(getApplicationContext(), getClass().getSimpleName());
    }

    private void loadWinners() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Winners. Please wait...");
        progressDialog.setIndeterminate(false);
        // With cancel turned off, only the callbacks below and onDestroy can close this dialog. A
        // new path out of the request must dismiss it too.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The request carries the values of Aprprf.gui() and Aprprf.gdi(), in that order.
        UserDeviceRequest request = new UserDeviceRequest(Aprprf.gui(),Aprprf.gdi());

        Lapav lapav = new Lapav(true);
        // The request goes to JSON with Gson and through a Lapav built with true. The resulting
        // string is the only argument given to getWinners.
        String encrypted= lapav.lapav(new Gson().toJson(request));

        Call<WinnersResponse> call = MyApplication.getApi().getWinners(encrypted);
        // Retrofit runs the call off the main thread and delivers these callbacks back on the main
        // thread, so they can change the views directly.
        call.enqueue(new Callback<WinnersResponse>() {
            @Override
            public void onResponse(Call<WinnersResponse> call, Response<WinnersResponse> response) {
                // The list path needs a non-null response, a 2xx status, and a non-null, non-empty
                // message list. Any other reply falls through to the "No data" message.
                if (response !=null && response.isSuccessful() && response.body().getMessage()!=null && !response.body().getMessage().isEmpty()) {
                    List<Winner> winnersResult = response.body().getMessage();
                    // Each winner becomes one map, so two winners end as two rows in server order.
                    for (Winner entry: winnersResult){
                        HashMap<String,String> item= new HashMap<String, String>();
                        item.put("NAME", entry.getNAME());
                        item.put("City", entry.getCity());
                        item.put("Month", entry.getMonth());
                        winners.add(item);
                    }
                    // A new adapter is built on each successful reply, over the shared winners
                    // list.
                    WinnerListAdapter adapter = new WinnerListAdapter(WinnersActivity.this, winners);
                    winnersList.setAdapter(adapter);

                    // The congratulation text is set only when the count is non-zero. On this path
                    // the text and background colours are left as laid out, unlike the message
                    // branches.
                    if (adapter.getCount()!=0){
                        messageView.setText("Congratulations Winners !\n\nPlease check your email for shipping details of the gifts.\n\nIf you want to appear in this list and win gift then attempt maximum numbers of tests every month, who knows you might get lucky.");

                    }

                }else{
                    // Same recolouring as the offline branch in onCreate, so every message path
                    // looks alike.
                    messageView.setText("No data avaiable. Please check again later.");
                    messageView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    messageView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.primaryColorDark));
                    winnersList.setVisibility(View.GONE);
                }

                // While the activity is finishing, the dismiss is skipped here and left to
                // onDestroy.
                if (!isFinishing() && progressDialog !=null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<WinnersResponse> call, Throwable t) {
                //if there is a network error, show a message to user
                messageView.setText(R.string.no_internet);
                messageView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                messageView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.primaryColorDark));
                winnersList.setVisibility(View.GONE);
                // Unlike the other messages, the failure text comes from the no_internet string
                // resource. After the guard, the failure is logged under the name getWinners with
                // the throwable's message.
                if (!isFinishing() && progressDialog !=null && progressDialog.isShowing())
                    progressDialog.dismiss();
                //log the api failure
                FabricUtils.logApiFailure("getWinners", t.getMessage());
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_upgrade, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow goes through onBackPressed, so it gets the same slide-right exit as the
            // Back key.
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
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right); //set transition anim
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; a null active
        // network counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
