/*
 * Requests the 20-question set for the signed-in user and device, hands it to
 * P20GameModuleActivity as a JSON extra, and closes. A successful, non-empty reply also stores the
 * server time through Aprprf.sst. Any other reply is treated as a device conflict and shows a
 * dialog whose OK closes the screen. The pending call is kept in a field so onDestroy can cancel
 * it, after which onFailure returns without showing anything.
 */
package com.soldedor.free.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.entities.UserDeviceRequest;
import com.soldedor.free.entities.P20Response;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.FabricUtils;
import com.soldedor.free.util.Lapav;

import retrofit2.Call;
import retrofit2.Response;

public class P20GenActivity extends AppCompatActivity {

    TextView headingText,statusText;
    /** The get_p20 request, cancelled when the screen goes. */
    private Call<P20Response> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p20_gen);

        AnalyticsUtils.logScreenView(this, getClass().getSimpleName());

        // Aprprf.sal is called with an empty string before a new set is fetched;
        // P20GameModuleActivity calls it with the question JSON after a qualifying submission.
        Aprprf.sal("");

        headingText=(TextView)findViewById(R.id.tv_gen_20_20_head);
        statusText=(TextView)findViewById(R.id.tv_gen_20_20_status);

        Typeface headingFace= Typeface.createFromAsset(getAssets(),"fonts/ribbonsandbanners.ttf");
        // Heading and status use separate asset fonts, and the heading size is set here in sp.
        headingText.setTextSize(50f);
        headingText.setTypeface(headingFace);

        Typeface textFace= Typeface.createFromAsset(getAssets(),"fonts/roundedelegance.ttf");
        statusText.setTypeface(textFace);

        // Runs on each creation, so a recreated screen sends a new request, the earlier one having
        // been cancelled in onDestroy.
        fetchQuestions();
    }

    private void fetchQuestions() {
        // The body carries Aprprf.gui() and Aprprf.gdi() as JSON, passed through Lapav(true).lapav
        // like the result upload.
        call = MyApplication.getApi().getP20(new Lapav(true).lapav(new Gson().toJson(new UserDeviceRequest(
                Aprprf.gui(), Aprprf.gdi()))));
        call
                .enqueue(new retrofit2.Callback<P20Response>() {
                    @Override
                    public void onResponse(Call<P20Response> call, Response<P20Response> response) {

                        // Needs a successful HTTP reply whose question list is non-null and
                        // non-empty.
                        if(response!=null && response.isSuccessful() && response.body()!=null
                                && response.body().getMessage()!=null &&
                                !response.body().getMessage().isEmpty())
                        {
                            statusText.setText("Preparing questions...");
                            Aprprf.sst(""+response.body().getServerTime());


                            // The extra key questions must match the one read in
                            // P20GameModuleActivity.onCreate.
                            Intent intent = new Intent(getApplicationContext(), P20GameModuleActivity.class);
                            String json = new Gson().toJson(response.body().getMessage());
                            intent.putExtra("questions", json);
                            startActivity(intent);
                            // Finishing here means Back from the exam skips this loading screen.
                            finish();

                        } else{
                            // Every reply failing the check above, server errors included, is
                            // logged and shown as a device conflict.
                            FabricUtils.logDeviceConflict("getP20");
                            AlertDialog.Builder builder;
                            // The Material alert theme is used from Lollipop, where the platform
                            // provides it.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(P20GenActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(P20GenActivity.this);
                            }
                            builder.setTitle("Device Conflict!")
                                    .setMessage("We have detected that your account was logged in from another device.\n" +
                                            "Please re-login into your account to appear for tests.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Toast.makeText(P20GenActivity.this, "Please login again.", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Call<P20Response> call, Throwable t) {
                        // Cancelled in onDestroy: the user has left, so nothing is shown.
                        if (call.isCanceled())
                            return;
                        // A real network failure closes the screen with a message and then logs
                        // the cause.
                        Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        finish();
                        FabricUtils.logApiFailure("getP20",t.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reply that comes after the user has left neither opens the exam nor shows a dialog.
        if (call != null)
            call.cancel();
    }
}
