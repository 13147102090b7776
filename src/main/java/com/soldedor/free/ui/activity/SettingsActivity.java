/*
 * Offers two settings actions: the terms button opens WebBrowserActivity with the URL extra TNC,
 * and the logout button wipes the app's stored data and starts SplashActivity as a new task. Up
 * and Back leave with a slide out to the right.
 */
package com.soldedor.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.util.AnalyticsUtils;

/**
 * Terms & Conditions and log out.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        AnalyticsUtils.logScreenView(this, getClass().getSimpleName());
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.btn_settings_tnc).setOnClickListener(this);
        findViewById(R.id.btn_settings_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than the terms button logs out, since only these two buttons are wired
        // to this listener.
        if (v.getId() == R.id.btn_settings_tnc) {
            startActivity(new Intent(this, WebBrowserActivity.class).putExtra("URL", "TNC"));
            overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        } else {
            // Preferences and every stored file go, and Back cannot return into the app. The start
            // screen fetches the config again before it opens login.
            MyApplication.getInstance().clearApplicationData();
            startActivity(new Intent(this, SplashActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed so it plays the same slide-out as Back.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }
}
