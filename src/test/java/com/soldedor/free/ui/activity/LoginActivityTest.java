/*
 * Exercises sign-in through AppTest.signInAs and the login screen. A first sign-in must land on
 * AddressActivity with a cleared task and a stored profile. A returning user must regain the same
 * ID and invite code and have past results restored by SaveUserResultService. Failed or cancelled
 * account picks must keep LoginActivity open and store nothing. next reads the next start from the
 * application shadow, where starts made outside an activity are recorded.
 */
package com.soldedor.free.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.soldedor.free.AppTest;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.ResultRequest;
import com.soldedor.free.services.SaveUserResultService;
import com.soldedor.free.util.Lapav;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String next() {
        // Throws if nothing was started, so it is called only where a start is expected.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newUserSignsInToAddress() {
        signInAs("asha@mail.test");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), next.getComponent().getClassName());
        // The clear-task flag means Back from the address form cannot return to the login screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("g-asha@mail.test", Aprprf.ggui());
        assertEquals("asha", Aprprf.gun());
        assertEquals("asha@mail.test", Aprprf.gue());
        assertTrue(Aprprf.gui() > 0);
        assertEquals(6, Aprprf.guic().length());
        // A new user has no results to restore, so no service is started.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(GTODatabaseHelper.getInstance(app).getAllSubscriptions().isEmpty());
        // a stored session skips the login screen: to the address form until it is done, then home
        assertTrue(Robolectric.setupActivity(LoginActivity.class).isFinishing());
        assertEquals(AddressActivity.class.getName(), next());
        // Setting sna to false is what moves the stored-session redirect from AddressActivity to
        // HomeActivity.
        Aprprf.sna(false);
        Robolectric.setupActivity(LoginActivity.class);
        assertEquals(HomeActivity.class.getName(), next());
    }

    @Test
    public void returningUserGetsResultsBack() throws Exception {
        signInAs("ravi@mail.test");
        int id = Aprprf.gui();
        String code = Aprprf.guic();
        for (int score : new int[]{40, 55}) {
            // Scores 40 and 55 are posted directly to the server under this ID before the local
            // data is wiped.
            MyApplication.getApi().addResult(new Lapav(true).lapav(new Gson().toJson(new ResultRequest(score, "Pharmacology", id)))).execute();
        }
        MyApplication.getInstance().clearApplicationData();
        signInAs("ravi@mail.test");
        assertEquals(id, Aprprf.gui().intValue());
        assertEquals(code, Aprprf.guic());
        assertEquals(AddressActivity.class.getName(), next());
        // The second sign-in starts SaveUserResultService. Its intent is captured, run by hand
        // here and reused below.
        Intent save = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(SaveUserResultService.class, save).handleIntent();
        GTODatabaseHelper db = GTODatabaseHelper.getInstance(app);
        assertEquals("2", db.getTotalTestAttempts("Pharmacology"));
        // Two posted results give two attempts, and the higher score, 55, becomes the high score.
        assertEquals("55", db.getHighScore());
        // the same results delivered again after log-out store nothing
        Aprprf.clearAll();
        // After clearAll the same intent is handled again; the total must stay "2" rather than
        // rise to 4.
        Robolectric.buildIntentService(SaveUserResultService.class, save).handleIntent();
        assertEquals("2", db.getTotalAttempts());
    }

    @Test
    public void failedSignInStaysOnLogin() {
        // An empty result intent carries no account, so sign-in fails with a toast.
        pickAccount(Activity.RESULT_OK, new Intent());
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        assertFalse(pickAccount(Activity.RESULT_CANCELED, null).isFinishing());
        // The cancelled pick must add no toast, which comparing the count proves.
        assertEquals(toasts, ShadowToast.shownToastCount());
        // validate_user refuses a payload under a stale key
        Aprprf.slsk("0000000000000000");
        LoginActivity login = pickAccount(Activity.RESULT_OK, account("mia@mail.test"));
        // The count was taken before the cancelled pick, which added none, so any new toast comes
        // from this attempt.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // On failure nothing is stored: gui stays 0 and ggui stays empty.
        assertEquals(0, Aprprf.gui().intValue());
        assertEquals("", Aprprf.ggui());
    }

    @Test
    public void pagerOpensOnALaterSlide() {
        int[] heads = {R.id.tv_lslide2_head, R.id.tv_lslide3_head};
        for (int page = 1; page <= 2; page++) {
            // The page is set after create but before start and resume, so the chosen slide must
            // survive the rest of the lifecycle.
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).create();
            ((ViewPager) login.get().findViewById(R.id.pager)).setCurrentItem(page);
            login.start().resume().visible();
            // Page 1 must show heads[0], the second slide's heading, and page 2 heads[1], the
            // third slide's.
            assertEquals(View.VISIBLE, login.get().findViewById(heads[page - 1]).getVisibility());
        }
    }
}
