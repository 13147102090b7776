package com.soldedor.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.SignInHubActivity;
import com.soldedor.free.apistub.ApiServer;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.ui.activity.LoginActivity;
import com.soldedor.free.ui.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against an in-process API stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer();
        server.start(0);
        System.setProperty("gto.site", "http://127.0.0.1:" + server.port() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Lets the main looper run until the condition holds, as network replies come in. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Taps Google sign-in on a new LoginActivity and answers the account picker with this result. */
    protected static LoginActivity pickAccount(int resultCode, Intent result) {
        if (Aprprf.gliv().isEmpty()) {
            waitFor(Robolectric.setupActivity(SplashActivity.class)::isFinishing);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.btn_google_login).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, resultCode, result);
        return login;
    }

    /**
     * Signs in as this account (config fetched first when missing) and waits for validate_user:
     * the next started activity is then LoginActivity's AddressActivity.
     */
    protected static LoginActivity signInAs(String email) {
        LoginActivity login = pickAccount(Activity.RESULT_OK, account(email));
        waitFor(login::isFinishing);
        return login;
    }

    /** The account picker's answer for this email (id "g-" + email, name the part before @). */
    protected static Intent account(String email) {
        return new Intent().putExtra(SignInHubActivity.EXTRA_ID, "g-" + email).putExtra(SignInHubActivity.EXTRA_EMAIL, email)
                .putExtra(SignInHubActivity.EXTRA_DISPLAY_NAME, email.split("@")[0]);
    }
}
