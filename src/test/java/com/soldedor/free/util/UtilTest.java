/*
 * Robolectric tests of Util's time helpers, its string escaping, and the cifs check over lists of
 * us built by the sub helper.
 */
package com.soldedor.free.util;

import com.soldedor.free.entities.us;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void timesAreIstInSqlForm() throws Exception {
        String now = Util.getCurrTimeInSqlFormat();
        assertTrue(now, now.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(Math.abs(Util.converstStringToMillisec(now) - System.currentTimeMillis()) < 5000);
        // Times are read in IST, UTC+5:30, so the epoch's local clock time of 05:30 parses to 0
        // ms.
        assertEquals(0, Util.converstStringToMillisec("1970-01-01 05:30:00"));
        assertThrows(ParseException.class, () -> Util.converstStringToMillisec("soon"));
        // A 17:30 input reads back as 05:30 PM, with a two-digit day, a short month name and a
        // 12-hour clock.
        assertEquals("05 Mar 2024, 05:30 PM", Util.getReadableDateTime("2024-03-05 17:30:00"));
        // Unparseable input comes back unchanged instead of throwing, unlike
        // converstStringToMillisec.
        assertEquals("soon", Util.getReadableDateTime("soon"));
        // cisiv is true for an end time still ahead and false for one already past.
        assertTrue(Util.cisiv("2999-01-01 00:00:00"));
        assertFalse(Util.cisiv("2000-01-01 00:00:00"));
        // Each backslash, single quote and double quote gains a leading backslash; other
        // characters stay as they are.
        assertEquals("a\\\\b\\'c\\\"d", Util.escapeString("a\\b'c\"d"));
    }

    @Test
    public void freePlanUnlessValidPaidSubscription() {
        List<us> subs = new ArrayList<>();
        // cifs is true for no rows, for a free-plan row and for an expired plan 2; adding a plan 2
        // that ends in the future makes it false.
        assertTrue(Util.cifs(Collections.emptyList()));
        subs.add(sub(Constants.PLAN_1M_FREE, "2999-01-01 00:00:00"));
        subs.add(sub(2, "2000-01-01 00:00:00"));
        assertTrue(Util.cifs(subs));
        subs.add(sub(2, "2999-01-01 00:00:00"));
        assertFalse(Util.cifs(subs));
    }

    private static us sub(int plan, String end) {
        us s = new us();
        s.setPlanID(plan);
        s.setEndTime(end);
        return s;
    }
}
