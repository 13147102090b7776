/*
 * Loads a mock exam from the server and hands it to MockExamModuleActivity. onCreate styles the
 * two text views, takes the exam name from the EXAMNAME extra (falling back to ALL SUBJECTS when
 * there are no extras) and calls fetchMock, which sends the request and keeps the Call so
 * onDestroy can cancel it. A reply with a non-empty question list stores the server time and
 * passes the questions to startExam, which opens the exam and closes this screen. Any other reply
 * shows a device-conflict dialog, and a network failure shows a toast; both end in finish.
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
import com.soldedor.free.entities.MockRequest;
import com.soldedor.free.entities.MockResponse;
import com.soldedor.free.entities.Question;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.FabricUtils;
import com.soldedor.free.util.Lapav;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MockGenerateActivity extends AppCompatActivity {

    TextView statusView,headView;

    /**
     * Static, so one value is shared by every instance of this activity; each onCreate overwrites
     * it before fetchMock and startExam read it.
     */
    private static String examName;
    /** The get_mock request, cancelled when the screen goes. */
    private Call<MockResponse> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_generate);
        AnalyticsUtils.logScreenView(this,getClass().getSimpleName());

        Aprprf.sal("");
        headView = (TextView)findViewById(R.id.tv_gen_mock_head);
        statusView = (TextView)findViewById(R.id.tv_gen_mock_status);

        Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/ribbonsandbanners.ttf");
        headView.setTextSize(50);
        headView.setTypeface(tf);

        tf = Typeface.createFromAsset(getAssets(),"fonts/roundedelegance.ttf");
        statusView.setTypeface(tf);

        Bundle extra = getIntent().getExtras();
        // With no extras at all the whole exam is used; an extras bundle without EXAMNAME leaves
        // examName null, which then goes into both the request and the exam intent.
        if(extra!=null){
            examName = extra.getString("EXAMNAME");
        }else{
            examName = "ALL SUBJECTS";
        }
        fetchMock();
    }


    private void fetchMock() {
        Lapav lapav = new Lapav(true);
        // The request body is the Gson JSON of MockRequest, passed through lapav before it is sent.
        String json = new Gson().toJson(new MockRequest(examName, Aprprf.gui(),Aprprf.gdi() ));
        call = MyApplication.getApi().getMock(lapav.lapav(json));
        call.enqueue(new Callback<MockResponse>() {
            @Override
            public void onResponse(Call<MockResponse> call, Response<MockResponse> response) {
                // Every check must pass for the exam to start: a null body, a non-2xx status or an
                // empty question list all fall to the device-conflict branch below, so a server
                // error is reported the same way as a login clash.
                if (response != null && response.isSuccessful() && response.body()!=null && response.body().getMessage()!=null && !response.body().getMessage().isEmpty()) {
                    statusView.setText("Preparing questions...");
                    // The server time is kept as text; concatenating with the empty string turns
                    // it into its string form before Aprprf.sst stores it.
                    Aprprf.sst("" + response.body().getServerTime());
                    startExam(response.body().getMessage());
                }else{
                    FabricUtils.logDeviceConflict("getMock");
                    AlertDialog.Builder builder;
                    // The Material alert theme exists only from API 21, so older devices get the
                    // default dialog style.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(MockGenerateActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(MockGenerateActivity.this);
                    }
                    builder.setTitle("Device Conflict!")
                            .setMessage("We have detected that your account was logged in from another device.\nPlease re-login into your account to appear for tests.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                // The dialog's only button closes this screen; no login screen is
                                // opened here, and the toast only tells the user what to do.
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(MockGenerateActivity.this,"Please login again.",Toast.LENGTH_SHORT).show();
                                    MockGenerateActivity.this.finish();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                }
            }

            @Override
            public void onFailure(Call<MockResponse> call, Throwable t) {
                // Cancelled in onDestroy: the user has left, so nothing is shown.
                if (call.isCanceled())
                    return;
                // The failure message is logged before the screen closes, so the user returns to
                // whichever screen started this one.
                FabricUtils.logApiFailure("getMock",t.getMessage());
                Toast.makeText(MockGenerateActivity.this,"Connection Failed!",Toast.LENGTH_SHORT).show();
                MockGenerateActivity.this.finish();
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

    /**
     * The questions go to the exam screen as one Gson JSON string under quesList, together with
     * the same exam name; finish removes this loading screen so Back from the exam does not land
     * on it.
     */
    private void startExam(List<Question> quesList){
        Intent intent = new Intent(getApplicationContext(),MockExamModuleActivity.class);
        intent.putExtra("EXAMNAME",examName);
        String json = new Gson().toJson(quesList);
        intent.putExtra("quesList",json);
        startActivity(intent);
        finish();
    }

}
