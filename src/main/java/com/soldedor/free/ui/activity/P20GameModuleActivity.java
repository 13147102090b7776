/*
 * Runs a timed 20-question multiple-choice exam from a JSON question list passed in the launching
 * intent, then scores it, posts the score and opens the result screen. onCreate parses the list
 * and shows question 1. Each Next press or 60-second timeout goes through goToNextOrSubmit, which
 * saves the checked option's text into the current question and then either advances or, on the
 * last question, submits. submitExam scores locally and sendResultToServer posts the score.
 * handleResultResponse then stores subscriptions and the result and starts MockResultActivity,
 * after an interstitial when one is loaded and allowed. currentQuestionIndex (1-based),
 * currentQuestion and questions are shared state that showQuestion and saveCurrentAnswer keep in
 * step.
 */
package com.soldedor.free.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.AddResultResponse;
import com.soldedor.free.entities.ResultRequest;
import com.soldedor.free.entities.P20Question;
import com.soldedor.free.entities.UserResult;
import com.soldedor.free.entities.us;
import com.soldedor.free.ui.fragments.OffersCardFragment;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.FabricUtils;
import com.soldedor.free.util.Lapav;
import com.soldedor.free.util.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class P20GameModuleActivity extends AppCompatActivity implements View.OnClickListener {

    TextView questionNumberText, examTypeText, timerText;
    Button nextButton, clearButton, quitButton;
    RadioGroup answerGroup;
    TextView questionText;
    ImageView questionImage;
    RadioButton option1Button, option2Button, option3Button, option4Button;

    /**
     * Fixed exam length; calculateScore, showQuestion and the index checks assume the parsed list
     * holds at least this many questions, or questions.get throws.
     */
    int totalQuestions = 20;
    /**
     * 1-based position of the shown question; every list lookup subtracts one.
     */
    int currentQuestionIndex;
    int score = 0;
    String examName = null;
    /**
     * Set by calculateScore when 10 or more questions were answered; it is passed to the result
     * screen and gates saving the questions in handleResultResponse.
     */
    boolean aboveTen = false;
    List<P20Question> questions = new ArrayList<>();
    P20Question currentQuestion;
    CountDownTimer countDownTimer;

    InterstitialAd interstitialAd;

    private ProgressDialog progressDialog;

    /**
     * Cleared in onCreate when any active subscription exists; handleResultResponse shows the
     * interstitial only while this stays true.
     */
    boolean showAd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p20_game_module);

        AnalyticsUtils.logScreenView(this, getClass().getSimpleName());

        questionNumberText = (TextView) findViewById(R.id.tv_P2020_exam_qno);

        examTypeText = (TextView) findViewById(R.id.tv_P2020_exam_type);
        quitButton = (Button) findViewById(R.id.btn_P2020_exam_quit);
        clearButton = (Button) findViewById(R.id.btn_P2020_exam_clear);
        nextButton = (Button) findViewById(R.id.btn_P2020_exam_next);
        clearButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        quitButton.setOnClickListener(this);

        answerGroup = (RadioGroup) findViewById(R.id.rg_P2020_text_ans);
        // Set before manageButtonEnable runs below, so the first question keeps the Next button as
        // laid out.
        currentQuestionIndex = 1;
        questionText = (TextView) findViewById(R.id.tv_P2020_exam_question_text);
        questionImage = (ImageView) findViewById(R.id.iv_P2020_exam_question_image);
        option1Button = (RadioButton) findViewById(R.id.rb_P2020_text_op1);
        option2Button = (RadioButton) findViewById(R.id.rb_P2020_text_op2);
        option3Button = (RadioButton) findViewById(R.id.rb_P2020_text_op3);
        option4Button = (RadioButton) findViewById(R.id.rb_P2020_text_op4);

        manageButtonEnable();
        examName= getString(R.string.exam_name_p20);
        Answers.getInstance().logCustom(new CustomEvent("Exam: "+ examName));

        examTypeText.setText(examName);

        timerText = (TextView) findViewById(R.id.tv_P2020_exam_time);
        // One 60-second countdown per question; showQuestion calls start for each question, which
        // restarts it from the full minute.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; the modulo keeps the display within 0 to 59.
                timerText.setText(String.valueOf(millisUntilFinished / 1000 % 60));
            }

            @Override
            public void onFinish() {
                // Skips advancing when the screen is already closing, so a late timeout neither
                // saves nor submits.
                if (!isFinishing()) {
                    goToNextOrSubmit();
                }
            }
        };

        // The list arrives as JSON built by P20GenActivity; a missing or empty extra ends the
        // screen before any question is shown or the timer started.
        String jsonQuestions = getIntent().getStringExtra("questions");
        if (jsonQuestions == null || jsonQuestions.equalsIgnoreCase("")){
            Toast.makeText(this, "Unable to load questions. Please try again.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            // The TypeToken keeps the element type, so Gson builds P20Question objects rather than
            // generic maps.
            questions = new Gson().fromJson(jsonQuestions, new TypeToken<List<P20Question>>(){}.getType());
        }

        updateQuestionCounter();
        showQuestion(currentQuestionIndex);
        // Any active subscription turns ads off; with none, both an interstitial and a banner are
        // requested.
        List<us> subscriptions= GTODatabaseHelper.getInstance(getApplicationContext()).getAllActiveSubscriptions(Util.getCurrTimeInSqlFormat());
        if (subscriptions!=null && !subscriptions.isEmpty()) {

            if (Util.cifs(subscriptions)) {
                // Only on a fresh start, because after recreation the fragment manager restores
                // the earlier fragment and adding again would duplicate it.
                if (savedInstanceState == null)
                    addOffersFragment();
                showAd = false;
            }
            else
            {
                showAd=false;
            }
        }
        else
        {
            // Loaded up front so it may be ready by submission time; handleResultResponse checks
            // isLoaded before showing it.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.p20_full_ad_unit_id));
            AdRequest interstitialRequest = new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.debug_device_id))
                    .build();
            interstitialAd.loadAd(interstitialRequest);

            //banner ad
            AdView banner = (AdView) findViewById(R.id.P20AdView);
            AdRequest adBannerRequest = new AdRequest.Builder()
                    .addTestDevice(getResources().getString(R.string.debug_device_id))
                    .build();

            banner.loadAd(adBannerRequest);
        }
    }

    private void addOffersFragment() {

        // The container is optional in the layout; without it no fragment is added.
        if (findViewById(R.id.p20_offer_fragment_container) != null) {

            OffersCardFragment fragment = new OffersCardFragment();
            fragment.showSmallBanner(true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.p20_offer_fragment_container, fragment).commit();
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

    @Override
    public void onBackPressed() {
        // Back and the Quit button both ask for confirmation; NO only closes the dialog, and the
        // exam goes on with the timer still running.
        new AlertDialog.Builder(this)
                .setTitle("EXIT")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Answers.getInstance().logCustom(new CustomEvent("P20 Quit"));
                        // Calls the superclass so the confirmation is not asked again; this ends
                        // the activity without submitting anything.
                        P20GameModuleActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_P2020_exam_clear:
                // Only unchecks the buttons; the stored answer becomes null when the question is
                // saved on Next or timeout.
                answerGroup.clearCheck();
                break;
            case R.id.btn_P2020_exam_next:
                // Next shares the timeout path, so pressing Next and letting time run out behave
                // the same. The running countdown stops first, as showQuestion starts it again.
                countDownTimer.cancel();
                countDownTimer.onFinish();
                break;
            case R.id.btn_P2020_exam_quit:
                onBackPressed();
                break;
        }
    }

    /**
     * Reached from the timer's onFinish, whether by timeout or Next. Before question 20 it saves,
     * advances and refreshes the counter and button. On question 20 it saves and submits, leaving
     * the index at 20, so pressing Next again after a failed upload submits again.
     */
    private void goToNextOrSubmit() {
        if (currentQuestionIndex < totalQuestions) {
            saveCurrentAnswer();
            currentQuestionIndex++;
            showQuestion(currentQuestionIndex);
            updateQuestionCounter();

            manageButtonEnable();
        } else {
            saveCurrentAnswer();
            submitExam();
        }

    }

    /**
     * The non-cancelable dialog blocks input until the server replies, and the timer is cancelled
     * so no timeout can re-enter goToNextOrSubmit while submitting.
     */
    private void submitExam() {
        Answers.getInstance().logCustom(new CustomEvent("Submit P20"));

        progressDialog = new ProgressDialog(P20GameModuleActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Calculating Score...");
        progressDialog.show();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        score = calculateScore();
        sendResultToServer();
    }

    private void sendResultToServer() {
        // The request JSON holds the score, exam name and Aprprf.gui(), and is passed through
        // Lapav(true).lapav before sending.
        MyApplication.getApi().addResult(new Lapav(true).lapav(new Gson().toJson(new ResultRequest(score, examName,
                Aprprf.gui())))).enqueue(new retrofit2.Callback<AddResultResponse>() {
            @Override
            public void onResponse(Call<AddResultResponse> call, Response<AddResultResponse> response) {
                progressDialog.setMessage("Submitting Exam...");
                // Success needs an HTTP success, a body and getSuccess true; any other reply
                // dismisses the dialog and shows the no-internet message, leaving the user on the
                // last question.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    handleResultResponse(response);
                } else {
                    if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(P20GameModuleActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AddResultResponse> call, Throwable t) {
                // Same outcome as a rejected reply, and the error message is also logged.
                if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(P20GameModuleActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                FabricUtils.logApiFailure("addResult", t.getMessage());
            }
        });
    }

    /**
     * Replaces the stored subscriptions wholesale with the server's list, so a null or empty list
     * leaves none stored.
     */
    private void handleResultResponse(Response<AddResultResponse> response) {
        // saving result in DB
        String serverTime=""+response.body().getMessage().getServertime();

        GTODatabaseHelper.getInstance(getApplicationContext()).deleteAllSubscriptions();
        if(response.body().getMessage().getSubscriptions()!=null && !response.body().getMessage().getSubscriptions().isEmpty() ){
            for (us s:response.body().getMessage().getSubscriptions()){
                GTODatabaseHelper.getInstance(getApplicationContext()).addSubscription(s);
            }
        }
        // The result is stored with the server's time rather than the device clock.
        GTODatabaseHelper.getInstance(getApplicationContext()).addResultWithTimeStamp(new UserResult(examName, score, serverTime));

        List<us> subscriptions= response.body().getMessage().getSubscriptions();
        // The questions with the user's answers are saved only when the server returned
        // subscriptions and at least 10 questions were answered.
        if(subscriptions!=null && !subscriptions.isEmpty()){

            if(aboveTen)
            {
                Aprprf.sal(new Gson().toJson(questions));
            }
        }
        if(!isFinishing() && progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // With the ad, the result screen opens from onAdClosed; otherwise it opens at once. Both
        // paths pass the same four extras.
        if(showAd && interstitialAd!=null && interstitialAd.isLoaded()){
            interstitialAd.show();
            Answers.getInstance().logCustom(new CustomEvent("Interstitial Show : P20"));

            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(P20GameModuleActivity.this, MockResultActivity.class);
                    intent.putExtra("EXAMNAME", examName);
                    intent.putExtra("SCORE", score);
                    intent.putExtra("ISABOVETEN", aboveTen);
                    intent.putExtra("Servertime",serverTime);
                    startActivity(intent);
                    // finish drops the exam from the back stack, so Back from the results does not
                    // return here.
                    finish();
                }
            });
        }
        else{
            Intent intent = new Intent(P20GameModuleActivity.this, MockResultActivity.class);
            intent.putExtra("EXAMNAME", examName);
            intent.putExtra("SCORE", score);
            intent.putExtra("ISABOVETEN", aboveTen);
            intent.putExtra("Servertime",serverTime);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Each answered question earns 4 if its text equals the correct answer and loses 1 otherwise;
     * unanswered ones count 0. Example: 12 right, 3 wrong and 5 blank give 12*4 - 3 = 45, and 15
     * answered sets aboveTen.
     */
    private int calculateScore() {
        int score = 0;
        int answeredCount = 0;
        // Requires at least totalQuestions questions in the list; reuses the currentQuestion field
        // as the loop variable.
        for (int i = 0; i < totalQuestions; i++) {
            currentQuestion = questions.get(i);
            if (currentQuestion.getUserAns() != null) {
                answeredCount++;
                // Compares option text, since saveCurrentAnswer stores the radio button's label
                // rather than its position.
                if (currentQuestion.getAnswer().equals(currentQuestion.getUserAns()))
                    score += 4;
                else score -= 1;
            }
        }
        if (answeredCount >= 10) {
            aboveTen = true;
        }
        return score;
    }

    /**
     * Writes the checked option's text, or null when none is checked, into the question at
     * currentQuestionIndex - 1, so it must run before the index changes.
     */
    private void saveCurrentAnswer() {
        if (answerGroup.getCheckedRadioButtonId() != -1) {
            RadioButton selectedRadio = (RadioButton) findViewById(answerGroup.getCheckedRadioButtonId());
            String userAns = selectedRadio.getText().toString();
            currentQuestion.setUserAns(userAns);
            questions.set(currentQuestionIndex - 1, currentQuestion);
        } else {
            currentQuestion.setUserAns(null);
            questions.set(currentQuestionIndex - 1, currentQuestion);
        }
    }

    /**
     * Takes a 1-based number; besides filling the views it restarts the timer and restores any
     * answer saved earlier.
     */
    private void showQuestion(int current) {
        countDownTimer.start();
        currentQuestion = questions.get(current - 1);
        questionText.setText(currentQuestion.getQuestion());

        option1Button.setText(currentQuestion.getOption1());
        option2Button.setText(currentQuestion.getOption2());
        option3Button.setText(currentQuestion.getOption3());
        option4Button.setText(currentQuestion.getOption4());

        // The literal string NULL is treated like a missing image and hides the image view.
        if (currentQuestion.getImage() != null && !currentQuestion.getImage().trim().isEmpty()
                && !currentQuestion.getImage().equals("NULL")) {
            questionImage.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(currentQuestion.getImage())
                    .resize(Util.convDpToPx(questionImage.getContext(), 300f), Util.convDpToPx(questionImage.getContext(), 225f))
                    .onlyScaleDown()
                    .into(questionImage);
        } else {
            questionImage.setVisibility(View.GONE);
        }

        // Cleared first so the previous question's choice does not carry over; a saved answer
        // matching no option text leaves all four unchecked.
        answerGroup.clearCheck();
        if (currentQuestion.getUserAns() != null) {
            if (option1Button.getText().toString().equals(currentQuestion.getUserAns())) {
                option1Button.setChecked(true);
            }
            else if (option2Button.getText().toString().equals(currentQuestion.getUserAns())) {
                option2Button.setChecked(true);
            }
            else if (option3Button.getText().toString().equals(currentQuestion.getUserAns())) {
                option3Button.setChecked(true);
            }
            else if (option4Button.getText().toString().equals(currentQuestion.getUserAns())) {
                option4Button.setChecked(true);
            }
        }
    }

    private void updateQuestionCounter() {
        questionNumberText.setText(currentQuestionIndex + "/" + totalQuestions);
    }

    /**
     * Runs after each advance: question 20 turns Next into a green SUBMIT, and any other later
     * question gets the normal label and drawable back.
     */
    public void manageButtonEnable() {

        // the first question keeps the button as laid out
        if (currentQuestionIndex != 1) {
            if (currentQuestionIndex == totalQuestions) {
                nextButton.setText("SUBMIT");
                nextButton.setBackgroundColor(getResources().getColor(R.color.green));
            } else {
                nextButton.setText("Next >>");
                // setBackground exists only from API 16; older versions fall back to
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    nextButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_bg_combined));
                else
                    nextButton.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_bg_combined));
            }
        }

    }
}
