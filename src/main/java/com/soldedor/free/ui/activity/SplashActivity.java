/*
 * Entry screen that starts an asynchronous app-invitation lookup and then decides whether
 * configuration must be fetched before opening LoginActivity. A GoogleApiClient, auto-managed by
 * this activity, serves the AppInvite lookup, and its callback stores a non-blank referral value
 * through Aprprf.suib. When any of several Aprprf values is blank or zero, fetchAppConfig requests
 * them from the API, saves the returned iv and k fields and the installed version code, then opens
 * login. A failed or incomplete response shows a no-internet toast and finishes this activity.
 * Otherwise login opens at once.
 */
package com.soldedor.free.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.entities.MessageResponse;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.FabricUtils;
import com.soldedor.free.util.Lapav;
import com.soldedor.free.util.LogUtils;
import com.soldedor.free.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    GoogleApiClient googleApiClient;
    GoogleSignInOptions signInOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AnalyticsUtils.logScreenView(getApplicationContext(), getClass().getSimpleName());

        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties connecting and disconnecting the client to this activity's
        // lifecycle and reports connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(AppInvite.API)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();

        // false stops the AppInvite API from launching the deep link itself; the result is handled
        // only in the callback below.
        boolean autoLaunchDeepLink = false;
        AppInvite.AppInviteApi.getInvitation(googleApiClient, this, autoLaunchDeepLink)
                .setResultCallback(
                        new ResultCallback<AppInviteInvitationResult>() {
                            @Override
                            public void onResult(@NonNull AppInviteInvitationResult result) {
                                handleInviteResult(result);
                            }

                            public void handleInviteResult(@NonNull AppInviteInvitationResult result) {
                                LogUtils.log("INVITE", "RECEIVED");
                                if (result.getStatus().isSuccess()) {
                                    String referralLink = AppInviteReferral.getDeepLink(result.getInvitationIntent());
                                    if (referralLink != null) {
                                        // Strips the custom scheme prefix so only the rest is
                                        // saved. String.replace removes every occurrence of the
                                        // prefix, not just a leading one.
                                        referralLink = referralLink.replace("gtoinvite://", "");
                                    }
                                    // A null link, or one that is empty after stripping, is
                                    // ignored, so Aprprf.suib is only called with non-blank text.
                                    if (referralLink != null && !referralLink.trim().equalsIgnoreCase("")) {
                                        Aprprf.suib(referralLink);
                                        LogUtils.log("INVITE", "REFERRAL SAVED");
                                        Answers.getInstance().logCustom(new CustomEvent("Joined By Invite").putCustomAttribute("InvitedBy", referralLink));
                                    }
                                }
                            }
                        });

        // Both fetch branches call fetchAppConfig. Login opens directly only when Aprprf.ggui,
        // gliv and glsk are all non-blank and gui and glavc are both non-zero.
        if (Aprprf.ggui().trim().equalsIgnoreCase("") || Aprprf.gui() == 0 || Aprprf.glavc() == 0) {
            fetchAppConfig();
        } else if (Aprprf.gliv().trim().equalsIgnoreCase("") || Aprprf.glsk().trim().equalsIgnoreCase("")) {
            fetchAppConfig();
        } else {
            goToLogin();
        }

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void fetchAppConfig() {
        Lapav lapav = new Lapav(false);
        MyApplication.getApi().ivChaNumberGheunYe(lapav.lapav(Util.appChaPuravaAn()))
                .enqueue(new Callback<MessageResponse>() {
                    @Override
                    public void onResponse(Call<MessageResponse> call, Response<MessageResponse> response) {
                        // Any missing level, from the response down to the iv or k field, is
                        // handled like a network failure. These checks run before any save, so
                        // nothing is stored from a partial response.
                        if (response == null || response.body() == null || response.body().getMessage() == null || response.body().getMessage().getIv() == null
                                || response.body().getMessage().getK() == null) {
                            showNoInternet();
                            return;
                        }
                        Aprprf.sliv(response.body().getMessage().getIv());
                        Aprprf.slsk(response.body().getMessage().getK());
                        try {
                            // Stores the installed versionCode. If the package lookup throws, this
                            // step is skipped and login still opens.
                            Aprprf.slavc(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        goToLogin();
                    }

                    @Override
                    public void onFailure(Call<MessageResponse> call, Throwable t) {
                        FabricUtils.logApiFailure("ivChaNumberGheunYe", t.getMessage());
                        showNoInternet();
                    }
                });
    }

    private void showNoInternet() {
        Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        // Finishing here closes the splash without going on to login, so the user must relaunch to
        // retry.
        finish();
    }

    private void goToLogin() {
        // finish() removes the splash from the back stack, so Back from login does not return
        // here.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
    }
}
