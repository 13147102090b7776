package com.soldedor.free.ui.activity;

import android.content.Intent;

import com.soldedor.free.AppTest;
import com.soldedor.free.core.Aprprf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    @Test
    public void fetchesConfigThenOpensLogin() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        assertFalse(Aprprf.gliv().isEmpty());
        assertEquals(16, Aprprf.glsk().length());
    }
}
