/*
 * Sets both key pairs through Aprprf, then checks that Lapav(false) and Lapav(true) give different
 * outputs for one text and that ughad inverts lapav for each.
 */
package com.soldedor.free.util;

import com.soldedor.free.core.Aprprf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LapavTest {

    @Test
    public void roundTripsWithBothKeyPairs() {
        Aprprf.sliv("Ab3De6Gh9Jk2Mn5P");
        Aprprf.slsk("zY8xW7vU6tS5rQ4p");
        String text = "{\"UserID\":7}";
        String byDefault = new Lapav(false).lapav(text);
        String byLive = new Lapav(true).lapav(text);
        assertTrue(byDefault, byDefault.matches("[0-9a-f]{32}"));
        assertNotEquals(byDefault, byLive);
        // The 12-character text comes back with four trailing spaces, 16 characters in all, and
        // lapav's 32 hex digits stand for 16 bytes.
        assertEquals(text + "    ", new Lapav(false).ughad(byDefault));
        assertEquals(text + "    ", new Lapav(true).ughad(byLive));
    }
}
