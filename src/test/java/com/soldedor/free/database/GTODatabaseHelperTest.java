/*
 * Checks the database helper's subscription and result queries on the shared instance, using time
 * strings in SQL form.
 */
package com.soldedor.free.database;

import com.soldedor.free.entities.UserResult;
import com.soldedor.free.entities.us;
import com.soldedor.free.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GTODatabaseHelperTest {

    private final GTODatabaseHelper db = GTODatabaseHelper.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void activeSubscriptionsEndAfterTheTime() {
        for (String end : new String[]{"2024-01-01 00:00:00", "2024-03-01 00:00:00", "2024-06-01 00:00:00"}) {
            us s = new us();
            s.setPlanID(2);
            s.setEndTime(end);
            db.addSubscription(s);
        }
        // Only end times strictly after the given time count: 2024-01-01 and the equal 2024-03-01
        // are left out, leaving 2024-06-01.
        List<us> active = db.getAllActiveSubscriptions("2024-03-01 00:00:00");
        assertEquals(1, active.size());
        assertEquals("2024-06-01 00:00:00", active.get(0).getEndTime());
        assertEquals(2, active.get(0).getPlanID().intValue());
        db.deleteAllSubscriptions();
        assertTrue(db.getAllSubscriptions().isEmpty());
    }

    @Test
    public void scoresAndAttempts() {
        // An empty table gives the text 0 for both counts.
        assertEquals("0", db.getHighScore());
        assertEquals("0", db.getTotalAttempts());
        String now = Util.getCurrTimeInSqlFormat();
        // Example: now 2024-03-05 17:30:00 gives lastYear 2023-03-05 17:30:00 and otherMonth
        // 2024-04-05 17:30:00; in December, 12 % 12 + 1 gives January of the same year.
        int month = Integer.parseInt(now.substring(5, 7));
        String lastYear = (Integer.parseInt(now.substring(0, 4)) - 1) + now.substring(4);
        String otherMonth = now.substring(0, 5) + String.format("%02d", month % 12 + 1) + now.substring(7);
        db.addResultWithTimeStamp(new UserResult("Chemistry", 9, now));
        db.addResultWithTimeStamp(new UserResult("Chemistry", 25, lastYear));
        db.addResultWithTimeStamp(new UserResult("Biochemistry", -3, otherMonth));
        assertEquals("25", db.getTestHighScore("Chemistry"));
        assertEquals("2", db.getTotalTestAttempts("Chemistry"));
        assertEquals("-3", db.getTestHighScore("Biochemistry"));
        assertEquals("0", db.getTotalTestAttempts("Pharmacology"));
        assertEquals("25", db.getHighScore());
        assertEquals("3", db.getTotalAttempts());
        // Only the row at now counts as this month; lastYear shares the month but not the year, so
        // monthly attempts match on both month and year.
        assertEquals("1", db.getMonthlyAttempts());
    }
}
