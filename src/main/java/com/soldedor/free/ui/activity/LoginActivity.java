/*
 * Runs the sign-in screen, a three-page intro pager with dot indicators above a Google sign-in
 * card. If Aprprf already holds a non-blank Google id and a non-zero user id, redirectIfLoggedIn
 * jumps straight to AddressActivity or HomeActivity. Otherwise a tap starts Google sign-in, and
 * its result comes back through onActivityResult to handleSignInResult. That method posts the
 * account details, passed through Lapav, to validateUser. A successful reply stores the user in
 * Aprprf, restores a returning user's address, saved results and subscriptions, then clears the
 * task and opens AddressActivity.
 */
package com.soldedor.free.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.ValidateUserRequest;
import com.soldedor.free.entities.UserAddress;
import com.soldedor.free.entities.us;
import com.soldedor.free.entities.ValidateUserResponse;
import com.soldedor.free.services.SaveUserResultService;
import com.soldedor.free.ui.fragments.LoginSlidePageFragment;
import com.soldedor.free.ui.fragments.LoginSlidePageFragment2;
import com.soldedor.free.ui.fragments.LoginSlidePageFragment3;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.FabricUtils;
import com.soldedor.free.util.Lapav;
import com.soldedor.free.util.Util;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Extends FragmentActivity, which enableAutoManage requires, and passes itself as the
 * connection-failure listener that call takes.
 */
