package com.soldedor.free.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldedor.free.AppTest;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.entities.eres;
import com.soldedor.free.util.Lapav;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class HOFActivityTest extends AppTest {

    @Test
    public void listsTopScorersThroughAdapter() throws Exception {
        int id = CartActivityTest.login("h@x.in");
        MyApplication.getApi().addResult(new Lapav(true).lapav(new Gson().toJson(new eres(40, "Pharmacology", id)))).execute();
        HOFActivity hof = Robolectric.setupActivity(HOFActivity.class);
        waitFor(() -> hof.hofList.getAdapter() != null);
        assertEquals("Hall of Fame\n\nThe highest scorers of each month.", hof.messageView.getText().toString());
        ListView list = hof.hofList;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Asha", ((TextView) row.findViewById(R.id.lv_winner_item_name)).getText().toString());
    }

    @Test
    public void failedAndOfflineRepliesShowMessage() throws Exception {
        CartActivityTest.login("h2@x.in");
        WinnersActivityTest.showsErrors(HOFActivity.class, R.id.tv_winners_msg, R.id.lv_winners,
                RuntimeEnvironment.getApplication().getString(R.string.no_internet));
    }
}
