/*
 * Logs the contact-us click and hands over at once to WebBrowserActivity with the URL extra set to
 * CONTACTUS. It then finishes, so back returns to the screen that opened it.
 */
package com.soldedor.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.soldedor.free.util.AnalyticsUtils;

/**
 * Opens the contact-us page in WebBrowserActivity and closes itself.
 */
public class ContactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.logContactUsClicked(this, getClass().getSimpleName());
        startActivity(new Intent(this, WebBrowserActivity.class).putExtra("URL", "CONTACTUS"));
        finish();
    }
}
