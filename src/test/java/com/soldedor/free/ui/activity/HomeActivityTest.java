/*
 * Tests HomeActivity navigation and two screens reached from it. pushed counts CleverTap events
 * with a given key and is also used by CartActivityTest. assertStarted checks both the next
 * started activity and its "URL" extra, which must be null for the home tiles. Counts are taken
 * before an action and then polled to grow, because the events are pushed asynchronously.
 */
package com.soldedor.free.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.clevertap.android.sdk.CleverTapAPI;
import com.soldedor.free.AppTest;
import com.soldedor.free.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTest {

    static long pushed(String event) {
        try {
            // Counts every pushed event whose key equals event, so callers compare before and
            // after counts rather than fixed totals.
            return CleverTapAPI.getInstance(null).getPushedEvents().stream().filter(e -> e.getKey().equals(event)).count();
        } catch (Exception e) {
            // Any exception is rethrown unchecked so the helper can be called inside waitFor
            // lambdas.
            throw new RuntimeException(e);
        }
    }

    static void assertStarted(Activity from, Class<?> screen, String url) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("URL"));
    }

    @Test
    public void tilesOpenTheirScreens() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // tiles and screens are parallel arrays: tile i must open screens[i] with no URL extra.
        int[] tiles = {R.id.btn_home_hof, R.id.btn_home_pharma_game, R.id.btn_home_contact_us, R.id.btn_home_settongs};
        Class<?>[] screens = {HOFActivity.class, PharmaGameActivity.class, ContactActivity.class, SettingsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertStarted(home, screens[i], null);
        }
    }

    @Test
    public void recreatedHomeKeepsOneOfferCard() {
        // recreate destroys and rebuilds the activity; the container must still hold exactly one
        // child, not one per creation.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.home_offer_fragment_container)).getChildCount());
    }

    @Test
    public void contactAndTermsOpenWebPages() {
        long clicks = pushed("ContactUsClicked");
        ContactActivity contact = Robolectric.setupActivity(ContactActivity.class);
        // ContactActivity hands over to the web browser with "CONTACTUS" and finishes at once.
        assertStarted(contact, WebBrowserActivity.class, "CONTACTUS");
        assertTrue(contact.isFinishing());
        waitFor(() -> pushed("ContactUsClicked") > clicks);
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.btn_settings_tnc).performClick();
        // The terms button opens the same browser screen, distinguished only by the "TNC" value in
        // the URL extra.
        assertStarted(settings, WebBrowserActivity.class, "TNC");
    }
}
