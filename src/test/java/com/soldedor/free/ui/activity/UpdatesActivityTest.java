/*
 * Robolectric test of the updates screen. After login it waits for the list adapter and checks
 * that there are three rows and the first row's name. It then runs WinnersActivityTest's offline
 * and server-down checks on this screen.
 */
package com.soldedor.free.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldedor.free.AppTest;
import com.soldedor.free.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class UpdatesActivityTest extends AppTest {

    @Test
    public void listsNotesThenShowsErrors() throws Exception {
        CartActivityTest.login("u@x.in");
        UpdatesActivity updates = Robolectric.setupActivity(UpdatesActivity.class);
        ListView list = updates.updatesList;
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("New questions", ((TextView) row.findViewById(R.id.lv_updates_item_name)).getText().toString());
        // showsErrors checks the offline case only by prefix, and expects this exact text when the
        // server is down, so both cases show the same connection message here.
        WinnersActivityTest.showsErrors(UpdatesActivity.class, R.id.tv_updates_msg, R.id.lv_updates,
                "Connection Error! \nPlease make sure Internet connection is available.");
    }
}
