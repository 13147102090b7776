/*
 * Robolectric tests of the offers card inside the home screen. card adds a fragment with
 * commitNow, shown reads a view's visibility in it, and left turns a countdown text into seconds.
 * With no us rows, home shows its one-month free card. With a valid plan 1, the card loads an
 * offer and runs two countdowns that stop when the card is removed. With plan 2 it goes straight
 * to the small card, and a failed offer request also falls back to the small card.
 */
package com.soldedor.free.ui.fragments;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.soldedor.free.AppTest;
import com.soldedor.free.R;
import com.soldedor.free.ui.activity.CartActivityTest;
import com.soldedor.free.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.soldedor.free.ui.activity.PremiumMembershipActivityTest.subscribe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OffersCardFragmentTest extends AppTest {

    /**
     * Set by each test before card() is called, since card() adds fragments to this activity's
     * container.
     */
    HomeActivity home;

    /** Adds a card to Home's container, views created at once (no reply handled yet). */
    private OffersCardFragment card(boolean small) {
        OffersCardFragment f = new OffersCardFragment();
        // Called before the fragment is added, so the size choice is in place when its views are
        // created.
        f.showSmallBanner(small);
        // commitNow runs the transaction at once, so getView() is non-null when this returns; each
        // call adds another card to the same container.
        home.getSupportFragmentManager().beginTransaction().add(R.id.home_offer_fragment_container, f).commitNow();
        return f;
    }

    private static int shown(OffersCardFragment f, int id) {
        return f.getView().findViewById(id).getVisibility();
    }

    /** The seconds a countdown text ("1 day 2 hrs 3 mins 4 secs") shows. */
    private static long left(TextView countdown) {
        // The comment's sample text gives 86400 + 2 * 3600 + 3 * 60 + 4 = 93784 seconds.
        Map<String, Long> unit = Map.of("day", 86400L, "hr", 3600L, "min", 60L, "sec", 1L);
        // The pattern needs no trailing s, so "2 hrs" matches as "2 hr". Units missing from the
        // text add nothing, and text with no match gives 0.
        Matcher m = Pattern.compile("(\\d+) (day|hr|min|sec)").matcher(countdown.getText());
        long seconds = 0;
        while (m.find()) {
            seconds += Long.parseLong(m.group(1)) * unit.get(m.group(2));
        }
        return seconds;
    }

    @Test
    public void cardFollowsStoredSubscriptionsAndOffer() throws Exception {
        CartActivityTest.login("o@x.in");
        home = Robolectric.setupActivity(HomeActivity.class);
        // With no us stored yet, home shows its one-month free card and no loading view.
        assertEquals(View.VISIBLE, home.findViewById(R.id.card_offers_1month_free).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_offers_loading).getVisibility());
        // The small card shows at once, without waiting for a reply.
        assertEquals(View.VISIBLE, shown(card(true), R.id.card_offers_small));

        subscribe(1, "2099-12-31 23:59:59");
        OffersCardFragment free = card(false);
        OffersCardFragment small = card(true);
        // Loading is visible right after commitNow, before the offer reply is handled; the wait
        // below then holds until the free-premium card appears.
        assertEquals(View.VISIBLE, shown(free, R.id.rl_offers_loading));
        waitFor(() -> shown(free, R.id.card_offers_free_premium) == View.VISIBLE);
        assertEquals("20%\nOFF", free.freePremiumPercentText.getText().toString());
        assertEquals(View.GONE, shown(free, R.id.rl_offers_loading));
        // The small card's text is set separately, so it gets its own wait.
        waitFor(() -> small.smallText.getText().toString().startsWith("20% OFF on Premium Membership.\nOffer Expires in "));
        // both countdowns lose one second a second of the clock, and stop with their card
        long[] before = {left(free.freePremiumLine2Text), left(small.smallText)};
        // Thread.sleep passes wall time, and idleFor runs the main looper for one second. The
        // checks below only bound each drop at 2 seconds; they do not require any drop.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(before[0] - left(free.freePremiumLine2Text) <= 2);
        assertTrue(before[1] - left(small.smallText) <= 2);
        // Removing with commitNow takes the free card off at once. Its text is then kept and must
        // not change while the looper runs two more seconds.
        home.getSupportFragmentManager().beginTransaction().remove(free).commitNow();
        String stopped = free.freePremiumLine2Text.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(stopped, free.freePremiumLine2Text.getText().toString());

        // With plan 2 stored, the next card skips loading and shows the small card with its text
        // already set, with no wait.
        subscribe(2, "2099-12-31 23:59:59");
        OffersCardFragment paid = card(false);
        assertEquals(View.GONE, shown(paid, R.id.rl_offers_loading));
        assertEquals(View.VISIBLE, shown(paid, R.id.card_offers_small));
        assertTrue(paid.smallText.getText().length() > 0);
    }

    @Test
    public void failedOfferShowsQuoteCard() throws Exception {
        CartActivityTest.login("o2@x.in");
        home = Robolectric.setupActivity(HomeActivity.class);
        subscribe(1, "2099-12-31 23:59:59");
        // Stopping the server before the card is added makes its offer request fail; finally
        // restarts the server for later tests.
        server.stop();
        try {
            OffersCardFragment f = card(false);
            // Waiting on the small card shows the fallback. The free-premium card stays hidden and
            // the small text is non-empty.
            waitFor(() -> shown(f, R.id.card_offers_small) == View.VISIBLE);
            assertEquals(View.GONE, shown(f, R.id.rl_offers_loading));
            assertEquals(View.GONE, shown(f, R.id.card_offers_free_premium));
            assertTrue(((TextView) f.getView().findViewById(R.id.card_offers_small_text)).length() > 0);
        } finally {
            startServer();
        }
    }
}
