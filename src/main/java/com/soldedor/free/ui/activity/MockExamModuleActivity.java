/*
 * Runs a timed exam over a list of questions passed in as JSON, giving each question its own
 * 60-second countdown. Both the countdown's end and the Next button go through goToNextOrSubmit,
 * which stores the checked option's text on the question and then shows the next question or
 * submits. Submitting scores the answers and sends the score to the API; a successful reply
 * replaces the stored subscriptions, saves the result with the server's time and opens
 * MockResultActivity. These steps share the index current, the question list and one timer, and
 * showQuestion must run only while current is within the list.
 */
package com.soldedor.free.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.AddResultResponse;
import com.soldedor.free.entities.ResultRequest;
import com.soldedor.free.entities.Question;
import com.soldedor.free.entities.UserResult;
import com.soldedor.free.entities.us;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.FabricUtils;
import com.soldedor.free.util.Lapav;
import com.soldedor.free.util.Util;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The timed mock exam: the questions from the "quesList" extra one at a time, 60 seconds each, then
 * the score is submitted and MockResultActivity opens. Uses the 20-question game's layout.
 */
public class MockExamModuleActivity extends AppCompatActivity implements View.OnClickListener {

    TextView questionNumberText, questionText, timerText;
    Button nextButton;
    RadioGroup answerGroup;
    ImageView questionImage;
    RadioButton[] optionButtons;

