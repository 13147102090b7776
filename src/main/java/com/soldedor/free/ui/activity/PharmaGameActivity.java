/*
 * Offers two game choices: one button opens P20GenActivity, and the other opens PUGameActivity
 * with the exam name PHARMA UNLIMITED, each sliding in from the left. Up and Back both leave with
 * a slide out to the right.
 */
package com.soldedor.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.soldedor.free.R;
import com.soldedor.free.util.AnalyticsUtils;

/**
 * Chooses between the 20-question game and Pharma Unlimited.
 */
public class PharmaGameActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharma_game);
        AnalyticsUtils.logScreenView(this, getClass().getSimpleName());
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.btn_pharma_game_p20).setOnClickListener(this);
        findViewById(R.id.btn_pharma_game_pu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two game buttons have this listener, so any click other than the first button
        // opens Pharma Unlimited.
        if (v.getId() == R.id.btn_pharma_game_p20) {
            startActivity(new Intent(this, P20GenActivity.class));
        } else {
            startActivity(new Intent(this, PUGameActivity.class).putExtra("EXAMNAME", "PHARMA UNLIMITED"));
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up reuses the Back handling so that both exits play the same slide-out animation.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }
}
