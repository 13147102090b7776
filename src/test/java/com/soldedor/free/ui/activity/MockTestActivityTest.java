/*
 * Tests the mock exam path from MockTestActivity through MockGenerateActivity,
 * MockExamModuleActivity and MockResultActivity to AnswersActivity. It covers scores, stored
 * attempts and high scores, when answers may be viewed, the per-question timer, the quit dialog
 * and clearing an answer. PharmaGameActivityTest reuses the static helpers signIn, text, pick and
 * next. play answers part of the 50 questions and returns the result screen. The expected scores
 * follow 4 points per right answer and minus 1 per wrong one.
 */
package com.soldedor.free.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldedor.free.AppTest;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.Question;
import com.soldedor.free.entities.us;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MockTestActivityTest extends AppTest {

    /** Signs in through LoginActivity, even over another signed-in user. */
    static void signIn(String email) {
        // The value Aprprf.ggui() returns is emptied before signInAs runs.
        Aprprf.sgui("");
        signInAs(email);
        // Activities started during sign-in are discarded, so the next getNextStartedActivity call
        // sees only what the test itself triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Checks the first option whose text is (or, with right false, is not) the answer. */
    static void pick(Activity a, int group, String answer, boolean right) {
        RadioGroup g = a.findViewById(group);
        // The loop has no bound: if no option matches, getChildAt returns null and the test fails
        // with an exception.
        for (int i = 0; ; i++) {
            RadioButton b = (RadioButton) g.getChildAt(i);
            // Example: pick(exam, group, "", false) checks the first option whose text is not
            // empty.
            if (b.getText().toString().equals(answer) == right) {
                b.performClick();
                return;
            }
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the captured intent, so its creation sees exactly the extras
        // the previous screen passed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts MockGenerateActivity with this button and gives the exam it opens after get_mock. */
    private static Intent generate(MockTestActivity mock, int button) {
        mock.findViewById(button).performClick();
        MockGenerateActivity generate = next(mock, MockGenerateActivity.class);
        // The exam intent can be read only after the generate screen finishes, which it does after
        // starting the exam.
        waitFor(generate::isFinishing);
        return shadowOf(generate).getNextStartedActivity();
    }

    private static List<Question> questions(Intent exam) {
        // The quesList extra holds the questions as JSON; a TypeToken is needed to parse the
        // generic list.
        return new Gson().fromJson(exam.getStringExtra("quesList"), new TypeToken<List<Question>>(){}.getType());
    }

    private static us staleSubscription() {
        // A plan 2 record with a far-future end time is inserted locally. The tests then expect a
        // plan 1 record or none after a result is saved.
        us s = new us();
        s.setPlanID(2);
        s.setEndTime("2999-01-01 00:00:00");
        return s;
    }

    /**
     * Visits questions from index from to 49 and presses Next on each. The first answered of them
     * are answered, and the first right of those correctly. Example: from 1, answered 10, right 8
     * answers indexes 1 to 8 right, 9 and 10 wrong, and leaves 11 to 49 blank.
     */
    private static MockResultActivity play(MockExamModuleActivity exam, List<Question> qs, int from, int answered, int right) {
        for (int i = from; i < 50; i++) {
            if (i < from + answered) {
                pick(exam, R.id.rg_P2020_text_ans, qs.get(i).getAnswer(), i < from + right);
            }
            exam.findViewById(R.id.btn_P2020_exam_next).performClick();
        }
        // The exam finishes after Next on the last question and then starts the result screen.
        waitFor(exam::isFinishing);
        return next(exam, MockResultActivity.class);
    }

    @Test
    public void subjectMockScoresStoresResultAndShowsAnswers() {
        signIn("inviter@example.org");
        Aprprf.suib(Aprprf.guic());
        signIn("friend@example.org");
        Aprprf.suib("");
        signIn("inviter@example.org");
        GTODatabaseHelper db = GTODatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.addSubscription(staleSubscription());

        MockTestActivity mock = Robolectric.setupActivity(MockTestActivity.class);
        mock.findViewById(R.id.btn_mock_subject_gen_test).performClick();
        assertEquals("Please select a subject.", ShadowToast.getTextOfLatestToast());
        // With no subject chosen, the toast is shown and nothing is started.
        assertNull(shadowOf(mock).getNextStartedActivity());
        ((Spinner) mock.findViewById(R.id.spinner1)).setSelection(2);
        Intent examIntent = generate(mock, R.id.btn_mock_subject_gen_test);
        assertEquals("Pharmacology", examIntent.getStringExtra("EXAMNAME"));
        List<Question> qs = questions(examIntent);
        assertEquals(50, qs.size());

        // Nine answered, all wrong: the free-plan user is not shown the answers.
        MockResultActivity result = play(Robolectric.buildActivity(MockExamModuleActivity.class, examIntent).setup().get(), qs, 0, 9, 0);
        // Nine wrong and none right: 9 × -1 = -9.
        assertEquals("Score : -9", text(result, R.id.tv_mock_result_score));
        assertEquals(result.getString(R.string.ans_atleast_10), text(result, R.id.tv_res_ans_msg));
        assertEquals("", Aprprf.gal());
        List<us> subs = db.getAllSubscriptions();
        assertEquals(1, subs.size());
        // The stale plan 2 record is replaced by a single record with plan ID 1.
        assertEquals(1, (int) subs.get(0).getPlanID());

        MockExamModuleActivity exam = Robolectric.buildActivity(MockExamModuleActivity.class, examIntent).setup().get();
        assertEquals(qs.get(0).getQuestion(), text(exam, R.id.tv_P2020_exam_question_text));
        // Idling 61 seconds lets the question timer run out, moving on to question 2 with question
        // 1 unanswered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("2/50", text(exam, R.id.tv_P2020_exam_qno));
        exam.findViewById(R.id.btn_P2020_exam_quit).performClick();
        // The negative button of the quit dialog cancels the quit, so the exam stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exam.isFinishing());
        pick(exam, R.id.rg_P2020_text_ans, "", false);
        exam.findViewById(R.id.btn_P2020_exam_clear).performClick();
        // Clear must uncheck the option picked just before, leaving no checked ID, which is -1.
        assertEquals(-1, ((RadioGroup) exam.findViewById(R.id.rg_P2020_text_ans)).getCheckedRadioButtonId());
        // Questions 2-9 right, 10-11 wrong: 8 * 4 - 2 = 30, ten answered.
        result = play(exam, qs, 1, 10, 8);
        assertEquals("Score : 30", text(result, R.id.tv_mock_result_score));
        assertEquals("30", db.getTestHighScore("Pharmacology"));
        // The count of 2 includes the earlier nine-answer run.
        assertEquals("2", db.getTotalTestAttempts("Pharmacology"));
        // With ten answered, the answers button shows, unlike the nine-answer run, which showed
        // the ans_atleast_10 message.
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_result_answers).getVisibility());
        result.findViewById(R.id.btn_result_answers).performClick();

        AnswersActivity answers = next(result, AnswersActivity.class);
        assertEquals("1/50", text(answers, R.id.tv_mock_ans_qno));
        // Question 1 was skipped by the timer, so it reads as not attempted.
        assertEquals("You didn't attempt this question.", text(answers, R.id.tv_ans_msg));
        String[] seen = new String[12];
        // Eleven Next taps reach question 12; seen[i] holds the message for index i. Index 8 was
        // answered right, 9 wrong and 11 left blank.
        for (int i = 1; i < 12; i++) {
            answers.findViewById(R.id.btn_mock_ans_next).performClick();
            seen[i] = text(answers, R.id.tv_ans_msg);
        }
        assertEquals("12/50", text(answers, R.id.tv_mock_ans_qno));
        assertEquals("Answer is correct!", seen[8]);
        assertEquals("Oops! Answer is wrong.", seen[9]);
        assertEquals("You didn't attempt this question.", seen[11]);
    }

    @Test
    public void allSubjectsMockQuitAndFreeUserResult() {
        signIn("free@example.org");
        GTODatabaseHelper db = GTODatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.addSubscription(staleSubscription());
        MockTestActivity mock = Robolectric.setupActivity(MockTestActivity.class);
        Intent examIntent = generate(mock, R.id.btn_mock_live_gen_test);
        assertEquals("ALL SUBJECTS", examIntent.getStringExtra("EXAMNAME"));
        List<Question> qs = questions(examIntent);
        assertEquals(50, qs.size());

        MockExamModuleActivity quit = Robolectric.buildActivity(MockExamModuleActivity.class, examIntent).setup().get();
        // Back opens the quit dialog and the positive button confirms it, so the exam finishes
        // with no attempt stored.
        quit.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quit.isFinishing());
        assertEquals("0", db.getTotalAttempts());

        MockResultActivity result = play(Robolectric.buildActivity(MockExamModuleActivity.class, examIntent).setup().get(), qs, 0, 12, 12);
        // Twelve right answers: 12 × 4 = 48.
        assertEquals("Score : 48", text(result, R.id.tv_mock_result_score));
        assertEquals("1", db.getTotalTestAttempts("ALL SUBJECTS"));
        // For this user the stale record is removed entirely rather than replaced.
        assertTrue(db.getAllSubscriptions().isEmpty());
        assertEquals("", Aprprf.gal());
        // Even with twelve answered, this user gets the disabled button and the
        // get_unlimited_answers message.
        assertEquals(View.GONE, result.findViewById(R.id.btn_result_answers).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_result_answers_disabled).getVisibility());
        assertEquals(result.getString(R.string.get_unlimited_answers), text(result, R.id.tv_res_ans_msg));
    }
}
