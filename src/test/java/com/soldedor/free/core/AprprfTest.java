/*
 * Checks that Aprprf's getters return their defaults on fresh preferences, report values after
 * they are set, and return to the defaults after clearAll.
 */
package com.soldedor.free.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AprprfTest {

    @Test
    public void defaultsWhenUnsetAndAfterClearAll() {
        // Runs before any setter, so the defaults are read from preferences with nothing stored.
        assertDefaults();
        Aprprf.sui(5);
        Aprprf.slavc(3);
        Aprprf.sna(false);
        Aprprf.sun("Asha");
        Aprprf.slsk("k");
        assertEquals(5, Aprprf.gui().intValue());
        assertEquals("Asha", Aprprf.gun());
        assertFalse(Aprprf.gna());
        // clearAll must reset every listed value, including slavc and slsk, which are checked only
        // through the defaults.
        Aprprf.clearAll();
        assertDefaults();
    }

    private static void assertDefaults() {
        assertEquals(0, Aprprf.gui().intValue());
        assertEquals(0, Aprprf.glavc().intValue());
        assertTrue(Aprprf.gna());
        for (Supplier<String> g : Arrays.<Supplier<String>>asList(Aprprf::gun, Aprprf::gue, Aprprf::guiu,
                Aprprf::gua, Aprprf::guc, Aprprf::gus, Aprprf::gum, Aprprf::guic, Aprprf::guib, Aprprf::ggui,
                Aprprf::gdi, Aprprf::gal, Aprprf::gliv, Aprprf::glsk)) {
            assertEquals("", g.get());
        }
    }
}
