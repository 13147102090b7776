/*
 * Shows the signed-in user's name, photo and test statistics, and offers an edit action. onCreate
 * finds every TextView and sets the name from Aprprf.gun. It fills the per-subject high marks and
 * attempt counts once through loadSubjectStats, and loads the photo when Aprprf.guiu returns a
 * non-blank value. onResume refreshes only the three overall figures: high score, total attempts
 * and monthly attempts. Those figures update each time the screen comes back to the foreground,
 * while the subject rows keep their onCreate values. Each figure comes straight from the
 * GTODatabaseHelper instance obtained with the application context.
 */
package com.soldedor.free.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.siyamed.shapeimageview.HexagonImageView;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.util.AnalyticsUtils;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class ProfileActivity extends AppCompatActivity {


    Toolbar toolbar;
    TextView tvUserName;
    HexagonImageView ivProfilePhoto;
    /**
     * One high-marks field and one attempts field per exam or subject row; loadSubjectStats fills
     * each pair using the same label string for both.
     */
    TextView tvHighScore, tvTotalAttempts, tvMonthlyAttempts,
            tvAllSubjectsHighMarks, tvAllSubjectsAttempts, tvP20Attempts, tvP20HighMarks,
            tvPharmaUnlimitedHighMarks, tvPharmaUnlimitedAttempts,
            tvPharmaceuticsHighMarks, tvPharmaceuticsAttempts,
            tvPharmacologyHighMarks, tvPharmacologyAttempts,
            tvChemistryHighMarks, tvChemistryAttempts,
            tvPharmacognosyHighMarks, tvPharmacognosyAttempts,
            tvAnalysisHighMarks, tvAnalysisAttempts,
            tvBiochemistryHighMarks, tvBiochemistryAttempts,
            tvMedicinalChemistryHighMarks, tvMedicinalChemistryAttempts,
            tvJurisprudenceHighMarks, tvJurisprudenceAttempts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        AnalyticsUtils.logScreenView(getApplicationContext(), getClass().getSimpleName());

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        // Needed before the home arrow is enabled, so that tapping it reaches
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        catch (Exception e)
        {

        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvUserName = (TextView) findViewById(R.id.tv_prof_user_name);
        ivProfilePhoto = (HexagonImageView) findViewById(R.id.iv_prof_prof_photo);

        tvUserName.setText(Aprprf.gun());
        tvHighScore = (TextView) findViewById(R.id.tv_profile_high_score);
        tvMonthlyAttempts = (TextView) findViewById(R.id.tv_profile_monthly_attempts);
        tvTotalAttempts = (TextView) findViewById(R.id.tv_profile_total_attempts);
        tvAllSubjectsHighMarks = (TextView) findViewById(R.id.tv_prof_allsub_hmarks);
        tvAllSubjectsAttempts = (TextView) findViewById(R.id.tv_prof_allsub_tattemps);
        tvP20HighMarks = (TextView) findViewById(R.id.tv_prof_p20_hmarks);
        tvP20Attempts = (TextView) findViewById(R.id.tv_prof_p20_tattemps);
        tvPharmaUnlimitedHighMarks = (TextView) findViewById(R.id.tv_prof_pu_hmarks);
        tvPharmaUnlimitedAttempts = (TextView) findViewById(R.id.tv_prof_pu_tattemps);

        tvPharmaceuticsHighMarks = (TextView) findViewById(R.id.tv_prof_Pharmacuetics_hmarks);
        tvPharmaceuticsAttempts = (TextView) findViewById(R.id.tv_prof_Pharmacuetics_tattemps);

        tvPharmacologyHighMarks = (TextView) findViewById(R.id.tv_prof_Pharmacology_hmarks);
        tvPharmacologyAttempts = (TextView) findViewById(R.id.tv_prof_Pharmacology_tattemps);

        tvChemistryHighMarks = (TextView) findViewById(R.id.tv_prof_Chemistry_hmarks);
        tvChemistryAttempts = (TextView) findViewById(R.id.tv_prof_Chemistry_tattemps);

        tvPharmacognosyHighMarks = (TextView) findViewById(R.id.tv_prof_Pharmacognosy_hmarks);
        tvPharmacognosyAttempts = (TextView) findViewById(R.id.tv_prof_Pharmacognosy_tattemps);

        tvAnalysisHighMarks = (TextView) findViewById(R.id.tv_prof_PA_hmarks);
        tvAnalysisAttempts = (TextView) findViewById(R.id.tv_prof_PA_tattemps);

        tvBiochemistryHighMarks = (TextView) findViewById(R.id.tv_prof_BIO_hmarks);
        tvBiochemistryAttempts = (TextView) findViewById(R.id.tv_prof_BIO_tattemps);

        tvMedicinalChemistryHighMarks = (TextView) findViewById(R.id.tv_prof_MC_hmarks);
        tvMedicinalChemistryAttempts = (TextView) findViewById(R.id.tv_prof_MC_tattemps);

        tvJurisprudenceHighMarks = (TextView) findViewById(R.id.tv_prof_PJ_hmarks);
        tvJurisprudenceAttempts = (TextView) findViewById(R.id.tv_prof_PJ_tattemps);
        // Called only after every subject TextView has been found; calling it earlier would hit
        // null fields.
        loadSubjectStats();

        // A blank value skips loading and leaves the view's layout image in place.
        if (!Aprprf.guiu().trim().equalsIgnoreCase("")) {
            try {
                // NO_CACHE makes Picasso skip its cache lookup for this request, so a changed
                // photo at the same address is fetched again. The placeholder shows while loading
                // and stays if the load fails.
                Picasso.get().load(Aprprf.guiu()).placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder).networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(ivProfilePhoto);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fills each subject row with the high score and the attempt count for one label. The label
     * string is the only argument GTODatabaseHelper receives, so editing a label here changes
     * which figures that row shows. The P20 row takes its label from R.string.exam_name_p20, while
     * the rest are literal text. It runs once per onCreate, so results recorded while this
     * activity stays open do not appear in these rows until the activity is recreated.
     */
    void loadSubjectStats(){
      tvAllSubjectsHighMarks.setText(GTODatabaseHelper.getInstance(getApplicationContext()).getTestHighScore("ALL SUBJECTS"));
      tvAllSubjectsAttempts.setText(GTODatabaseHelper.getInstance(getApplicationContext()).getTotalTestAttempts("ALL SUBJECTS"));
      tvP20HighMarks.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTestHighScore(getString(R.string.exam_name_p20)));
        tvP20Attempts.setText( GTODatabaseHelper.getInstance(getApplicationContext()).getTotalTestAttempts(getString(R.string.exam_name_p20)));
        tvPharmaUnlimitedHighMarks.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTestHighScore("PHARMA UNLIMITED"));
        tvPharmaUnlimitedAttempts.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTotalTestAttempts("PHARMA UNLIMITED"));
        tvPharmaceuticsHighMarks.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTestHighScore("Pharmacuetics"));
        tvPharmaceuticsAttempts.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTotalTestAttempts("Pharmacuetics"));
        tvPharmacologyHighMarks.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTestHighScore("Pharmacology"));
        tvPharmacologyAttempts.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTotalTestAttempts("Pharmacology"));

        tvChemistryHighMarks.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTestHighScore("Chemistry"));
        tvChemistryAttempts.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTotalTestAttempts("Chemistry"));
        tvPharmacognosyHighMarks.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTestHighScore("Pharmacognosy"));
        tvPharmacognosyAttempts.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTotalTestAttempts("Pharmacognosy"));
        tvAnalysisHighMarks.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTestHighScore("Pharmaceutical Analysis"));
        tvAnalysisAttempts.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTotalTestAttempts("Pharmaceutical Analysis"));
        tvBiochemistryHighMarks.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTestHighScore("Biochemistry"));
        tvBiochemistryAttempts.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTotalTestAttempts("Biochemistry"));
        tvMedicinalChemistryHighMarks.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTestHighScore("Medicinal Chemistry"));
        tvMedicinalChemistryAttempts.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTotalTestAttempts("Medicinal Chemistry"));
        tvJurisprudenceHighMarks.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTestHighScore("Pharmaceutical Jurisprudence"));
        tvJurisprudenceAttempts.setText(  GTODatabaseHelper.getInstance(getApplicationContext()).getTotalTestAttempts("Pharmaceutical Jurisprudence"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvHighScore.setText(GTODatabaseHelper.getInstance(getApplicationContext()).getHighScore());
        tvTotalAttempts.setText(GTODatabaseHelper.getInstance(getApplicationContext()).getTotalAttempts());
        tvMonthlyAttempts.setText(GTODatabaseHelper.getInstance(getApplicationContext()).getMonthlyAttempts());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Home and edit are checked independently; both paths end by calling super, whose result
        // is returned.
        if (id == R.id.action_prfile_edit) {

            Answers.getInstance().logCustom(new CustomEvent("Edit Profile Clicked"));
            // Aprprf.sna(true) is called before AddressActivity is started.
            Aprprf.sna(true);
            startActivity(new Intent(getApplicationContext(), AddressActivity.class));
            // Closing the profile right after starting the editor means Back from the editor does
            // not return here. The slide-down exit animation from onBackPressed still plays.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default transition so the profile slides down off screen while the
        // underlying screen stays still.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_dn);
    }
}
