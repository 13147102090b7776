/*
 * Robolectric test of the premium screen. It opens the screen once with no invite code and no us
 * rows stored. It opens it again after setting a code and storing one us that has ended and one
 * still valid. Each time it checks the invite text, the share button and the cards, and last that
 * the buy button launches the cart.
 */
package com.soldedor.free.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.soldedor.free.AppTest;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.us;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PremiumMembershipActivityTest extends AppTest {

    /**
     * Adds a us with the given plan ID and end time, in SQL form, through the database helper;
     * SettingsActivityTest and OffersCardFragmentTest reuse it.
     */
    public static void subscribe(int plan, String endTime) {
        us s = new us();
        s.setPlanID(plan);
        s.setEndTime(endTime);
        GTODatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).addSubscription(s);
    }

    @Test
    public void showsMembershipsAndInviteLinkThenOpensCart() {
        // With neither a code nor any us stored, the free-premium card shows and the invite text
        // falls back to an error message with sharing disabled.
        PremiumMembershipActivity premium = Robolectric.setupActivity(PremiumMembershipActivity.class);
        assertEquals(View.VISIBLE, premium.cardGetFreePremium.getVisibility());
        assertEquals("OOPS! Invalid InviteCode.", premium.tvInviteLink.getText().toString());
        assertFalse(premium.btnShareLink.isEnabled());

        Aprprf.suic("AB12CD");
        subscribe(1, "2020-01-31 23:59:59");
        subscribe(2, "2099-12-31 23:59:59");
        // setupActivity builds a fresh instance, so this screen reads the newly stored code and
        // rows; the first instance is not reused.
        premium = Robolectric.setupActivity(PremiumMembershipActivity.class);
        assertEquals("gtoinvite://AB12CD", premium.tvInviteLink.getText().toString());
        assertTrue(premium.btnShareLink.isEnabled());
        assertEquals(View.GONE, premium.cardGetFreePremium.getVisibility());
        TextView free = premium.findViewById(R.id.tv_subscribe_free_premium);
        // Plan 1's past end time is reported on the free label and plan 2's future one on the paid
        // card, both in the day, short month, year and 12-hour form that UtilTest checks, plus
        // IST.
        assertEquals("Your membership has expired on 31 Jan 2020, 11:59 PM IST", free.getText().toString());
        assertEquals(View.VISIBLE, premium.cardPaidPremium.getVisibility());
        assertEquals("Your membership is valid till 31 Dec 2099, 11:59 PM IST", premium.tvPaidPremium.getText().toString());

        // getNextStartedActivity pops the intent the click fired; only its target class is
        // checked, not its extras.
        premium.btnBuyPremium.performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());
    }
}
