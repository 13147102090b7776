/*
 * Lets the user start a mock test either for all subjects or for one subject picked from a
 * spinner. Both buttons lead to startMockTest, which checks for a connected network before opening
 * MockGenerateActivity with the chosen name as EXAMNAME; without a connection only a toast
 * appears. The spinner is filled from the spinnerNames array, whose Select Subject entry acts as a
 * placeholder that the subject button refuses.
 */
package com.soldedor.free.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.soldedor.free.R;
import com.soldedor.free.util.AnalyticsUtils;

public class MockTestActivity extends AppCompatActivity {

    Button liveGenButton, subjectGenButton;
    Spinner subjectSpinner;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test);
        AnalyticsUtils.logScreenView(this,getClass().getSimpleName());
        toolbar = (Toolbar)findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        liveGenButton = (Button)findViewById(R.id.btn_mock_live_gen_test);
        subjectGenButton = (Button) findViewById(R.id.btn_mock_subject_gen_test);
        liveGenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ALL SUBJECTS is the same name MockGenerateActivity falls back to when it gets no
                // extras.
                startMockTest("ALL SUBJECTS");
            }
        });

        subjectSpinner = (Spinner) findViewById(R.id.spinner1);
        String[] items = getResources().getStringArray(R.array.spinnerNames);
        ArrayAdapter<String > adapter = new ArrayAdapter<String>(this,R.layout.spinner_item,items);
        subjectSpinner.setAdapter(adapter);

        subjectGenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected item's text becomes the exam name unchanged.
                String subject = subjectSpinner.getSelectedItem().toString();
                // The placeholder check compares the exact text, so it depends on the array entry
                // being spelled Select Subject.
                if(subject.equals("Select Subject")){
                    Toast.makeText(MockTestActivity.this,"Please select a subject.",Toast.LENGTH_SHORT).show();
                }else
                    startMockTest(subject);
            }
        });

    }

    private void startMockTest(String subject){
        // Only the device's connection state is checked; a failing request is handled later by
        // MockGenerateActivity itself.
        if(isNetworkAvailable()) {
            Intent intent = new Intent(getApplicationContext(), MockGenerateActivity.class);
            intent.putExtra("EXAMNAME",subject);
            startActivity(intent);
        }
        else
            Toast.makeText(getApplicationContext(),"NO Internet Connection",Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mock_test, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed to reuse its slide-out-right animation.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay,R.anim.slide_out_right);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection; a network that exists but is not yet
        // connected also counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
