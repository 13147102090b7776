/*
 * Shows the user's membership state and an invite panel, and sends taps to buying, sharing or
 * copying the invite text. onCreate wires the views and calls setupInviteLink, which builds
 * inviteText and enables or disables the two invite buttons. It then reads every stored entry from
 * GTODatabaseHelper.getAllSubscriptions. With no entries only the get-free-premium card is made
 * visible; otherwise showFreeMembership and showPaidMembership each pick the first matching entry
 * and fill their own card. onClick reads inviteText, which setupInviteLink assigns whenever it
 * leaves the share and copy buttons enabled.
 */
package com.soldedor.free.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.InviteEvent;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.us;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.Util;

import java.util.List;

public class PremiumMembershipActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView tvInviteLink, tvPaidPremium, tvFreePremium;
    Button btnCopyLink, btnShareLink, btnBuyPremium;
    /**
     * Full share and copy message built by setupInviteLink. It stays null when the invite code is
     * blank, but the share and copy buttons are disabled in that case, so their clicks do not
     * reach onClick with it unset.
     */
    String inviteText;
    CardView cardGetFreePremium, cardPaidPremium, cardFreePremium;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_membership);
        AnalyticsUtils.logScreenView(this, getClass().getSimpleName());

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        // Registering the toolbar as the action bar is what makes the home arrow enabled below
        // deliver android.R.id.home to onOptionsItemSelected.
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception e) {

        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvPaidPremium = (TextView) findViewById(R.id.tv_subscribe_paid_premium);
        tvFreePremium = (TextView) findViewById(R.id.tv_subscribe_free_premium);
        tvInviteLink = (TextView) findViewById(R.id.tv_subscribe_invite_link);

        btnCopyLink = (Button) findViewById(R.id.btn_invite_copy_link);
        btnShareLink = (Button) findViewById(R.id.btn_invite_share_link);

        btnCopyLink.setOnClickListener(this);
        btnShareLink.setOnClickListener(this);
        btnBuyPremium = (Button) findViewById(R.id.btn_buy_premium);
        btnBuyPremium.setOnClickListener(this);

        cardGetFreePremium = (CardView) findViewById(R.id.card_subscribe_get_free_premium);
        cardPaidPremium = (CardView) findViewById(R.id.card_subscribe_paid_premium);
        cardFreePremium = (CardView) findViewById(R.id.card_subscribe_free_premium);
        // Must run after the invite buttons are found, since it enables or disables them.
        setupInviteLink();

        List<us> subscriptions = GTODatabaseHelper.getInstance(getApplicationContext()).getAllSubscriptions();
        // A null or empty list leaves the free and paid cards in their layout state and only shows
        // the get-free-premium card.
        if (subscriptions == null || subscriptions.isEmpty()) {
            cardGetFreePremium.setVisibility(View.VISIBLE);
        } else {
            showFreeMembership(subscriptions);
            showPaidMembership(subscriptions);
            cardGetFreePremium.setVisibility(View.GONE);
        }
    }


    /**
     * Plan ID 1 drives the free card, and the loop stops at the first entry with plan ID 1. If
     * Util.cisiv accepts its end time the card shows a valid-till line; otherwise it shows an
     * expired line in red. Entries with other plan IDs only keep the card hidden, so a list of
     * [plan 2, plan 1 expired] ends with the expired text.
     */
    private void showFreeMembership(List<us> subscriptions) {
        // Hidden up front so that a list without any plan-1 entry leaves the card gone.
        cardFreePremium.setVisibility(View.GONE);
        if (subscriptions == null || subscriptions.isEmpty()) {
            return;
        }
        for (us subscription : subscriptions) {
            if (subscription.getPlanID() == 1 && Util.cisiv(subscription.getEndTime())) {
                cardFreePremium.setVisibility(View.VISIBLE);
                // The end time is formatted by Util.getReadableDateTime and followed by IST as
                // fixed text; no zone conversion happens here.
                tvFreePremium.setText("Your membership is valid till " + Util.getReadableDateTime(subscription.getEndTime()) + " IST");
                return;
            } else if (subscription.getPlanID() == 1) {
                cardFreePremium.setVisibility(View.VISIBLE);
                tvFreePremium.setText("Your membership has expired on " + Util.getReadableDateTime(subscription.getEndTime()) + " IST");
                tvFreePremium.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
                return;
            } else {
                cardFreePremium.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror of showFreeMembership for every plan ID other than 1. Plan-1 entries are skipped, and
     * the first other entry decides the card: valid in the default colour or expired in red. For
     * [plan 1, plan 3 with an end time Util.cisiv accepts, plan 2] the card shows plan 3's
     * valid-till date and plan 2 is never read.
     */
    private void showPaidMembership(List<us> subscriptions) {
        cardPaidPremium.setVisibility(View.GONE);
        if (subscriptions == null || subscriptions.isEmpty()) {
            return;
        }
        for (us subscription : subscriptions) {
            if (subscription.getPlanID() != 1 && Util.cisiv(subscription.getEndTime())) {
                cardPaidPremium.setVisibility(View.VISIBLE);
                tvPaidPremium.setText("Your membership is valid till " + Util.getReadableDateTime(subscription.getEndTime()) + " IST");
                return;
            } else if (subscription.getPlanID() == 1) {
                continue;
            } else {
                cardPaidPremium.setVisibility(View.VISIBLE);
                tvPaidPremium.setText("Your membership has expired on " + Util.getReadableDateTime(subscription.getEndTime()) + " IST");
                tvPaidPremium.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
                return;
            }
        }
    }

    /**
     * Builds the invite line and inviteText from the value Aprprf.guic returns. A blank or
     * whitespace-only value shows an error message, disables both invite buttons and returns
     * before inviteText is assigned. Otherwise the R.string.invite_link format receives the code
     * once for the visible text and again inside inviteText, where that same link sits between
     * invite_text_part1 and invite_text_part2.
     */
    private void setupInviteLink() {
        String inviteCode = Aprprf.guic();
        if (inviteCode.trim().equalsIgnoreCase("")) {
            tvInviteLink.setText("OOPS! Invalid InviteCode.");
            btnCopyLink.setEnabled(false);
            btnShareLink.setEnabled(false);
            return;
        } else {
            tvInviteLink.setText(getResources().getString(R.string.invite_link, inviteCode));
            btnCopyLink.setEnabled(true);
            btnShareLink.setEnabled(true);
        }

        inviteText = getString(R.string.invite_text_part1) + getString(R.string.invite_link, inviteCode) + getString(R.string.invite_text_part2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the closing screen slides out to the right while the screen
        // underneath stays still.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow behaves like Back, so it gets the same exit animation; the item is
        // still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each case matches one of the three buttons given this listener in onCreate.
            case R.id.btn_buy_premium: {
                startActivity(new Intent(getApplicationContext(), CartActivity.class));
                break;
            }
            case R.id.btn_invite_share_link: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
                // ACTION_SEND with text/plain lets the system offer the apps that accept plain
                // text.
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                // The share is logged to both Answers and AnalyticsUtils right after the intent is
                // started, whether or not the user completes the share.
                Answers.getInstance().logInvite(new InviteEvent().putMethod("Share Link"));
                AnalyticsUtils.logInviteShared(getApplicationContext());
                break;
            }
            case R.id.btn_invite_copy_link: {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The first argument is only the clip's label; the copied content is inviteText.
                ClipData clip = ClipData.newPlainText("GPAT TEST ONLINE", inviteText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Copied!", Toast.LENGTH_SHORT).show();
                Answers.getInstance().logInvite(new InviteEvent().putMethod("Copy Link"));
                AnalyticsUtils.logInviteCopied(getApplicationContext());
                break;
            }
        }
    }
}