    /**
     * Zero-based position of the shown question.
     */
    int current = 0;
    int score = 0;
    String examName;
    /**
     * Set by submitExam when at least 10 questions were answered; it gates saving the answers and
     * is passed on as ISABOVETEN.
     */
    boolean aboveTen = false;
    List<Question> questions;
    /**
     * One timer serves every question: showQuestion restarts it, and Next cancels it before
     * advancing so the old countdown cannot fire a second advance.
     */
    CountDownTimer countDownTimer;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p20_game_module);
        AnalyticsUtils.logScreenView(this, getClass().getSimpleName());

        examName = getIntent().getStringExtra("EXAMNAME");
        ((TextView) findViewById(R.id.tv_P2020_exam_type)).setText(examName);
        questionNumberText = (TextView) findViewById(R.id.tv_P2020_exam_qno);
        questionText = (TextView) findViewById(R.id.tv_P2020_exam_question_text);
        questionImage = (ImageView) findViewById(R.id.iv_P2020_exam_question_image);
        timerText = (TextView) findViewById(R.id.tv_P2020_exam_time);
        answerGroup = (RadioGroup) findViewById(R.id.rg_P2020_text_ans);
        optionButtons = new RadioButton[]{(RadioButton) findViewById(R.id.rb_P2020_text_op1),
                (RadioButton) findViewById(R.id.rb_P2020_text_op2),
                (RadioButton) findViewById(R.id.rb_P2020_text_op3),
                (RadioButton) findViewById(R.id.rb_P2020_text_op4)};
        nextButton = (Button) findViewById(R.id.btn_P2020_exam_next);
        nextButton.setOnClickListener(this);
        findViewById(R.id.btn_P2020_exam_clear).setOnClickListener(this);
        findViewById(R.id.btn_P2020_exam_quit).setOnClickListener(this);

        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, e.g. 42,700 ms gives 42.
                timerText.setText(String.valueOf(millisUntilFinished / 1000 % 60));
            }

            @Override
            public void onFinish() {
                // Once the activity is finishing, such as after YES on the exit dialog, an
                // expiring countdown no longer advances or submits.
                if (!isFinishing()) {
                    goToNextOrSubmit();
                }
            }
        };

        String json = getIntent().getStringExtra("quesList");
        // Without the extra the screen closes before showQuestion, which would otherwise fail on a
        // null list.
        if (json == null || json.isEmpty()) {
            Toast.makeText(this, "Unable to load questions. Please try again.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        questions = new Gson().fromJson(json, new TypeToken<List<Question>>(){}.getType());
        showQuestion();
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
        new AlertDialog.Builder(this)
                .setTitle("EXIT")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only YES leaves, through the default back handling; NO just closes the
                        // dialog while the countdown keeps running.
                        MockExamModuleActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton("NO", null)
                .show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_P2020_exam_clear:
                // With nothing checked, the question is recorded as unanswered when the user moves
                // on, so it neither gains nor loses points.
                answerGroup.clearCheck();
                break;
            case R.id.btn_P2020_exam_next:
                countDownTimer.cancel();
                // Calling onFinish directly makes Next take the same path as a timeout; cancelling
                // first keeps the running countdown from reaching onFinish again.
                countDownTimer.onFinish();
                break;
            case R.id.btn_P2020_exam_quit:
                onBackPressed();
                break;
        }
    }

    private void goToNextOrSubmit() {
        // The option's text is kept as the answer; nothing checked clears it.
        int checked = answerGroup.getCheckedRadioButtonId();
        questions.get(current).setUserAns(checked == -1 ? null : ((RadioButton) findViewById(checked)).getText().toString());
        // Example with 20 questions: at index 19 the increment gives 20, which is not below 20, so
        // current goes back to 19 and the exam is submitted.
        if (++current < questions.size()) {
            showQuestion();
        } else {
            // Keeping current on the last question lets SUBMIT be pressed again after a failed
            // request, which records the answer again and resubmits.
            current--;
            submitExam();
        }
    }

    private void showQuestion() {
        // Starts a fresh 60-second countdown; both callers get here only after the previous
        // countdown ended or was cancelled.
        countDownTimer.start();
        Question question = questions.get(current);
        // One-based for display, e.g. index 4 of 20 reads 5/20.
        questionNumberText.setText((current + 1) + "/" + questions.size());
        questionText.setText(question.getQuestion());
        String[] options = {question.getOption1(), question.getOption2(), question.getOption3(), question.getOption4()};
        answerGroup.clearCheck();
        for (int i = 0; i < 4; i++) {
            optionButtons[i].setText(options[i]);
        }
        // A null, blank or literal NULL image hides the view, so no picture from an earlier
        // question stays up.
        if (question.getImage() != null && !question.getImage().trim().isEmpty() && !question.getImage().equals("NULL")) {
            questionImage.setVisibility(View.VISIBLE);
            // Fits the image within 300 by 225 dp, shrinking larger ones and leaving smaller ones
            // at their size.
            Picasso.get().load(question.getImage())
                    .resize(Util.convDpToPx(this, 300f), Util.convDpToPx(this, 225f))
                    .onlyScaleDown()
                    .into(questionImage);
        } else {
            questionImage.setVisibility(View.GONE);
        }
        if (current == questions.size() - 1) {
            nextButton.setText("SUBMIT");
            nextButton.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
        }
    }

    private void submitExam() {
        // The countdown stays stopped while the request runs, and the dialog cannot be dismissed
        // until failed or showResult closes it.
        countDownTimer.cancel();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Calculating Score...");
        progressDialog.show();

        // +4 right, -1 wrong, 0 unanswered; answers count as given from 10 answered questions.
        int answered = 0;
        score = 0;
        for (Question question : questions) {
            if (question.getUserAns() != null) {
                answered++;
                // A right answer must equal the stored answer exactly; e.g. 12 answered with 8
                // right and 4 wrong give 32 - 4 = 28, and aboveTen is true.
                score += question.getAnswer().equals(question.getUserAns()) ? 4 : -1;
            }
        }
        aboveTen = answered >= 10;

        MyApplication.getApi().addResult(new Lapav(true).lapav(new Gson().toJson(new ResultRequest(score, examName,
                Aprprf.gui())))).enqueue(new Callback<AddResultResponse>() {
            @Override
            public void onResponse(Call<AddResultResponse> call, Response<AddResultResponse> response) {
                // A reply counts only with an HTTP success, a body and getSuccess true; anything
                // else goes to failed like a network error.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                    showResult(response.body());
                } else {
                    failed();
                }
            }

            @Override
            public void onFailure(Call<AddResultResponse> call, Throwable t) {
                failed();
                FabricUtils.logApiFailure("addResult", t.getMessage());
            }
        });
    }

    private void failed() {
        dismissProgress();
        Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
    }

    private void dismissProgress() {
        // Skipped once the activity is finishing, because onDestroy then dismisses a dialog still
        // showing.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showResult(AddResultResponse result) {
        String serverTime = "" + result.getMessage().getServertime();
        List<us> subscriptions = result.getMessage().getSubscriptions();
        GTODatabaseHelper db = GTODatabaseHelper.getInstance(getApplicationContext());
        // The reply's subscriptions replace the stored ones; a null list leaves none stored.
        db.deleteAllSubscriptions();
        if (subscriptions != null) {
            for (us s : subscriptions) {
                db.addSubscription(s);
            }
        }
        db.addResultWithTimeStamp(new UserResult(examName, score, serverTime));
        // The answers are kept for AnswersActivity only for a user with subscriptions who
        // answered at least 10 questions.
        if (subscriptions != null && !subscriptions.isEmpty() && aboveTen) {
            Aprprf.sal(new Gson().toJson(questions));
        }
        dismissProgress();
        startActivity(new Intent(this, MockResultActivity.class)
                .putExtra("EXAMNAME", examName)
                .putExtra("SCORE", score)
                .putExtra("ISABOVETEN", aboveTen)
                .putExtra("Servertime", serverTime));
        // Finishing takes the exam off the back stack, so Back from the result screen does not
        // return to it.
        finish();
    }
}
