/*
 * Tests the checkout flow of CartActivity. login calls the key fetch and validate_user directly
 * and saves the reply into Aprprf. openCart then waits for the pay button, payNow captures the
 * CheckoutActivity request, and status feeds a result back and returns the PaymentStatusActivity
 * text. One test forces the offer to expire and lets the unpaid gateway return its own result. The
 * other injects a paid result and checks the stored subscription.
 */
package com.soldedor.free.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.paymentgateway.checkout.CheckoutActivity;
import com.soldedor.free.AppTest;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.MessageResponse;
import com.soldedor.free.entities.ValidateUserRequest;
import com.soldedor.free.entities.us;
import com.soldedor.free.entities.ValidateUserData;
import com.soldedor.free.util.Lapav;
import com.soldedor.free.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartActivityTest extends AppTest {

    CartActivity cart;
    Button pay;

    /** Signs a user in with the API stand-in and stores what LoginActivity stores. */
    public static int login(String email) throws Exception {
        // Lapav(false) is used here, before any key is stored; Lapav(true) is used for
        // validate_user only after sliv and slsk have saved this reply's values.
        MessageResponse iv = MyApplication.getApi().ivChaNumberGheunYe(new Lapav(false).lapav(Util.appChaPuravaAn())).execute().body();
        Aprprf.sliv(iv.getMessage().getIv());
        Aprprf.slsk(iv.getMessage().getK());
        ValidateUserData user = MyApplication.getApi().validateUser(new Lapav(true).lapav(new Gson().toJson(
                new ValidateUserRequest(email, "Asha", "", "", "tkn", "dev1")))).execute().body().getMessage();
        Aprprf.sui(user.getUserInfo().getUserID());
        Aprprf.suic(user.getUserInfo().getInviteCode());
        Aprprf.sun("Asha");
        Aprprf.sdi("dev1");
        // Returns Aprprf.gui() after sui stored the validated user ID, so other tests, such as
        // HOFActivityTest, can post results under it.
        return Aprprf.gui();
    }

    private void openCart() throws Exception {
        login("c@x.in");
        cart = Robolectric.setupActivity(CartActivity.class);
        pay = cart.findViewById(R.id.btn_cart_pay_now);
        // Polls pay::isEnabled until it returns true, so later clicks reach an enabled button.
        waitFor(pay::isEnabled);
    }

    private Intent payNow() {
        pay.performClick();
        // The checkout start happens asynchronously, so the test polls with peek, which leaves the
        // entry in place, before get removes it below.
        waitFor(() -> shadowOf(cart).peekNextStartedActivityForResult() != null);
        Intent checkout = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        return checkout;
    }

    private String status(Intent checkout, int resultCode, Intent result) {
        // After receiving the result, the cart must start PaymentStatusActivity and finish itself,
        // whatever the outcome.
        shadowOf(cart).receiveResult(checkout, resultCode, result);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertTrue(cart.isFinishing());
        // The status screen is built from the intent the cart started, so the extras the cart
        // passes decide the text it shows.
        PaymentStatusActivity ps = Robolectric.buildActivity(PaymentStatusActivity.class, next).setup().get();
        TextView text = ps.findViewById(R.id.tv_payment_status);
        waitFor(() -> text.length() > 0);
        return text.getText().toString();
    }

    @Test
    public void endedOfferReloadsPriceAndUnpaidGatewayFails() throws Exception {
        openCart();
        String price = ((TextView) cart.findViewById(R.id.tv_cart_price)).getText().toString();
        // Only the price and the text up to "Offer valid till " are fixed; the end time that
        // follows is not checked.
        assertTrue(price, price.startsWith("Premium Membership\nPrice: Rs. 400\nOffer valid till "));
        // The count of OfferExpired events is taken before the forced expiry, so the wait below
        // can see exactly when a new one is pushed.
        long expired = HomeActivityTest.pushed("OfferExpired");
        // Writing a past end time straight into offerEndTime makes the next Pay tap treat the
        // offer as over instead of opening checkout.
        cart.offerEndTime = "2020-01-31 23:59:59";
        pay.performClick();
        assertEquals("The offer has ended. Price updated.", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isEnabled());
        // The button comes back only after the price is reloaded, and no checkout has been started
        // in the meantime.
        waitFor(() -> pay.isEnabled() && HomeActivityTest.pushed("OfferExpired") > expired);
        assertNull(shadowOf(cart).getNextStartedActivityForResult());
        Intent request = payNow();
        // The gateway screen runs on the real request with nothing paid, so its own result code
        // and intent are what the cart receives.
        Activity checkout = Robolectric.buildActivity(CheckoutActivity.class, request).setup().get();
        assertEquals("Payment Failed!", status(request, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent()));
        assertTrue(GTODatabaseHelper.getInstance(cart).getAllSubscriptions().isEmpty());
    }

    @Test
    public void paidResultStoresSubscription() throws Exception {
        openCart();
        assertEquals("Payment Success!", status(payNow(), Activity.RESULT_OK, new Intent()
                .putExtra(CheckoutActivity.EXTRA_STATUS, CheckoutActivity.STATUS_PAID)
                .putExtra(CheckoutActivity.EXTRA_REFERENCE, "REF-1")));
        List<us> subs = GTODatabaseHelper.getInstance(cart).getAllSubscriptions();
        assertEquals(1, subs.size());
        // The paid result stores one subscription with plan ID 2, and Util.cisiv must return true
        // for its end time.
        assertEquals(2, (int) subs.get(0).getPlanID());
        assertTrue(Util.cisiv(subs.get(0).getEndTime()));
    }
}
