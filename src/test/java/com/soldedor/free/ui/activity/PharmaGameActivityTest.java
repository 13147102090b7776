/*
 * Covers the Pharma game screens. The 20-question mode is generated by P20GenActivity, played in
 * P20GameModuleActivity and scored on MockResultActivity. Pharma Unlimited runs in PUGameActivity
 * one question at a time, answering through its correctAnswer field, and ends on a wrong answer or
 * a timeout. Two more tests change the stored device ID. One expects a Device Conflict dialog that
 * leads to a sign-in toast and finishes the screen; the other leaves each screen before the reply
 * and expects nothing shown.
 */
package com.soldedor.free.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldedor.free.AppTest;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.P20Question;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.soldedor.free.ui.activity.MockTestActivityTest.next;
import static com.soldedor.free.ui.activity.MockTestActivityTest.pick;
import static com.soldedor.free.ui.activity.MockTestActivityTest.signIn;
import static com.soldedor.free.ui.activity.MockTestActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PharmaGameActivityTest extends AppTest {

    @Test
    public void twentyQuestionsAndPharmaUnlimited() {
        signIn("player@example.org");
        GTODatabaseHelper db = GTODatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        PharmaGameActivity game = Robolectric.setupActivity(PharmaGameActivity.class);
        game.findViewById(R.id.btn_pharma_game_p20).performClick();
        P20GenActivity gen = next(game, P20GenActivity.class);
        // The generate screen finishes once it has started the game, so its next started intent is
        // the game intent.
        waitFor(gen::isFinishing);
        Intent intent = shadowOf(gen).getNextStartedActivity();
        // The "questions" extra holds the 20 questions as JSON.
        List<P20Question> qs = new Gson().fromJson(intent.getStringExtra("questions"), new TypeToken<List<P20Question>>(){}.getType());
        assertEquals(20, qs.size());
        // no question list: the screen closes at once
        assertTrue(Robolectric.buildActivity(P20GameModuleActivity.class).setup().get().isFinishing());
        P20GameModuleActivity p20 = Robolectric.buildActivity(P20GameModuleActivity.class, intent).setup().get();
        // The first ten are answered right and the last ten wrong: 10 × 4 − 10 = 30.
        for (int i = 0; i < 20; i++) {
            pick(p20, R.id.rg_P2020_text_ans, qs.get(i).getAnswer(), i < 10);
            p20.findViewById(R.id.btn_P2020_exam_next).performClick();
        }
        waitFor(p20::isFinishing);
        MockResultActivity result = next(p20, MockResultActivity.class);
        assertEquals("Score : 30", text(result, R.id.tv_mock_result_score));
        // The high score is stored under the exam_name_p20 string, not a fixed literal.
        assertEquals("30", db.getTestHighScore(result.getString(R.string.exam_name_p20)));

        game.findViewById(R.id.btn_pharma_game_pu).performClick();
        PUGameActivity pu = next(game, PUGameActivity.class);
        assertEquals("PHARMA UNLIMITED", text(pu, R.id.tv_PU_exam_type));
        // The question number "1" appearing shows the first question and its correctAnswer have
        // loaded.
        waitFor(() -> text(pu, R.id.tv_PU_exam_qno).equals("1"));
        pick(pu, R.id.rg_PU_text_ans, pu.correctAnswer, true);
        pu.findViewById(R.id.btn_PU_exam_next).performClick();
        waitFor(() -> text(pu, R.id.tv_PU_exam_qno).equals("2"));
        pu.findViewById(R.id.btn_PU_exam_next).performClick();
        // Next with no option checked toasts and stays on question 2.
        assertEquals("Please select Answer", ShadowToast.getTextOfLatestToast());
        // A wrong pick on question 2 ends the game, so only the first right answer scores: 4.
        pick(pu, R.id.rg_PU_text_ans, pu.correctAnswer, false);
        pu.findViewById(R.id.btn_PU_exam_next).performClick();
        waitFor(pu::isFinishing);
        result = next(pu, MockResultActivity.class);
        assertEquals("Score : 4", text(result, R.id.tv_mock_result_score));
        assertEquals(View.GONE, result.findViewById(R.id.ll_result_answers).getVisibility());
        // The count of 2 covers the 20-question game and this Unlimited game.
        assertEquals("2", db.getTotalAttempts());

        // a right answer with Next, then the time runs out on the next question: submitted once
        game.findViewById(R.id.btn_pharma_game_pu).performClick();
        PUGameActivity timedOut = next(game, PUGameActivity.class);
        waitFor(() -> text(timedOut, R.id.tv_PU_exam_qno).equals("1"));
        pick(timedOut, R.id.rg_PU_text_ans, timedOut.correctAnswer, true);
        timedOut.findViewById(R.id.btn_PU_exam_next).performClick();
        waitFor(() -> text(timedOut, R.id.tv_PU_exam_qno).equals("2"));
        // The dialog count is taken before the 61-second idle. Exactly one new dialog must follow,
        // and the attempt total rises by one to 3.
        int dialogs = ShadowDialog.getShownDialogs().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        waitFor(timedOut::isFinishing);
        assertEquals("3", db.getTotalAttempts());
    }

    @Test
    public void anotherDeviceGetsDeviceConflict() {
        signIn("moved@example.org");
        // Changing the stored device ID makes it differ from the one used at sign-in.
        Aprprf.sdi("another-phone");
        for (Class<? extends Activity> type : List.of(P20GenActivity.class, PUGameActivity.class, MockGenerateActivity.class)) {
            // The reset makes getLatestAlertDialog see only the dialog from this screen.
            ShadowAlertDialog.reset();
            // The EXAMNAME extra gives MockGenerateActivity a subject; the same intent is used for
            // all three screens.
            Activity a = Robolectric.buildActivity(type, new Intent().putExtra("EXAMNAME", "Chemistry")).setup().get();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "Device Conflict!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The screen stays open while the dialog is up; it closes only after the positive
            // button.
            assertFalse(a.isFinishing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Please login again.", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void leavingBeforeTheReplyShowsNothing() {
        signIn("gone@example.org");
        Aprprf.sdi("another-phone");
        int toasts = ShadowToast.shownToastCount();
        for (Class<? extends Activity> type : List.of(P20GenActivity.class, MockGenerateActivity.class)) {
            ShadowAlertDialog.reset();
            // Only create runs, then Back and destroy, before the server can reply.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).create();
            screen.get().onBackPressed();
            screen.destroy();
            long until = System.currentTimeMillis() + 1000;
            // One second of real time passes so a late reply could arrive; it must show neither a
            // dialog nor a toast.
            waitFor(() -> System.currentTimeMillis() > until);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
    }
}
