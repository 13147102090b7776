/*
 * Builds the home dashboard. It wires one shared click listener to every tile, every icon and the
 * profile picture, applies a bundled rounded font to the tile labels, and loads the profile image
 * from the URL stored in Aprprf. On first creation it also adds an OffersCardFragment. On every
 * creation it tags Crashlytics with the stored user details, registers the user with CleverTap and
 * starts TokenPathvayChiService. onClick dispatches on view id, either to start the matching
 * screen with its own enter animation or to send the user to the store listing.
 */
package com.soldedor.free.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.services.TokenPathvayChiService;
import com.soldedor.free.ui.fragments.OffersCardFragment;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.CleverTapUtils;
import com.soldedor.free.util.SquareButton;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

/**
 * Acts as the click listener for its own views, so every clickable view set up in onCreate needs a
 * case in onClick; the switch has no default, so an unlisted id does nothing.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    CircularImageView profileImage;

    /**
     * Feature tiles; each opens its own screen in onClick, and the benefits tile leads to
     * PremiumMembershipActivity.
     */
    SquareButton hofButton;
    SquareButton mockTestButton;
    SquareButton pharmaGameButton;
    SquareButton winnersButton;
    SquareButton benefitsButton;



    /**
     * Smaller icon buttons: help, contact and settings slide in from the right, updates slides up,
     * and rate-app leaves for the store.
     */
    ImageView helpButton;
    ImageView contactUsButton;
    ImageView rateAppButton;
    ImageView settingsButton;
    ImageView updatesButton;

    TextView mockTestLabel;
    TextView pharmaGameLabel;
    TextView hofLabel;
    TextView benefitsLabel;
    TextView upgradeLabel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AnalyticsUtils.logScreenView(HomeActivity.this,this.getClass().getSimpleName());

        profileImage = (CircularImageView) findViewById(R.id.iv_user_image_home);
        hofButton = (SquareButton) findViewById(R.id.btn_home_hof);
        mockTestButton = (SquareButton) findViewById(R.id.btn_home_mock_test);
        pharmaGameButton = (SquareButton) findViewById(R.id.btn_home_pharma_game);
        benefitsButton = (SquareButton) findViewById(R.id.btn_home_benifits);
        helpButton = (ImageView) findViewById(R.id.btn_home_help);
        contactUsButton = (ImageView) findViewById(R.id.btn_home_contact_us);
        rateAppButton = (ImageView) findViewById(R.id.btn_home_rate_app);
        settingsButton = (ImageView) findViewById(R.id.btn_home_settongs);
        updatesButton = (ImageView) findViewById(R.id.btn_home_updates);
        winnersButton = (SquareButton) findViewById(R.id.btn_home_winners);

        hofButton.setOnClickListener(this);
        mockTestButton.setOnClickListener(this);
        pharmaGameButton.setOnClickListener(this);
        winnersButton.setOnClickListener(this);
        benefitsButton.setOnClickListener(this);


        helpButton.setOnClickListener(this);
        contactUsButton.setOnClickListener(this);
        rateAppButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        updatesButton.setOnClickListener(this);

        mockTestLabel = (TextView) findViewById(R.id.tv_home_mock);
        pharmaGameLabel = (TextView) findViewById(R.id.tv_home_pgame);
        hofLabel = (TextView) findViewById(R.id.tv_home_hof);
        benefitsLabel = (TextView) findViewById(R.id.tv_home_benifits);
        upgradeLabel = (TextView) findViewById(R.id.tv_home_upgrade);

        // Typeface.createFromAsset throws if the font is not found in assets, so this path must
        // match the packaged file exactly.
        Typeface customTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/roundedelegance.ttf");
        mockTestLabel.setTypeface(customTypeface);
        pharmaGameLabel.setTypeface(customTypeface);
        hofLabel.setTypeface(customTypeface);
        benefitsLabel.setTypeface(customTypeface);
        upgradeLabel.setTypeface(customTypeface);

        // The URL is trimmed first, so a value of only spaces also skips the load and the layout's
        // own image stays.
        if (!Aprprf.guiu().trim().equalsIgnoreCase("")) {
            try {
                // NO_CACHE makes Picasso skip its disk cache lookup, so a changed profile photo is
                // fetched again. The placeholder covers both loading and failure, and any
                // exception while setting up the request is swallowed so the screen still opens.
                Picasso.get().load(Aprprf.guiu())
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(profileImage);

            } catch (Exception ignored) {

            }
        }

        // The offers fragment is added before the tracking and service calls. A recreated screen
        // gets its card back from the saved state.
        if (savedInstanceState == null)
            addOffersFragment();

        // These run on every onCreate, including recreation, unlike the fragment add above.
        setUserCrashlyticsInfo();
        CleverTapUtils.registerUser(getApplicationContext());
        // Starting a service that is already running only delivers another onStartCommand, so
        // repeated starts on recreation do not make a second instance.
        startService(new Intent(this,TokenPathvayChiService.class));

    }

    /**
     * Attaches the stored user id, email and name to Crashlytics so crash reports carry them.
     */
    private void setUserCrashlyticsInfo() {
        // The + "" turns the user id into a String.
        Crashlytics.setUserIdentifier(Aprprf.gui()+"");
        Crashlytics.setUserEmail(Aprprf.gue());
        Crashlytics.setUserName(Aprprf.gun());
    }

    /**
     * Adds the card only when the current layout defines the container, so a layout without that
     * id skips the fragment.
     */
    private void addOffersFragment() {
        if (findViewById(R.id.home_offer_fragment_container) != null) {
            OffersCardFragment fragment = new OffersCardFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_offer_fragment_container, fragment).commit();
        }
    }


    /**
     * Only the superclass work runs here; nothing on the screen is refreshed on return, so for
     * example a changed profile photo shows only after onCreate runs again.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_home_hof:
                Intent hofIntent = new Intent(this, HOFActivity.class);
                startActivity(hofIntent);
                // Feature tiles slide in from the left over a stationary home screen;
                // overridePendingTransition must follow startActivity for the animation to apply.
                overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
                break;
            case R.id.btn_home_winners:
                Intent winnersIntent = new Intent(this, WinnersActivity.class);
                startActivity(winnersIntent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
                break;
            case R.id.btn_home_mock_test:
                Intent mockTestIntent = new Intent(this, MockTestActivity.class);
                startActivity(mockTestIntent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
                break;
            case R.id.btn_home_pharma_game:
                Intent pharmaGameIntent = new Intent(this, PharmaGameActivity.class);
                startActivity(pharmaGameIntent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
                break;
            case R.id.btn_home_benifits:
                Intent premiumIntent = new Intent(this, PremiumMembershipActivity.class);
                startActivity(premiumIntent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
                break;
            case R.id.btn_home_contact_us:

                Intent contactUsIntent = new Intent(this, ContactActivity.class);
                startActivity(contactUsIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                break;

            case R.id.btn_home_help:
                Intent helpIntent = new Intent(this, HelpActivity.class);
                startActivity(helpIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                break;


            // Logs the tap to Answers and AnalyticsUtils, then opens the store listing for this
            // app's own package name.
            case R.id.btn_home_rate_app:
                Answers.getInstance().logCustom(new CustomEvent("Rate App Clicked"));
                AnalyticsUtils.logRateAppClicked(getApplicationContext());
                String appPackageName = getPackageName();
                // The market scheme needs an installed store app. When none handles it,
                // startActivity throws ActivityNotFoundException and the same listing is opened as
                // a web page instead. No transition is set, since the user leaves the app.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;
            case R.id.btn_home_settongs:
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
                break;
            case R.id.iv_user_image_home:
                Intent profileIntent = new Intent(this, ProfileActivity.class);
                startActivity(profileIntent);
                // Profile and updates slide up from the bottom, unlike the screens that enter from
                // the side.
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                break;
            case R.id.btn_home_updates:
                Intent updatesIntent = new Intent(this, UpdatesActivity.class);
                startActivity(updatesIntent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                break;
        }
    }




}
