/*
 * Robolectric tests of the winners screen, plus helpers that other screen tests reuse. shown opens
 * a screen and returns its message once loading ends, and showsErrors runs it first with the
 * network removed and then with the server stopped. rows flattens the list into text. The tests
 * check the loaded rows, the error messages, and that destroying the screen mid-load closes its
 * loading dialog.
 */
package com.soldedor.free.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldedor.free.AppTest;
import com.soldedor.free.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WinnersActivityTest extends AppTest {

    /**
     * Loading counts as over once the list is GONE or has an adapter, whichever ends the load; by
     * then no dialog may still be showing.
     */
    static String shown(Class<? extends Activity> screen, int msg, int list) {
        Activity a = Robolectric.setupActivity(screen);
        ListView l = a.findViewById(list);
        waitFor(() -> l.getVisibility() == View.GONE || l.getAdapter() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d == null || !d.isShowing());
        return ((TextView) a.findViewById(msg)).getText().toString();
    }

    /** Offline: no request, a connection message; server down: the given message. */
    static void showsErrors(Class<? extends Activity> screen, int msg, int list, String failed) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // The current network info is saved first so it can be put back; with none active, the
        // screen sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(shown(screen, msg, list).startsWith("Connection Error! \n"));
        shadowOf(cm).setActiveNetworkInfo(net);
        // server and startServer come from AppTest. The finally block restarts the server even if
        // the assertion fails, so later tests find it running.
        server.stop();
        try {
            assertEquals(failed, shown(screen, msg, list));
        } finally {
            startServer();
        }
    }

    /** The name, city and month of each row the screen's adapter shows. */
    static String rows(ListView list) {
        // Each row becomes name, city and month joined by ", " and ended with a newline; the
        // separator choice relies on the month id being last in the array. getView gets no
        // convertView, so each row is inflated afresh.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[]{R.id.lv_winner_item_name, R.id.lv_winner_item_city, R.id.lv_winner_item_month}) {
                b.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.lv_winner_item_month ? "\n" : ", ");
            }
        }
        return b.toString();
    }

    @Test
    public void showsPastMonthsWinnersAndFailedAndOfflineMessages() throws Exception {
        CartActivityTest.login("w@x.in");
        WinnersActivity winners = Robolectric.setupActivity(WinnersActivity.class);
        waitFor(() -> winners.winnersList.getAdapter() != null);
        assertTrue(winners.messageView.getText().toString().startsWith("Congratulations Winners !"));
        // most attempts of each past month in the stored history; this month's results count later
        assertEquals("Meera, Pune, October 2026\nAnil, Kochi, September 2026\n", rows(winners.winnersList));
        // Here the server-down case must show the no_internet string, unlike the updates screen's
        // connection text.
        showsErrors(WinnersActivity.class, R.id.tv_winners_msg, R.id.lv_winners,
                RuntimeEnvironment.getApplication().getString(R.string.no_internet));
    }

    @Test
    public void leavingWhileLoadingClosesTheDialog() throws Exception {
        CartActivityTest.login("w2@x.in");
        // create() runs only onCreate. The dialog read right after it is the one that screen
        // opened, and destroy must dismiss it.
        ActivityController<WinnersActivity> screen = Robolectric.buildActivity(WinnersActivity.class).create();
        Dialog loading = ShadowDialog.getLatestDialog();
        screen.destroy();
        assertFalse(loading.isShowing());
    }
}
