/*
 * Robolectric test of logging out from settings. One account gets a us row, a result and a file.
 * Logout must clear stored values and the files folder, finish, and restart at the splash screen
 * in a new task. A second account that then signs in must see none of the first account's data.
 */
package com.soldedor.free.ui.activity;

import android.app.Application;
import android.content.Intent;

import com.soldedor.free.AppTest;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.UserResult;
import com.soldedor.free.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.soldedor.free.ui.activity.MockTestActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTest {

    @Test
    public void logOutStartsOverAndAnotherAccountSignsInEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInAs("noor@mail.test");
        PremiumMembershipActivityTest.subscribe(2, "2999-01-01 00:00:00");
        GTODatabaseHelper.getInstance(app).addResultWithTimeStamp(new UserResult("Biochemistry", 88, Util.getCurrTimeInSqlFormat()));
        File files = app.getFilesDir();
        // lib sits beside the files folder under the app's data directory; the test expects logout
        // to remove files but leave this sibling.
        File lib = new File(files.getParentFile(), "lib");
        // && short-circuits: if the file already exists, createNewFile returns false, mkdir is
        // skipped and the assertion fails at once.
        assertTrue(new File(files, "notes").createNewFile() && lib.mkdir());
        // Drops intents queued earlier, so the next one read is the one logout starts.
        shadowOf(app).clearNextStartedActivities();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.btn_settings_logout).performClick();
        assertEquals(0, Aprprf.gui().intValue());
        assertEquals("", Aprprf.gliv());
        assertFalse(files.exists());
        assertTrue(lib.exists());
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Flags are compared exactly, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        // the start screen fetches the config again, then opens login, where another account signs in
        waitFor(Robolectric.buildActivity(SplashActivity.class, next).setup().get()::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        signInAs("zara@mail.test");
        assertEquals("zara@mail.test", Aprprf.gue());
        // An empty list, and zeros on the profile for the high score, attempts and the BIO high
        // mark, show that nothing of the first account remains.
        assertTrue(GTODatabaseHelper.getInstance(app).getAllSubscriptions().isEmpty());
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        assertEquals("0", text(profile, R.id.tv_profile_high_score));
        assertEquals("0", text(profile, R.id.tv_profile_total_attempts));
        assertEquals("0", text(profile, R.id.tv_prof_BIO_hmarks));
    }
}
