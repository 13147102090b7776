/*
 * Walks the app from its launcher activity to the login screen, printing each screen's class name
 * and its visible text. After printing, it waits until the current screen starts another activity,
 * builds that activity from the started intent and repeats. It returns once a LoginActivity has
 * been printed.
 */
package com.soldedor.free;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldedor.free.ui.activity.LoginActivity;
import com.soldedor.free.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: opens the launcher activity against the API stand-in and prints what each
 * screen shows on the way to the login screen. Run by the README's start command, not by `mvn test`.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in on " + System.getProperty("gto.site"));
        Activity screen = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        while (true) {
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            if (screen instanceof LoginActivity) {
                return;
            }
            Activity from = screen;
            // If a screen never starts another activity, the wait fails after waitFor's ten
            // seconds.
            waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
            Intent next = shadowOf(from).getNextStartedActivity();
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(View view) {
        // A hidden view's whole subtree is skipped, so text under an invisible parent is not
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
