/*
 * Shows the hall of fame list. onCreate checks for a connected network, then loadHof posts the
 * user and device to getHof. The reply either fills the list through WinnerListAdapter or leads to
 * an error message. showError swaps the list for a highlighted message and serves the offline,
 * empty and failed cases alike, while one progress dialog spans the request.
 */
package com.soldedor.free.ui.activity;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.entities.UserDeviceRequest;
import com.soldedor.free.entities.HofResponse;
import com.soldedor.free.entities.Winner;
import com.soldedor.free.ui.adapters.WinnerListAdapter;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.FabricUtils;
import com.soldedor.free.util.Lapav;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hall of fame: the month's top scorers from get_hof, in the winners screen's layout. Offline,
 * empty and failed replies hide the list and show a message instead.
 */
public class HOFActivity extends AppCompatActivity {
    TextView messageView;
    ListView hofList;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        AnalyticsUtils.logScreenView(this, getClass().getSimpleName());
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Hall of Fame");

        hofList = (ListView) findViewById(R.id.lv_winners);
        messageView = (TextView) findViewById(R.id.tv_winners_msg);
        // getActiveNetworkInfo returns null when no network is active, so both a null result and a
        // network that is not connected skip the request.
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            loadHof();
        } else {
            showError("Connection Error! \nPlease make sure Internet connection is available.");
        }
    }

    private void loadHof() {
        progressDialog = ProgressDialog.show(this, null, "Loading Hall of Fame. Please wait...", true, false);
        // The body is built as in CartActivity: a UserDeviceRequest as JSON, passed through
        // Lapav(true).lapav.
        MyApplication.getApi().getHof(new Lapav(true).lapav(new Gson().toJson(new UserDeviceRequest(Aprprf.gui(), Aprprf.gdi()))))
                .enqueue(new Callback<HofResponse>() {
            @Override
            public void onResponse(Call<HofResponse> call, Response<HofResponse> response) {
                // A null body, a null list and an empty list all count as no data, so the adapter
                // is never given an empty list.
                if (response.isSuccessful() && response.body() != null && response.body().getMessage() != null
                        && !response.body().getMessage().isEmpty()) {
                    // Each Winner becomes a map keyed NAME, City and Month. Three winners give
                    // three rows, in the same order as the reply.
                    ArrayList<HashMap> rows = new ArrayList<>();
                    for (Winner entry : response.body().getMessage()) {
                        HashMap<String, String> row = new HashMap<>();
                        row.put("NAME", entry.getNAME());
                        row.put("City", entry.getCity());
                        row.put("Month", entry.getMonth());
                        rows.add(row);
                    }
                    hofList.setAdapter(new WinnerListAdapter(HOFActivity.this, rows));
                    // On success the message view keeps its layout colors; only showError recolors
                    // it.
                    messageView.setText("Hall of Fame\n\nThe highest scorers of each month.");
                } else {
                    showError("No data avaiable. Please check again later.");
                }
                dismissProgress();
            }

            @Override
            public void onFailure(Call<HofResponse> call, Throwable t) {
                // The message is set before the dialog closes, and the api name and error text are
                // logged last.
                showError(getString(R.string.no_internet));
                dismissProgress();
                FabricUtils.logApiFailure("getHof", t.getMessage());
            }
        });
    }

    /**
     * This is the only place the list's visibility changes, and it only hides the list. After any
     * error the screen shows just the message until it is opened again.
     */
    private void showError(String message) {
        messageView.setText(message);
        messageView.setTextColor(ContextCompat.getColor(this, R.color.white));
        messageView.setBackgroundColor(ContextCompat.getColor(this, R.color.primaryColorDark));
        hofList.setVisibility(View.GONE);
    }

    /**
     * Same guard as in CartActivity: a finishing screen leaves the dialog to onDestroy.
     */
    private void dismissProgress() {
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routing up through onBackPressed gives the toolbar arrow the same slide-out animation as
        // the back key.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // A dialog still up for a pending request goes with the screen, so no late reply has to
        // close it on a detached window.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the slide-out-right transition applies to the
        // closing screen while the one below stays in place.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }
}
