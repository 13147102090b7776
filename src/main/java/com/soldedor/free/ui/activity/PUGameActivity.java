/*
 * Runs a timed exam that shows one question at a time. Each question is fetched from the server
 * and shown with four options and a sixty-second countdown, and the countdown's finish handler is
 * where every answer is judged. A correct choice adds four marks and fetches the next question. A
 * wrong choice, or a timeout with nothing chosen, submits the score; the server's reply then
 * replaces the stored subscriptions and saves the result before the result screen opens. Users
 * with no active subscription also get banner and interstitial ads, and a loaded interstitial
 * plays before the result screen.
 */
package com.soldedor.free.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.AddResultResponse;
import com.soldedor.free.entities.UserDeviceRequest;
import com.soldedor.free.entities.ResultRequest;
import com.soldedor.free.entities.PUResponse;
import com.soldedor.free.entities.UserResult;
import com.soldedor.free.entities.us;
import com.soldedor.free.ui.fragments.OffersCardFragment;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.FabricUtils;
import com.soldedor.free.util.Lapav;
import com.soldedor.free.util.Util;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PUGameActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Created only when no active subscription exists, so it stays null for subscribed users.
	 */
	InterstitialAd interstitialAd;
	/**
	 * Shared by the question fetch and the submission; each of them builds a fresh dialog and
	 * assigns it here.
	 */
	ProgressDialog progressDialog;

	TextView questionNoText;
	TextView examTypeText;
	TextView timeText;
	Button nextButton;
	Button clearButton;
	Button quitButton;
	RadioGroup optionsGroup;
	TextView questionText;
	ImageView questionImage;
	RadioButton option1Button;
	RadioButton option2Button;
	RadioButton option3Button;
	RadioButton option4Button;
	/**
	 * Count of questions actually received from the server. It stays 0 until the first reply
	 * arrives and rises by one per successful fetch.
	 */
	int questionIndex;
	CountDownTimer countDownTimer;
	/**
	 * True only during a Next press, so the finish handler can tell a button press from a real
	 * timeout.
	 */
	boolean nextPressed = false;
	/**
	 * The server's answer text, compared to the label of the checked option, so it must equal one
	 * option string exactly.
	 */
	String correctAnswer = null;
	int score = 0;
	String examName = null;
	/**
	 * Set once the exam ends after more than ten questions were served; it is passed to the result
	 * screen.
	 */
	boolean scoreAboveTen = false;
	boolean started = false;
	/**
	 * Cleared in both subscribed branches, so only users without an active subscription see the
	 * interstitial.
	 */
	boolean showInterstitial = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pugame);

		AnalyticsUtils.logScreenView(getApplicationContext(),getClass().getSimpleName());

		started = true;
		questionNoText = (TextView) findViewById(R.id.tv_PU_exam_qno);
		examTypeText = (TextView) findViewById(R.id.tv_PU_exam_type);
		quitButton = (Button) findViewById(R.id.btn_PU_exam_quit);
		clearButton = (Button) findViewById(R.id.btn_PU_exam_clear);
		nextButton = (Button) findViewById(R.id.btn_PU_exam_next);
		clearButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		quitButton.setOnClickListener(this);
		optionsGroup = (RadioGroup) findViewById(R.id.rg_PU_text_ans);
		questionIndex = 0;
		questionText = (TextView) findViewById(R.id.tv_PU_exam_question_text);
        questionImage = (ImageView) findViewById(R.id.iv_PU_exam_question_image);
		option1Button = (RadioButton) findViewById(R.id.rb_PU_text_op1);
		option2Button = (RadioButton) findViewById(R.id.rb_PU_text_op2);
		option3Button = (RadioButton) findViewById(R.id.rb_PU_text_op3);
		option4Button = (RadioButton) findViewById(R.id.rb_PU_text_op4);
		// Without extras, examName stays null and is sent that way with the result and the
		// result-screen intent.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			examName = extras.getString("EXAMNAME");
			examTypeText.setText(examName);
		}
		timeText = (TextView) findViewById(R.id.tv_PU_exam_time);
		// Sixty seconds per question, ticking once a second. For example, 42,500 ms left shows 42,
		// and the modulo keeps the shown value within 0 to 59.
		countDownTimer = new CountDownTimer(60000, 1000) {
			public void onTick(long millisUntilFinished) {
				timeText.setText(String.valueOf(millisUntilFinished / 1000 % 60));
			}

			// Runs both on a real timeout and when the Next button calls it directly, so every
			// answer is judged here.
			public void onFinish() {
				if (optionsGroup.getCheckedRadioButtonId() != -1) {
					// An answer given with Next ends this countdown; the next question starts it again.
					cancel();
					int selectedOptionId = optionsGroup.getCheckedRadioButtonId();
					RadioButton radioButton = (RadioButton) findViewById(selectedOptionId);
					String userSelectedOptionText = radioButton.getText().toString();
					// An exact string match, so any difference in case or spacing from the stored
					// answer counts as wrong.
					if (correctAnswer.equals(userSelectedOptionText)) {
						// Four marks per correct answer; a wrong answer ends the exam
						score = score + 4;
						if (!isFinishing())
							loadNextQuestion();
					} else if (!isFinishing())
						submitExam();
				} else if (nextPressed)
					Toast.makeText(getApplicationContext(), "Please select Answer", Toast.LENGTH_SHORT).show();
				else
					submitExam();
			}
		};

		// Shows 0 until the first question arrives and the counter moves to 1.
		updateQuestionNumber();
		loadNextQuestion();
		// Today's active subscriptions decide the ad setup: an empty or null list loads both ads,
		// and any other list turns the interstitial off.
		List<us> todaySubscription = GTODatabaseHelper.getInstance(getApplicationContext()).getAllActiveSubscriptions(Util.getCurrTimeInSqlFormat());
		if (todaySubscription == null || todaySubscription.isEmpty()) {
			interstitialAd = new InterstitialAd(PUGameActivity.this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.pu_full_ad_unit_id));

			AdRequest interstitialAdRequest = new AdRequest.Builder().
					addTestDevice(getResources().getString(R.string.debug_device_id))
					.build();
			interstitialAd.loadAd(interstitialAdRequest);

			final AdView mAdView = (AdView) findViewById(R.id.PUAdView);
			AdRequest adRequest = new AdRequest.Builder().
					addTestDevice(getResources().getString(R.string.debug_device_id))
					.build();
			mAdView.loadAd(adRequest);
		} else if (Util.cifs(todaySubscription)){
			if (savedInstanceState == null)
				showOffersBanner();
			showInterstitial = false;
		}else {
			showInterstitial = false;
		}

	}

	/**
	 * Does nothing if the layout has no container for the fragment.
	 */
	private void showOffersBanner() {
		if (findViewById(R.id.pu_offer_fragment_container) != null) {
			OffersCardFragment fragment = new OffersCardFragment();
			fragment.showSmallBanner(true);
			getSupportFragmentManager().beginTransaction().add(R.id.pu_offer_fragment_container, fragment).commit();
		}
	}

	/**
	 * Blocks input with a dialog that cannot be cancelled, then posts the user and device ids,
	 * passed through Lapav, to fetch one question. Any reply without a usable message is treated
	 * as a device conflict, whose OK button closes the exam; a network failure closes it at once.
	 */
	private void loadNextQuestion() {
		progressDialog = new ProgressDialog(PUGameActivity.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Downloading Next Question...");
		progressDialog.show();
		Lapav encrypt = new Lapav(true);
		Gson gson = new Gson();
		Call<PUResponse> call = MyApplication.getApi().getPU(encrypt.lapav(gson.toJson(new UserDeviceRequest(Aprprf.gui(), Aprprf.gdi()))));
		call.enqueue(new Callback<PUResponse>() {
			@Override
			public void onResponse(Call<PUResponse> call, Response<PUResponse> response) {

				if (response != null && response.isSuccessful() && response.body() != null && response.body().getMessage() != null) {
					Aprprf.sst("" + response.body().getServerTime());
					// The counter moves only on a usable reply, so the number shown matches
					// questions actually served.
					questionIndex++;
					updateQuestionNumber();
					questionText.setText(response.body().getMessage().getQuestion());
					option1Button.setText(response.body().getMessage().getOption1());
					option2Button.setText(response.body().getMessage().getOption2());
					option3Button.setText(response.body().getMessage().getOption3());
					option4Button.setText(response.body().getMessage().getOption4());
					correctAnswer = response.body().getMessage().getAnswer();
					// Clears the previous choice; otherwise the old check would be judged against
					// the new answer.
					optionsGroup.clearCheck();
					nextPressed = false;
                    // The image is shown only when the string is non-blank and not the literal
                    // "NULL". Otherwise the view is hidden so an earlier image does not stay on
                    // screen.
                    if (response.body().getMessage().getImage() != null && !response.body().getMessage().getImage().trim().isEmpty() && !response.body().getMessage().getImage().equals("NULL")) {
                        questionImage.setVisibility(View.VISIBLE);
                        // Fits the image within 300 by 225 dp; onlyScaleDown leaves smaller images
                        // at their own size.
                        Picasso.get().load(response.body().getMessage().getImage()).
								resize(Util.convDpToPx(questionImage.getContext(), 300), Util.convDpToPx(questionImage.getContext(), 225)).onlyScaleDown().into(questionImage);
                    } else {
                        questionImage.setVisibility(View.GONE);
                    }
					// The countdown restarts only once the question is on screen, so download time
					// is not counted against the user.
					countDownTimer.start();
				} else {
					FabricUtils.logDeviceConflict("getPU");
					AlertDialog.Builder builder;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						builder = new AlertDialog.Builder(PUGameActivity.this, android.R.style.Theme_Material_Dialog_Alert);
					} else {
						builder = new AlertDialog.Builder(PUGameActivity.this);
					}
					builder.setTitle("Device Conflict!")
							.setMessage("We have detected that your account was logged in from another device.\nPlease re-login into your account to appear for tests.")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									Toast.makeText(PUGameActivity.this, "Please login again.", Toast.LENGTH_SHORT).show();
									finish();
								}
							})
							.setIcon(android.R.drawable.ic_dialog_alert)
							.show();
				}
				// Skipped while finishing; onDestroy closes the dialog in that case.
				if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onFailure(Call<PUResponse> call, Throwable t) {
				if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(PUGameActivity.this, "Connection Failed!", Toast.LENGTH_SHORT).show();
				finish();
				FabricUtils.logApiFailure("getPU", t.getMessage());
			}
		});
	}

	/**
	 * Marks the above-ten flag and posts the score. For example, a wrong answer on question 12
	 * leaves questionIndex at 12 and score at 44 from eleven correct answers, so scoreAboveTen
	 * becomes true.
	 */
	private void submitExam() {
		Answers.getInstance().logCustom(new CustomEvent("Submit PU"));
		if (questionIndex > 10) {
			scoreAboveTen = true;
		}
		progressDialog = new ProgressDialog(PUGameActivity.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Calculating Score...");
		progressDialog.show();
		sendResult();
	}

	private void sendResult() {
		Lapav encrypt = new Lapav(true);
		Gson gson = new Gson();
		// Sends the accumulated score, the exam name from the intent and the user id, passed
		// through Lapav.
		ResultRequest resultRequest = new ResultRequest(score, examName, Aprprf.gui());
		Call<AddResultResponse> call = MyApplication.getApi().addResult(encrypt.lapav(gson.toJson(resultRequest)));
		call.enqueue(new Callback<AddResultResponse>() {
			@Override
			public void onResponse(Call<AddResultResponse> call, Response<AddResultResponse> response) {
				// The dialog stays up with a new message while showResult writes to the database.
				progressDialog.setMessage("Submitting Exam...");
				// Counts as success only when the body's success flag is true; anything else shows
				// the no-internet toast.
				if (response!= null && response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
					showResult(response);
				} else {
					Crashlytics.log("API onFailure addResult Mock : response null");
					if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					Toast.makeText(PUGameActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<AddResultResponse> call, Throwable t) {
				Crashlytics.log("API onFailure addResult PU : " + t.getMessage());
				if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(PUGameActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
				FabricUtils.logApiFailure("addResult", t.getMessage());
			}
		});
	}

	/**
	 * Assumes the reply body and message are present, which the caller's success check ensures for
	 * the body. The stored subscriptions are cleared and rebuilt from the server list, so a null
	 * or empty list leaves none stored.
	 */
	private void showResult(final Response<AddResultResponse> response) {
		final String serverTime = "" + response.body().getMessage().getServertime();
		GTODatabaseHelper.getInstance(getApplicationContext()).deleteAllSubscriptions();
		if (response.body().getMessage().getSubscriptions() != null && !response.body().getMessage().getSubscriptions().isEmpty()) {
			for (us subscription : response.body().getMessage().getSubscriptions()) {
				GTODatabaseHelper.getInstance(getApplicationContext()).addSubscription(subscription);
			}
		}
		// Stores the result with the server's timestamp rather than the device clock.
		GTODatabaseHelper.getInstance(getApplicationContext()).addResultWithTimeStamp(new UserResult(examName, score, serverTime));
		if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// With the ad, opening the result screen waits for onAdClosed; without a loaded ad, it
		// opens at once with the same extras.
		if (showInterstitial && interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			Answers.getInstance().logCustom(new CustomEvent("Interstitial Show : PU"));
			interstitialAd.setAdListener(new AdListener() {
				public void onAdClosed() {
					Intent intent = new Intent(PUGameActivity.this, MockResultActivity.class);
					intent.putExtra("EXAMNAME", examName);
					intent.putExtra("SCORE", score);
					intent.putExtra("ISABOVETEN", scoreAboveTen);
					intent.putExtra("Servertime", serverTime);
					startActivity(intent);
					finish();
				}
			});
		} else {
			Intent intent = new Intent(this, MockResultActivity.class);
			intent.putExtra("EXAMNAME", examName);
			intent.putExtra("SCORE", score);
			intent.putExtra("ISABOVETEN", scoreAboveTen);
			intent.putExtra("Servertime", serverTime);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// A dialog still up for a pending request goes with the screen, so no late reply has to
		// close it on a detached window.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		super.onDestroy();
		// Cancelling stops a pending timeout from judging or submitting after the screen is gone.
		countDownTimer.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_PU_exam_quit:
				onBackPressed();
				break;
			case R.id.btn_PU_exam_clear:
				optionsGroup.clearCheck();
				break;
			case R.id.btn_PU_exam_next:
				// Set so the finish handler shows a prompt instead of submitting when no option is
				// checked.
				nextPressed = true;
				countDownTimer.onFinish();
				// Only this press asks for an answer: a later expiry without one submits the exam.
				nextPressed = false;
				break;
			default:
				break;
		}
	}

	/**
	 * Asks for confirmation first; only YES runs the default back action, which ends the exam
	 * without submitting a result.
	 */
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setTitle("EXIT")
				.setMessage("Are you sure you want to exit?")
				.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Answers.getInstance().logCustom(new CustomEvent("PU Quit"));
						PUGameActivity.super.onBackPressed();
					}
				})
				.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
	}

	/**
	 * Shows how many questions have been received, not how many were answered.
	 */
	private void updateQuestionNumber() {
		questionNoText.setText(String.valueOf(questionIndex));
	}
}
