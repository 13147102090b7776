/*
 * Checks the Hall of Fame screen. After a score is posted for a fresh user, the list must show
 * that user's row for the current month above the two stored history rows, as read by
 * WinnersActivityTest.rows. Error and offline replies are checked through
 * WinnersActivityTest.showsErrors, using the winners message and list IDs and the no_internet
 * string.
 */
package com.soldedor.free.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.soldedor.free.AppTest;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.entities.ResultRequest;
import com.soldedor.free.util.Lapav;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

public class HOFActivityTest extends AppTest {

    @Test
    public void listsTopScorersThroughAdapter() throws Exception {
        int id = CartActivityTest.login("h@x.in");
        // Score 40 in Pharmacology is posted under the ID login returned, before the screen is
        // opened, so the current month has an entry.
        MyApplication.getApi().addResult(new Lapav(true).lapav(new Gson().toJson(new ResultRequest(40, "Pharmacology", id)))).execute();
        HOFActivity hof = Robolectric.setupActivity(HOFActivity.class);
        // The adapter is set only after the reply is handled, so its presence shows the list is
        // filled.
        waitFor(() -> hof.hofList.getAdapter() != null);
        assertEquals("Hall of Fame\n\nThe highest scorers of each month.", hof.messageView.getText().toString());
        ListView list = hof.hofList;
        assertEquals(View.VISIBLE, list.getVisibility());
        // the highest total score of each month, this one's and the stored history's
        String month = YearMonth.now(ZoneId.of("Asia/Kolkata")).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH));
        // The new row shows "Asha" and an empty second field, matching the name and blank fields
        // that login sent in ValidateUserRequest.
        assertEquals("Asha, , " + month + "\nRavi, Jaipur, October 2026\nAnil, Kochi, September 2026\n", WinnersActivityTest.rows(list));
    }

    @Test
    public void failedAndOfflineRepliesShowMessage() throws Exception {
        CartActivityTest.login("h2@x.in");
        WinnersActivityTest.showsErrors(HOFActivity.class, R.id.tv_winners_msg, R.id.lv_winners,
                RuntimeEnvironment.getApplication().getString(R.string.no_internet));
    }
}
