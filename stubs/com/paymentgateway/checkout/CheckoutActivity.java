// Stand-in for the payment gateway's checkout screen: it takes no payment and answers every order unpaid at once.
package com.paymentgateway.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CheckoutActivity extends Activity {

    /** In: the merchant's order (payment) id, an int. */
    public static final String EXTRA_ORDER_ID = "checkout_order_id";
    /** Out: the payment status, STATUS_PAID or STATUS_FAILED. */
    public static final String EXTRA_STATUS = "checkout_status";
    /** Out: the gateway's reference of the attempt. */
    public static final String EXTRA_REFERENCE = "checkout_reference";
    /** Out: why the payment did not go through. */
    public static final String EXTRA_ERROR = "checkout_error";
    public static final String STATUS_PAID = "PAID";
    public static final String STATUS_FAILED = "FAILED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent()
                .putExtra(EXTRA_STATUS, STATUS_FAILED)
                .putExtra(EXTRA_REFERENCE, "REF-" + getIntent().getIntExtra(EXTRA_ORDER_ID, 0) + "-" + System.currentTimeMillis())
                .putExtra(EXTRA_ERROR, "Payment not completed"));
        finish();
    }
}
