/*
 * Runs the premium purchase in three steps. loadPrice asks the server for the price and any offer,
 * and it enables the pay button only on a good answer. A click re-checks the offer, asks the
 * server to create a payment and starts the gateway's checkout with the returned id.
 * onActivityResult maps the checkout's status and forwards it with that id to
 * PaymentStatusActivity before closing. offerId, offerEndTime and payID carry state between these
 * steps, and both requests reuse the one progressDialog field.
 */
package com.soldedor.free.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.paymentgateway.checkout.CheckoutActivity;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.entities.CreatePaymentResponse;
import com.soldedor.free.entities.UserDeviceRequest;
import com.soldedor.free.entities.PriceResponse;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.Constants;
import com.soldedor.free.util.FabricUtils;
import com.soldedor.free.util.Lapav;
import com.soldedor.free.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the premium price under the running offer and pays it through the gateway's checkout,
 * then hands the gateway's answer to PaymentStatusActivity.
 */
public class CartActivity extends AppCompatActivity implements View.OnClickListener {

    TextView priceView;
    Button payButton;
    /**
     * The offer the shown price includes; null when none runs.
     */
    Integer offerId;
    /**
     * End time of the offer from the last good price reply; onClick tests it before paying.
     */
    String offerEndTime;
    /**
     * Payment id from createPayment, kept so onActivityResult can pass it on; it is 0 until a
     * payment is created.
     */
    int payID;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        AnalyticsUtils.logScreenView(this, getClass().getSimpleName());
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        priceView = (TextView) findViewById(R.id.tv_cart_price);
        payButton = (Button) findViewById(R.id.btn_cart_pay_now);
        payButton.setOnClickListener(this);
        loadPrice();
    }

    /**
     * Builds the body both requests send: a UserDeviceRequest from Aprprf.gui() and Aprprf.gdi(),
     * turned into JSON by Gson and passed through Lapav(true).lapav.
     */
    private String payload() {
        return new Lapav(true).lapav(new Gson().toJson(new UserDeviceRequest(Aprprf.gui(), Aprprf.gdi())));
    }

    private void loadPrice() {
        // The button stays disabled until a good price reply arrives, so no payment starts for a
        // price the user has not seen. After an error or a failed call it stays off.
        payButton.setEnabled(false);
        progressDialog = ProgressDialog.show(this, null, "Loading price...", true, false);
        MyApplication.getApi().getPrice(payload()).enqueue(new Callback<PriceResponse>() {
            @Override
            public void onResponse(Call<PriceResponse> call, Response<PriceResponse> response) {
                PriceResponse price = response.body();
                // Boolean.TRUE.equals treats a null success flag as failure instead of unboxing
                // it.
                if (response.isSuccessful() && price != null && Boolean.TRUE.equals(price.getSuccess())) {
                    offerId = price.getOfferID();
                    offerEndTime = price.getEndTime();
                    // For a price of 499 with an offer, the text reads Premium Membership, then
                    // Price: Rs. 499, then an Offer valid till line with the readable end time and
                    // IST.
                    String text = "Premium Membership\nPrice: Rs. " + price.getPrice();
                    if (offerId != null) {
                        text += "\nOffer valid till " + Util.getReadableDateTime(offerEndTime) + " IST";
                    }
                    priceView.setText(text);
                    payButton.setEnabled(true);
                } else {
                    priceView.setText("Unable to get the price. Please try again later.");
                }
                dismissProgress();
            }

            @Override
            public void onFailure(Call<PriceResponse> call, Throwable t) {
                failed("getPrice", t);
            }
        });
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtils.logPayNowClicked(this, offerId);
        // If an offer is priced in but Util.cisiv no longer accepts its end time, a fresh price
        // load runs instead of paying, because the shown price may no longer apply.
        if (offerId != null && !Util.cisiv(offerEndTime)) {
            AnalyticsUtils.logOfferExpired(this, offerId);
            Toast.makeText(this, "The offer has ended. Price updated.", Toast.LENGTH_SHORT).show();
            loadPrice();
            return;
        }
        progressDialog = ProgressDialog.show(this, null, "Please wait...", true, false);
        MyApplication.getApi().createPayment(payload()).enqueue(new Callback<CreatePaymentResponse>() {
            @Override
            public void onResponse(Call<CreatePaymentResponse> call, Response<CreatePaymentResponse> response) {
                dismissProgress();
                // No checkout can start without a payID, so a reply that lacks one is treated like
                // a network error.
                if (response.isSuccessful() && response.body() != null && response.body().getPayID() != null) {
                    payID = response.body().getPayID();
                    // Request code 1 is not checked on return; onActivityResult treats any result
                    // as the checkout's answer.
                    startActivityForResult(new Intent(CartActivity.this, CheckoutActivity.class)
                            .putExtra(CheckoutActivity.EXTRA_ORDER_ID, payID), 1);
                } else {
                    Toast.makeText(CartActivity.this, R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CreatePaymentResponse> call, Throwable t) {
                failed("createPayment", t);
            }
        });
    }

    /**
     * Shared failure path for both requests: it closes the dialog, shows the no-internet message
     * and logs the api name with the throwable's message.
     */
    private void failed(String api, Throwable t) {
        dismissProgress();
        Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
        FabricUtils.logApiFailure(api, t.getMessage());
    }

    /**
     * Skips a finishing activity, since onDestroy dismisses a dialog that is still showing.
     */
    private void dismissProgress() {
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The gateway's answer (data may be null when it gave none); the server checks the status.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replacing a null result with an empty Intent makes the extras below read as null, so the
        // outcome falls to canceled.
        if (data == null) {
            data = new Intent();
        }
        String status = data.getStringExtra(CheckoutActivity.EXTRA_STATUS);
        // Only the exact STATUS_PAID string counts as success. resultCode is not consulted, and a
        // null status or any other value gives PAYMENT_CANCLED.
        int outcome = CheckoutActivity.STATUS_PAID.equals(status) ? Constants.PAYMENT_SUCCESS : Constants.PAYMENT_CANCLED;
        if (outcome == Constants.PAYMENT_SUCCESS) {
            AnalyticsUtils.logPaymentSuccess(this);
        } else {
            AnalyticsUtils.logPaymentCanceled(this, payID);
        }
        // The gateway's raw status, reference and error go on unchanged with payID, and finish
        // then removes the cart from the back stack.
        startActivity(new Intent(this, PaymentStatusActivity.class)
                .putExtra("payID", payID)
                .putExtra("GatewayRef", data.getStringExtra(CheckoutActivity.EXTRA_REFERENCE))
                .putExtra("Status", status)
                .putExtra("Error", data.getStringExtra(CheckoutActivity.EXTRA_ERROR)));
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // A dialog still up for a pending request goes with the screen, so no late reply has to
        // close it on a detached window.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }
}
