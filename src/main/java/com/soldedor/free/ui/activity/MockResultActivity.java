/*
 * Shows the outcome of a finished mock exam and decides whether its answers can be opened.
 * Everything comes from the launching intent: exam name, score, server time and the ISABOVETEN
 * flag; without extras the screen closes at once. The server time is both shown as a readable date
 * and used to fetch active subscriptions from GTODatabaseHelper, and that result, with Util.cifs
 * and the flag, chooses between the answers button and a buy-premium button. onClick opens
 * AnswersActivity or PremiumMembershipActivity for the same exam, and both back paths share one
 * exit animation.
 */
package com.soldedor.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.soldedor.free.R;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.us;
import com.soldedor.free.ui.fragments.OffersCardFragment;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.Util;

import java.util.List;

public class MockResultActivity extends AppCompatActivity implements View.OnClickListener {

    TextView examNameView, scoreView, timeView, messageView;

    Toolbar toolbar;

    Button buyPremiumButton, answersButton;
    LinearLayout answersLayout;

    String examName, score, serverTime;

    /**
     * Comes from the ISABOVETEN extra and only matters when subscriptions exist and Util.cifs
     * holds for them.
     */
    boolean isAboveTen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_result);
        AnalyticsUtils.logScreenView(this,getClass().getSimpleName());
        toolbar = (Toolbar)findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        try{
            getSupportActionBar().setHomeButtonEnabled(true);
        }catch (Exception e){}
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        examNameView = (TextView)findViewById(R.id.tv_exam_name);
        scoreView = (TextView)findViewById(R.id.tv_mock_result_score);
        timeView = (TextView)findViewById(R.id.tv_mock_result_time);
        answersLayout = (LinearLayout)findViewById(R.id.ll_result_answers);
        answersButton = (Button)findViewById(R.id.btn_result_answers);
        buyPremiumButton = (Button)findViewById(R.id.btn_result_answers_disabled);

        answersButton.setOnClickListener(this);
        buyPremiumButton.setOnClickListener(this);

        messageView = (TextView)findViewById(R.id.tv_res_ans_msg);

        Bundle extras = getIntent().getExtras();
        if(extras!=null) {
            examName = extras.getString("EXAMNAME");
            setTitle("GTO : Result - "+examName);
            examNameView.setText(examName);
            // getInt returns 0 when SCORE is missing, so a lost score shows as Score : 0 rather
            // than failing.
            scoreView.setText("Score : " + extras.getInt("SCORE"));
            score = String.valueOf(extras.getInt("SCORE"));
            serverTime = extras.getString("Servertime");
            isAboveTen = extras.getBoolean("ISABOVETEN");

            // The suffix is appended to whatever getReadableDateTime returns; no time-zone
            // conversion happens here.
            String timeStr = Util.getReadableDateTime(serverTime);
            timeStr += " IST";
            timeView.setText(timeStr);

            // The offers card is added for every exam, before the answers gating; a recreated
            // screen gets it back from the saved state.
            if (savedInstanceState == null)
                addOffersFragment();
            // This exam name hides the whole answers area, so neither button nor message is shown
            // and no subscription lookup happens.
            if(examName.equals("PHARMA UNLIMITED")){
                answersLayout.setVisibility(View.GONE);
            }else{
                // Subscriptions are checked against the server time passed in from the exam, not
                // against the device clock.
                List<us> subscriptions = GTODatabaseHelper.getInstance(getApplicationContext()).getAllActiveSubscriptions(serverTime);
                // No active subscription: the answers button is swapped for the buy button and the
                // unlimited-answers message is shown.
                if(subscriptions==null || subscriptions.isEmpty()){
                    showBuyPremiumButton();
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(R.string.get_unlimited_answers);
                }else{
                    // With subscriptions present, the answers stay locked only when cifs holds and
                    // the flag is false; in every other case the answers button keeps its layout
                    // state.
                    if(Util.cifs(subscriptions) && !isAboveTen){
                        showBuyPremiumButton();
                        messageView.setVisibility(View.VISIBLE);
                        messageView.setText(R.string.ans_atleast_10);
                    }
                }
            }
        }else{
            this.finish();
        }
    }

    /**
     * Only swaps the two buttons' visibility; the caller sets the message text.
     */
    private void showBuyPremiumButton(){
        answersButton.setVisibility(View.GONE);
        buyPremiumButton.setVisibility(View.VISIBLE);
    }

    private void addOffersFragment(){
        // Skipped when the layout has no such container, so such a layout simply shows no offers
        // card.
        if (findViewById(R.id.ans_offer_fragment_container) != null) {
            OffersCardFragment fragment = new OffersCardFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.ans_offer_fragment_container, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay,R.anim.slide_out_left);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button goes through onBackPressed so it closes with the same slide-out
        // animation as the hardware Back key.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Both buttons log a custom event and pass the exam name on; the new screen slides up
        // while this one stays in place underneath.
        switch (v.getId()) {
            case R.id.btn_result_answers:{
                Answers.getInstance().logCustom(new CustomEvent("Answers Click: Show"));
                Intent intent = new Intent(getApplicationContext(),AnswersActivity.class);
                intent.putExtra("EXAMNAME",examName);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up,R.anim.stay);
                break;
            }
            case R.id.btn_result_answers_disabled:{
                Answers.getInstance().logCustom(new CustomEvent("Answers Click: Goto Buy Premium"));
                Intent intent = new Intent(getApplicationContext(),PremiumMembershipActivity.class);
                intent.putExtra("EXAMNAME",examName);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up,R.anim.stay);
                break;
            }
        }
    }
}
