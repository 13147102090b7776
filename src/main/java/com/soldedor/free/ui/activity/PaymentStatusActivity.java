/*
 * Reports how a payment ended. The gateway values from the launching intent are sent to the server
 * once in onCreate, and the reply chooses one of three displays. A confirmed transaction shows
 * success and replaces the stored subscriptions with the server's list. Any other reply shows
 * failure and logs the gateway values, while a network failure shows a pending state. A progress
 * dialog that cannot be cancelled covers the wait, and whichever callback runs closes it.
 */
package com.soldedor.free.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.UpdatePaymentRequest;
import com.soldedor.free.entities.UpdatePaymentResponse;
import com.soldedor.free.entities.us;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.Lapav;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentStatusActivity extends AppCompatActivity {

	ProgressDialog progressDialog;
	TextView statusText;
	ImageView statusIcon;
	TextView messageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_status);
		showProgress("Verifying Payment Status...");
		// A missing payID arrives as 0, and missing string extras arrive as null; all of them are
		// sent to the server unchanged.
		final int payID = getIntent().getIntExtra("payID", 0);
		final String gatewayRef = getIntent().getStringExtra("GatewayRef");
		final String status = getIntent().getStringExtra("Status");
		final String error = getIntent().getStringExtra("Error");
		statusIcon = (ImageView) findViewById(R.id.iv_payment_status);
		statusText = (TextView) findViewById(R.id.tv_payment_status);
		messageText = (TextView) findViewById(R.id.tv_payment_message);
		// The request JSON is passed through Lapav before it is sent.
		Call<UpdatePaymentResponse> call = MyApplication.getApi().updatePayment(new Lapav(true).lapav(new Gson().toJson(new UpdatePaymentRequest(Aprprf.gui(), payID, gatewayRef, status, error))));
		call.enqueue(new Callback<UpdatePaymentResponse>() {
			@Override
			public void onResponse(Call<UpdatePaymentResponse> call, Response<UpdatePaymentResponse> response) {
				// Only a present body, a present message and a true transaction flag select
				// success; the HTTP status itself is not checked.
				if (response != null && response.body() != null && response.body().getMessage() != null && response.body().getMessage().getTransaction_success()) {
					statusText.setText("Payment Success!");
					statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.material_green));
					messageText.setText("Congratulations! You have taken a great step towards your success.\n" +
							"Practice unlimited tests and enjoy unlimited answers keys without any limitations and answers.\n" +
							"\n" +
							"Examplify team wishes you great success ahead.");
					statusIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_payment_success));
					// Deletes first and then re-adds, so the local table ends up holding exactly
					// the server's list, or nothing if that list is null or empty.
					GTODatabaseHelper.getInstance(getApplicationContext()).deleteAllSubscriptions();
					if (response.body().getMessage().getSubscriptions() != null && !response.body().getMessage().getSubscriptions().isEmpty()) {
						for (us subscription : response.body().getMessage().getSubscriptions()) {
							GTODatabaseHelper.getInstance(getApplicationContext()).addSubscription(subscription);
						}
					}
				} else {
					// Logs the gateway values together with the user's name and id, so a failed
					// payment can be traced afterwards.
					Answers.getInstance().logCustom(new CustomEvent("Payment Failed")
							.putCustomAttribute("payID", payID)
							.putCustomAttribute("GatewayRef", gatewayRef)
							.putCustomAttribute("Status", status)
							.putCustomAttribute("Error", error)
							.putCustomAttribute("Name", Aprprf.gun())
							.putCustomAttribute("ID", Aprprf.gui()));
					statusText.setText("Payment Failed!");
					statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
					messageText.setText("OOPS! Don't worry, this happens to the best of us.\n" +
							"Please try again to complete your payment.\n" +
							"If money was deducted from your account, it will be refunded to your account within 4 working days.\n" +
							"If you don't receive your amount within 4 working days please contact us.");
					statusIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_payment_failed));
				}
				hideProgress();
			}

			@Override
			public void onFailure(Call<UpdatePaymentResponse> call, Throwable t) {
				// No server reply means the outcome is unknown, so this branch reports a pending
				// payment rather than a failure.
				Answers.getInstance().logCustom(new CustomEvent("Payment Pending")
						.putCustomAttribute("payID", payID)
						.putCustomAttribute("GatewayRef", gatewayRef)
						.putCustomAttribute("Status", status)
						.putCustomAttribute("Error", error)
						.putCustomAttribute("Exception", "" + t.getMessage())
						.putCustomAttribute("Name", Aprprf.gun())
						.putCustomAttribute("ID", Aprprf.gui()));
				statusText.setText("Payment Status: Pending");
				statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.material_orange_dark));
				statusIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_payment_pending));
				messageText.setText("We are unable to get the status of this payment from the bank.\n" +
						"Please contact us from your registered email so that we can get this issue resolved as soon as possible.");
				hideProgress();
			}
		});
		AnalyticsUtils.logScreenView(this, getClass().getSimpleName());
	}

	/**
	 * If a dialog is already showing, only its message changes, so repeated calls never stack
	 * dialogs.
	 */
	private void showProgress(String msg) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.setMessage(msg);
		} else {
			progressDialog = new ProgressDialog(PaymentStatusActivity.this);
			progressDialog.setMessage(msg);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * Clearing the field lets the next showProgress build a new dialog. The step is skipped while
	 * finishing, which leaves onDestroy to close the dialog.
	 */
	private void hideProgress() {
		if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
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
