/*
 * Robolectric test of the profile screen's per-exam and overall figures. It stores results under
 * eleven names, opens the screen through an ActivityController, and checks each row's high mark
 * and attempt count plus the totals. It then adds one result and pauses and resumes the same
 * instance, to check that the figures follow the database.
 */
package com.soldedor.free.ui.activity;

import com.soldedor.free.AppTest;
import com.soldedor.free.R;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.UserResult;
import com.soldedor.free.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.soldedor.free.ui.activity.MockTestActivityTest.text;
import static org.junit.Assert.assertEquals;

public class ProfileActivityTest extends AppTest {

    @Test
    public void showsFiguresPerExamAndOverall() {
        GTODatabaseHelper db = GTODatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // Order must match the high and attempts id arrays: the three fixed names first, then the
        // spinner entries after the first. Because the expected total of 67 is 1 + 2 + ... + n
        // plus one, n must be 11, so the spinner array needs 9 entries.
        List<String> names = new ArrayList<>(Arrays.asList("ALL SUBJECTS",
                RuntimeEnvironment.getApplication().getString(R.string.exam_name_p20), "PHARMA UNLIMITED"));
        List<String> subjects = Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.spinnerNames));
        names.addAll(subjects.subList(1, subjects.size()));
        int[] high = {R.id.tv_prof_allsub_hmarks, R.id.tv_prof_p20_hmarks, R.id.tv_prof_pu_hmarks,
                R.id.tv_prof_Pharmacuetics_hmarks, R.id.tv_prof_Pharmacology_hmarks, R.id.tv_prof_Chemistry_hmarks,
                R.id.tv_prof_Pharmacognosy_hmarks, R.id.tv_prof_PA_hmarks, R.id.tv_prof_BIO_hmarks,
                R.id.tv_prof_MC_hmarks, R.id.tv_prof_PJ_hmarks};
        int[] attempts = {R.id.tv_prof_allsub_tattemps, R.id.tv_prof_p20_tattemps, R.id.tv_prof_pu_tattemps,
                R.id.tv_prof_Pharmacuetics_tattemps, R.id.tv_prof_Pharmacology_tattemps, R.id.tv_prof_Chemistry_tattemps,
                R.id.tv_prof_Pharmacognosy_tattemps, R.id.tv_prof_PA_tattemps, R.id.tv_prof_BIO_tattemps,
                R.id.tv_prof_MC_tattemps, R.id.tv_prof_PJ_tattemps};
        // Exam i has i + 1 results this month, the best scoring (i + 1) * 10; one more last year.
        for (int i = 0; i < names.size(); i++) {
            for (int j = 0; j <= i; j++) {
                // Exam i's scores run from (i + 1) * 10 down to (i + 1) * 10 - i; index 2, for
                // example, stores 30, 29 and 28.
                db.addResultWithTimeStamp(new UserResult(names.get(i), (i + 1) * 10 - j, Util.getCurrTimeInSqlFormat()));
            }
        }
        // Index 5 is the Chemistry row, so this gives it a 7th attempt. With a score of 5 it
        // leaves that row's high mark at 60, and its old timestamp keeps it out of the monthly
        // count.
        db.addResultWithTimeStamp(new UserResult("Chemistry", 5, "2020-01-15 10:00:00"));

        // buildActivity(...).setup() keeps the controller so the test can drive lifecycle steps
        // later; setupActivity would hand back only the activity.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        for (int i = 0; i < names.size(); i++) {
            assertEquals(names.get(i), "" + (i + 1) * 10, text(profile, high[i]));
            // Expected attempts are i + 1 for each row, and 7 for index 5: six this month plus the
            // old one.
            assertEquals(names.get(i), "" + (i + 1 + (i == 5 ? 1 : 0)), text(profile, attempts[i]));
        }
        // 110 is the best score of index 10, the last row. There are 1 + 2 + ... + 11 = 66 results
        // this month, and the old Chemistry result makes 67 in total.
        assertEquals("110", text(profile, R.id.tv_profile_high_score));
        assertEquals("67", text(profile, R.id.tv_profile_total_attempts));
        assertEquals("66", text(profile, R.id.tv_profile_monthly_attempts));

        // A score of 400 beats 110 and adds one attempt, so both totals change only if the screen
        // reloads its figures when resumed.
        db.addResultWithTimeStamp(new UserResult("PHARMA UNLIMITED", 400, Util.getCurrTimeInSqlFormat()));
        // Runs onPause and onResume on the same instance rather than building a new one, so the
        // views read below are those of the screen already shown.
        controller.pause().resume();
        assertEquals("400", text(profile, R.id.tv_profile_high_score));
        assertEquals("68", text(profile, R.id.tv_profile_total_attempts));
    }
}
