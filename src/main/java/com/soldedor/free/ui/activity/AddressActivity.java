/*
 * Screen where the user enters or edits a postal address and mobile number, prefilled from values
 * kept in Aprprf. Submit checks the four fields in order, shows a blocking progress dialog and
 * posts an AddressRequest through updateUserAddress. On an HTTP success it saves the entered text
 * back into Aprprf, calls CleverTapUtils.updateUserAddress and replaces the task with
 * HomeActivity. Both skip and a successful submit call Aprprf.sna(false) before leaving for
 * HomeActivity. An OffersCardFragment appears in its own container when the layout has one.
 */
package com.soldedor.free.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.entities.AddressRequest;
import com.soldedor.free.entities.StatusResponse;
import com.soldedor.free.network.Api;
import com.soldedor.free.ui.fragments.OffersCardFragment;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.CleverTapUtils;
import com.soldedor.free.util.FabricUtils;
import com.soldedor.free.util.Lapav;
import com.soldedor.free.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView skipView;
    Button submitButton;
    EditText addressEdit,
            mobileEdit,
            cityEdit,
            stateEdit;

    /**
     * A new dialog is created for each submit. submitAddress, its callbacks and onDestroy all
     * share it, and each checks for null and isShowing before dismissing.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsUtils.logScreenView(this,getClass().getSimpleName());
        setContentView(R.layout.activity_address);

        toolbar = (Toolbar) findViewById(R.id.app_bar_address);
        setSupportActionBar(toolbar);
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(0,0);

        skipView = (TextView) findViewById(R.id.btn_addr_skip);
        submitButton = (Button) findViewById(R.id.btn_addr_submit);

        addressEdit = (EditText) findViewById(R.id.et_addr_addr);
        cityEdit = (EditText) findViewById(R.id.et_addr_city);
        mobileEdit = (EditText) findViewById(R.id.et_addr_mobile);
        stateEdit = (EditText) findViewById(R.id.et_addr_state);

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Answers.getInstance().logCustom(new CustomEvent("Address Skipped"));
                skipAddress();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, and only the first failing one shows a toast. Text is
                // trimmed only for the test. The mobile number must have exactly 10 characters
                // after trimming, so " 0123456789 " passes while "01234 56789" (11 characters)
                // fails, and the untrimmed text is what gets sent.
                if(addressEdit.getText().toString().trim().length()==0)
                    Toast.makeText(getApplicationContext(),"Please enter Addresss",Toast.LENGTH_SHORT).show();
                else if(cityEdit.getText().toString().trim().length()==0)
                    Toast.makeText(getApplicationContext(),"Please enter City",Toast.LENGTH_SHORT).show();
                else if(stateEdit.getText().toString().trim().length()==0)
                    Toast.makeText(getApplicationContext(),"Please enter State",Toast.LENGTH_SHORT).show();
                else if(mobileEdit.getText().toString().trim().length()!=10)
                    Toast.makeText(getApplicationContext(),"Incorrect Mobile No.",Toast.LENGTH_SHORT).show();
                else
                {
                    Answers.getInstance().logCustom(new CustomEvent("Address Submit"));
                    submitAddress();
                }
            }
        });


        // Prefills the form with the Aprprf values that a successful submit writes.
        addressEdit.setText(Aprprf.gua());
        cityEdit.setText(Aprprf.guc());
        mobileEdit.setText(Aprprf.gum());
        stateEdit.setText(Aprprf.gus());

        // On recreation the FragmentManager restores the fragment it already holds. Adding it only
        // on a fresh start therefore avoids a second offer card.
        if (savedInstanceState == null)
            setupOfferFragment();
    }


    private void setupOfferFragment()
    {

        // When the current layout has no such container, no fragment is added.
        if (findViewById(R.id.addr_offer_fragment_container) != null) {
            OffersCardFragment offersCardFragment = new OffersCardFragment();
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            android.support.v4.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.addr_offer_fragment_container, offersCardFragment);
            fragmentTransaction.commit();
        }
    }

    private void submitAddress()
    {


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Updating Address...");
        // Not cancelable, so the dialog stays up while the request is in flight and the form
        // cannot be submitted again. Only the callbacks or onDestroy dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();


        Api api= MyApplication.getApi();

        // Each field goes through Util.escapeString and is paired with the user id from
        // Aprprf.gui(). The resulting JSON then goes through Lapav(true).lapav and is sent as
        // PAYLOAD.
        String payload= new Lapav(true).lapav(new Gson().toJson(
                new AddressRequest(Aprprf.gui(),
                        Util.escapeString(mobileEdit.getText().toString()),
                        Util.escapeString(addressEdit.getText().toString()),
                        Util.escapeString(cityEdit.getText().toString()),
                        Util.escapeString(stateEdit.getText().toString()))));

        api.updateUserAddress(payload).enqueue(new Callback<StatusResponse>() {
            @Override
            public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {

                // Only the HTTP status is checked, and the StatusResponse body is not read, so any
                // 2xx reply counts as saved.
                if(response.isSuccessful())
                {

                    // The raw field text is stored, not the escaped form sent to the server, so
                    // the next visit prefills exactly what was typed.
                    Aprprf.sua(addressEdit.getText().toString());
                    Aprprf.sum(mobileEdit.getText().toString());
                    Aprprf.suc(cityEdit.getText().toString());
                    Aprprf.sus(stateEdit.getText().toString());

                    Aprprf.sna(false);

                    // The dialog is dismissed here only while the activity is not finishing. Once
                    // it is finishing, onDestroy dismisses it instead.
                    if(!isFinishing())
                        if(progressDialog!=null)
                            if(progressDialog.isShowing())
                                progressDialog.dismiss();

                    CleverTapUtils.updateUserAddress(getApplicationContext());

                    // NEW_TASK with CLEAR_TASK starts HomeActivity in a fresh task, removing this
                    // screen and everything beneath it from the back stack.
                    Intent intent=new Intent(AddressActivity.this,HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                else
                {
                    if(!isFinishing())
                        if(progressDialog!=null)
                            if(progressDialog.isShowing())
                                progressDialog.dismiss();

                    // A non-2xx reply shows the same no-internet message as a network failure, but
                    // unlike onFailure it logs nothing.
                    Toast.makeText(AddressActivity.this,getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<StatusResponse> call, Throwable t) {

                if(!isFinishing())
                    if(progressDialog!=null)
                        if(progressDialog.isShowing())
                            progressDialog.dismiss();

                Toast.makeText(AddressActivity.this,getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                FabricUtils.logApiFailure("updateUserAddress",t.getMessage());

            }
        });

    }

    private void skipAddress()
    {
        // Sets the same Aprprf flag as a successful submit but sends and stores no address.
        Aprprf.sna(false);

        Intent intent=new Intent(this,HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        AnalyticsUtils.logAddressSkipped(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Logs the back press before the default handling closes the screen, then slides it out to
        // the right.
        AnalyticsUtils.logAddressBackPressed(getApplicationContext());
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }
}
