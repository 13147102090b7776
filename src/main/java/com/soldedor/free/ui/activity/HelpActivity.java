/*
 * Shows the help screen with an up-navigating toolbar and a contact button. Tapping the button
 * logs the tap to two analytics sinks, then opens WebBrowserActivity with a "URL" extra of
 * "CONTACTUS". Leaving by the toolbar's home item or the Back key goes through onBackPressed,
 * which adds a slide-out animation to the exit.
 */
package com.soldedor.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.soldedor.free.R;
import com.soldedor.free.util.AnalyticsUtils;

public class HelpActivity extends AppCompatActivity {


    Toolbar toolbar;
    Button contactUsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Logs the screen under the runtime class's simple name, so a subclass would report its
        // own name.
        AnalyticsUtils.logScreenView(HelpActivity.this,this.getClass().getSimpleName());
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        // setSupportActionBar must run first; the getSupportActionBar calls below act on the
        // toolbar installed here.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        contactUsButton = (Button) findViewById(R.id.btn_help_contactus);
        contactUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.logContactUsClicked(getApplicationContext(),HelpActivity.this.getClass().getSimpleName());
                Answers.getInstance().logCustom(new CustomEvent("Contact Us Clicked (from help)"));

                Intent intent = new Intent(HelpActivity.this, WebBrowserActivity.class);
                intent.putExtra("URL","CONTACTUS");
                startActivity(intent);
                // The new screen slides in while this one stays put; onBackPressed plays the
                // reverse with slide_out_left.
                overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {

        switch(item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and is routed through
            // onBackPressed so it gets the same exit animation.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_left);
    }
}