public class LoginActivity extends FragmentActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built in onCreate with auto-manage, so its connect and disconnect follow this activity's
     * lifecycle.
     */
    GoogleApiClient apiClient;
    GoogleSignInOptions signInOptions;

    TextView copyGtoText;
    TextView useSameEmailText;
    CardView googleLoginButton;
    TextView termsText;
    private ViewPager pager;
    private PagerAdapter pagerAdapter;

    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Decides first whether this screen is needed at all; the screen view is logged only when
        // no redirect happens.
        redirectIfLoggedIn();

        copyGtoText = (TextView) findViewById(R.id.tv_copy_gto);
        useSameEmailText = (TextView) findViewById(R.id.tv_login_use_same_email);
        googleLoginButton = (CardView) findViewById(R.id.btn_google_login);
        termsText = (TextView) findViewById(R.id.tv_login_tnc);

        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://exam-prep.example/termsNconditions.php"));
                startActivity(intent);
            }
        });

        // requestEmail adds the email scope so getEmail on the returned account is filled; the id
        // and display name come with DEFAULT_SIGN_IN.
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage ties the client to this activity, connecting in onStart and
        // disconnecting in onStop, and reports failures to onConnectionFailed. AppInvite.API is
        // added alongside the sign-in API.
        apiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(AppInvite.API).addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions).build();

        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGoogleSignIn();
            }
        });

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Collection is switched on explicitly each time this screen is created.
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Final so the anonymous page listener below can capture them.
        final ImageView indicator1 = (ImageView) findViewById(R.id.vp_indicator_1);
        final ImageView indicator2 = (ImageView) findViewById(R.id.vp_indicator_2);
        final ImageView indicator3 = (ImageView) findViewById(R.id.vp_indicator_3);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // The dots fill cumulatively. Page 0 lights the first dot, page 1 lights the first
                // two, and any other page, in practice page 2, lights all three.
                if(pos == 0){
                    indicator1.setImageResource(R.drawable.white_circle_normal);
                    indicator2.setImageResource(R.drawable.black_circle_normal);
                    indicator3.setImageResource(R.drawable.black_circle_normal);
                }else if(pos == 1){
                    indicator1.setImageResource(R.drawable.white_circle_normal);
                    indicator2.setImageResource(R.drawable.white_circle_normal);
                    indicator3.setImageResource(R.drawable.black_circle_normal);
                }else{
                    indicator1.setImageResource(R.drawable.white_circle_normal);
                    indicator2.setImageResource(R.drawable.white_circle_normal);
                    indicator3.setImageResource(R.drawable.white_circle_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void redirectIfLoggedIn() {
        // The user counts as signed in only when the string from Aprprf.ggui() is non-blank after
        // trimming and Aprprf.gui() is non-zero.
        if (!Aprprf.ggui().trim().equalsIgnoreCase("") && Aprprf.gui()!= 0) {
            // Aprprf.gna() picks the destination: true sends the user to AddressActivity, false to
            // HomeActivity.
            if (Aprprf.gna()) {
                Intent intent = new Intent(getApplicationContext(), AddressActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the
                // destination leaves the app instead of returning here; finish() drops this
                // instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
        else {
            AnalyticsUtils.logScreenView(LoginActivity.this, this.getClass().getSimpleName());
        }
    }


    private void startGoogleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        // 9001 is only a request code; onActivityResult checks the same literal, so both must
        // change together.
        startActivityForResult(signInIntent, 9001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001) {
            // A cancelled or failed picker returns another result code and is dropped silently,
            // with no toast.
            if (resultCode == Activity.RESULT_OK) {

                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            }
        }
    }

    /**
     * Any failure before the network call shows "Login Failed"; after the call, errors show the
     * no_internet string.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {

            GoogleSignInAccount user = result.getSignInAccount();
            if (user != null) {
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setTitle("Verifying login");
                progressDialog.setMessage("Please wait...");
                progressDialog.show();

                final String name = user.getDisplayName();
                final String email = user.getEmail();
                final String googleId = user.getId();
                // getPhotoUrl returns null for an account with no photo; the resulting exception
                // is caught and imageUrl stays empty.
                String imageUrl = "";
                try {
                    imageUrl = user.getPhotoUrl().toString();
                } catch (Exception e) {
                    // No photo available; keep the empty URL
                }

                // Fall back to given name, then family name, when no display name is set
                String masterName = name;
                // Example: a display name of "  " and a null given name end with the family name;
                // if all three are blank, the last value read, blank or null, is sent as is.
                if (masterName == null || masterName.trim().equalsIgnoreCase("")){
                masterName = user.getGivenName();
                if (masterName == null || masterName.trim().equalsIgnoreCase("")){
                    masterName = user.getFamilyName();
                }
                }

                // The Firebase instance token and the Util.gdid() value go into the request;
                // deviceId is also saved to Aprprf on success.
                String token = FirebaseInstanceId.getInstance().getToken();
             final   String deviceId =  Util.gdid();

              final   ValidateUserRequest request = new ValidateUserRequest(email, masterName, imageUrl, Aprprf.guib(), token, deviceId);

                Gson gson = new Gson();
                // The request is serialized to JSON and passed through lapav before it is sent as
                // the validateUser argument.
                String jsonUserDetails = gson.toJson(request);

                Lapav lapav = new Lapav(true);

                // Final copies let the anonymous callback read the values chosen above.
                final String finalName = masterName;
                final String finalImageUrl = imageUrl;
                // enqueue runs the call off the main thread. On Android, Retrofit delivers
                // onResponse and onFailure back on the main thread, so they can update the dialog
                // and start activities.
                MyApplication.getApi().validateUser(lapav.lapav(jsonUserDetails)).enqueue(new retrofit2.Callback<ValidateUserResponse>() {
                    @Override
                    public void onResponse(Call<ValidateUserResponse> call, Response<ValidateUserResponse> response) {
                        // Success needs an HTTP 2xx, a body and a non-null message; any other
                        // reply, including a server error, gets the same no-connection toast.
                        if (response != null && response.isSuccessful() && response.body() != null && response.body().getMessage() != null) {

                            progressDialog.setTitle("Hi " + finalName);
                            progressDialog.setMessage("Setting things up for you, please wait...");
                            // All user values are saved before the new-user check, so new and
                            // returning users leave with the same stored profile fields.
                            Aprprf.sgui(googleId);
                            Aprprf.sdi(deviceId);
                            Aprprf.sun(finalName);
                            Aprprf.sue(email);
                            Aprprf.suiu(finalImageUrl);
                            Aprprf.sui(response.body().getMessage().getUserInfo().getUserID());
                            Aprprf.suic(response.body().getMessage().getUserInfo().getInviteCode());

                            // Only returning users get their data restored; a new user goes
                            // straight on to AddressActivity.
                            if (!response.body().getMessage().getNewUser()) {
                                progressDialog.setMessage("Welcome Back! Please wait while we download your previous progress...");
                                if (response.body().getMessage().getAddress() != null && !response.body().getMessage().getAddress().isEmpty()) {
                                    // Only the first address in the list is kept, and the mobile
                                    // number is stored in its string form.
                                    UserAddress addressEntry = response.body().getMessage().getAddress().get(0);
                                    Aprprf.sua(addressEntry.getAddress());
                                    Aprprf.suc(addressEntry.getCity());
                                    Aprprf.sum(String.valueOf(addressEntry.getMobile()));
                                    Aprprf.sus(addressEntry.getState());
                                }

                                Gson gson = new Gson();
                                if (response.body().getMessage().getResults() != null && !response.body().getMessage().getResults().isEmpty()) {
                                    // Results are handed as a JSON extra to SaveUserResultService,
                                    // which saves them instead of this callback.
                                    Intent intent = new Intent(LoginActivity.this, SaveUserResultService.class);
                                    intent.putExtra("userResult", gson.toJson(response.body().getMessage().getResults()));
                                    startService(intent);
                                }

                                if (response.body().getMessage().getSubscriptions() != null && !response.body().getMessage().getSubscriptions().isEmpty()) {
                                    for (us subscription : response.body().getMessage().getSubscriptions()) {
                                        // Each subscription is written through the shared
                                        // GTODatabaseHelper instance, one call per entry, on the
                                        // callback's thread.
                                        GTODatabaseHelper.getInstance(LoginActivity.this.getApplicationContext()).addSubscription(subscription);
                                    }
                                }

                                // Set once the restore steps have been started; the results
                                // service may still be running at this point.
                                Aprprf.sds(true);

                            }

                            // New and returning users both continue to AddressActivity with the
                            // task cleared, unlike redirectIfLoggedIn, which may go straight home.
                            Intent intent = new Intent(getApplicationContext(), AddressActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            // The dialog is dismissed before finish() so it is not left attached
                            // to a finishing activity.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            finish();
                        } else {

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(LoginActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ValidateUserResponse> call, Throwable t) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(LoginActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        // Logs the failure message under the validateUser call name through
                        // FabricUtils.
                        FabricUtils.logApiFailure("validateUser",t.getMessage());

                    }
                });
            } else {
                Toast.makeText(this, "Login Failed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Login Failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (pager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    /**
     * Connection failures are ignored; sign-in problems surface only through the result handled in
     * handleSignInResult.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With auto-manage the client is normally disconnected by now; the check avoids acting on
        // a client that is already closed.
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }

    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen pages and rebuild them through getItem, so
     * each call must return a new fragment.
     */
    private class SlidePagerAdapter extends FragmentStatePagerAdapter {

        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new LoginSlidePageFragment();
                case 1:
                    return new LoginSlidePageFragment2();
                case 2:
                    return new LoginSlidePageFragment3();
                default:
                    // Not reached while getCount returns 3, since positions then run only from 0
                    // to 2.
                    return null;
            }
        }


        @Override
        public int getCount() {
            return 3;
        }
    }
}
