/*
 * Drives the address form after sign-in. A complete submit must store the fields locally and go
 * home, and it must survive a cleared install by being filled back into the form on the next
 * sign-in. Blank or bad fields must toast only the first failing field and store nothing, while
 * Skip still goes home. open signs in, discards the activities started during sign-in and builds a
 * new form into the form field that fill and submitSays act on.
 */
package com.soldedor.free.ui.activity;

import android.app.Application;
import android.widget.TextView;

import com.soldedor.free.AppTest;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressActivityTest extends AppTest {

    /**
     * The apostrophe and double quotes check that the address comes back unchanged after local
     * storage and the server round trip.
     */
    private static final String ADDRESS = "12 O'Neil \"Rd\"";
    private final Application app = RuntimeEnvironment.getApplication();
    private AddressActivity form;

    private AddressActivity open(String email) {
        signInAs(email);
        // Sign-in itself starts an activity. Without this clear, getNextStartedActivity would
        // return that one instead of the one the form starts.
        shadowOf(app).clearNextStartedActivities();
        return form = Robolectric.setupActivity(AddressActivity.class);
    }

    private void fill(int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private void submitSays(String toast) {
        form.findViewById(R.id.btn_addr_submit).performClick();
        // Only the latest toast is compared, so each call checks the message caused by this click.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitStoresAddress() {
        open("dev@mail.test");
        fill(R.id.et_addr_addr, ADDRESS);
        fill(R.id.et_addr_city, "Pune");
        fill(R.id.et_addr_state, "Maharashtra");
        fill(R.id.et_addr_mobile, "9876543210");
        form.findViewById(R.id.btn_addr_submit).performClick();
        // The submit finishes asynchronously; the test polls until Aprprf.gna() returns false
        // before checking where the form went.
        waitFor(() -> !Aprprf.gna());
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ADDRESS, Aprprf.gua());
        assertEquals("Maharashtra", Aprprf.gus());
        // the server kept it: signing in on a cleared install restores it into the form
        MyApplication.getInstance().clearApplicationData();
        open("dev@mail.test");
        assertEquals(ADDRESS, ((TextView) form.findViewById(R.id.et_addr_addr)).getText().toString());
        assertEquals("Pune", Aprprf.guc());
        assertEquals("9876543210", Aprprf.gum());
    }

    @Test
    public void emptyFieldsAreNamedThenSkip() {
        open("kim@mail.test");
        fill(R.id.et_addr_addr, "  ");
        // Each submit reports only the first failing field, so the fields are filled one at a time
        // in the order address, city, state, mobile.
        submitSays("Please enter Addresss");
        fill(R.id.et_addr_addr, "5 Lake Rd");
        submitSays("Please enter City");
        fill(R.id.et_addr_city, "Pune");
        submitSays("Please enter State");
        fill(R.id.et_addr_state, "MH");
        // " 98765 " holds five digits between spaces, and the form rejects it with the
        // mobile-number toast rather than an empty-field one.
        fill(R.id.et_addr_mobile, " 98765 ");
        submitSays("Incorrect Mobile No.");
        assertNull(shadowOf(app).getNextStartedActivity());
        // After four rejected submits no address has been saved, and Aprprf.gna() still returns
        // true until Skip is pressed.
        assertEquals("", Aprprf.gua());
        assertTrue(Aprprf.gna());
        form.findViewById(R.id.btn_addr_skip).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Aprprf.gna());
    }
}
