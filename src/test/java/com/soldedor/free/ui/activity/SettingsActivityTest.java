package com.soldedor.free.ui.activity;

import android.app.Application;
import android.content.Intent;

import com.soldedor.free.AppTest;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends AppTest {

    @Test
    public void logOutClearsDataAndOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signInAs("noor@mail.test");
        File files = app.getFilesDir();
        File lib = new File(files.getParentFile(), "lib");
        assertTrue(new File(files, "notes").createNewFile() && lib.mkdir());
        shadowOf(app).clearNextStartedActivities();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.btn_settings_logout).performClick();
        assertEquals(0, Aprprf.gui().intValue());
        assertEquals("", Aprprf.ggui());
        assertEquals("", Aprprf.gliv());
        assertFalse(files.exists());
        assertTrue(lib.exists());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(settings.isFinishing());
        // the login screen stays up now
        assertFalse(Robolectric.setupActivity(LoginActivity.class).isFinishing());
    }
}
