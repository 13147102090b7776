/*
 * Robolectric tests of the splash screen. One covers a normal start that fetches stored values and
 * opens login. One covers an app built with its site pointed at an unreachable address. One covers
 * an invite link opened on a cleared app, which later gives the inviting account a free one-month
 * plan. Each waits for the screen to finish before reading stored values and the next started
 * activity.
 */
package com.soldedor.free.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.soldedor.free.AppTest;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.TestApplication;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.us;
import com.soldedor.free.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    /** The app built while the API server can't be reached. */
    public static class Offline extends TestApplication {
        @Override
        public void onCreate() {
            // setProperty rejects a null value, so this class needs gto.site set before the app is
            // created. Restoring it after super.onCreate limits the swap to the app's creation.
            String site = System.getProperty("gto.site");
            System.setProperty("gto.site", "http://127.0.0.1:1/");
            super.onCreate();
            System.setProperty("gto.site", site);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next() {
        // Robolectric removes the intent it returns, so each call gives the next one, or null when
        // none is queued.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void fetchesConfigThenOpensLogin() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(splash::isFinishing);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // After a fetch, both values must be 16 characters long and glavc must be positive; these
        // are the only checks on what came back.
        assertEquals(16, Aprprf.gliv().length());
        assertEquals(16, Aprprf.glsk().length());
        assertTrue(Aprprf.glavc() > 0);
        // signed in: a missing key is fetched again, else straight to login
        signInAs("lena@mail.test");
        // Blanking only the value gliv reads is enough to make the next splash fetch again.
        Aprprf.sliv("");
        waitFor(Robolectric.setupActivity(SplashActivity.class)::isFinishing);
        assertEquals(16, Aprprf.gliv().length());
        // Clears the refetch run's intent so next() below sees the third run's.
        shadowOf(app).clearNextStartedActivities();
        // Finishing is asserted right after setup, with no waitFor, so with every value present
        // the screen leaves without waiting on a request.
        assertTrue(Robolectric.setupActivity(SplashActivity.class).isFinishing());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    @Config(application = Offline.class)
    public void serverDownShowsNoInternet() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(splash::isFinishing);
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // No screen is started after the failure, and gliv stays empty because nothing was
        // fetched.
        assertNull(next());
        assertEquals("", Aprprf.gliv());
    }

    @Test
    public void inviteLinkCreditsTheInviter() {
        signInAs("ines@mail.test");
        // The link below carries this account's guic value, and the final checks expect the credit
        // to land on this account.
        String code = Aprprf.guic();
        // Clears app data first, so the link is handled on an app with its data cleared.
        MyApplication.getInstance().clearApplicationData();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("gtoinvite://" + code))).setup().get();
        waitFor(splash::isFinishing);
        // guib holds the code taken from the link and is still set when the next account signs in.
        assertEquals(code, Aprprf.guib());
        signInAs("omar@mail.test");
        // The new account gets its own guic, different from the code it arrived with.
        assertFalse(code.equals(Aprprf.guic()));
        MyApplication.getInstance().clearApplicationData();
        signInAs("ines@mail.test");
        // After clearing again and signing the inviter back in, exactly one us row is stored: the
        // free one-month plan, tied to the id gui() now returns.
        List<us> subs = GTODatabaseHelper.getInstance(app).getAllSubscriptions();
        assertEquals(1, subs.size());
        assertEquals(Constants.PLAN_1M_FREE, subs.get(0).getPlanID().intValue());
        assertEquals(Aprprf.gui(), subs.get(0).getUserID());
        // a link with no code leaves the saved one
        Aprprf.suib("KEEP");
        // A link whose code is a single space counts as no code, so the value set just above must
        // stay.
        waitFor(Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("gtoinvite:// "))).setup().get()::isFinishing);
        assertEquals("KEEP", Aprprf.guib());
    }
}
