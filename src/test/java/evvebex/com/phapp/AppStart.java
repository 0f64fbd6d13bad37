/*
 * Walks through up to three screens. It builds SplashScreen, lets its timers and API answers run,
 * prints the text of every shown TextView, then builds whichever activity the screen started, with
 * that intent. It stops early when a screen starts nothing.
 */
package evvebex.com.phapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import evvebex.com.phapp.activities.SplashScreen;

/**
 * Starts the app (README: mvn test -Dtest=AppStart): launches SplashScreen against the API
 * replacement and prints the visible texts of each screen it reaches. Not part of the test run.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        for (int screen = 0; screen < 3 && activity != null; screen++) {
            // Moves the main looper's clock on by four seconds, so delayed posts such as a splash
            // timer run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            waitFor(() -> true);
            // The pause lets answers from the local server reach the main looper, and the waitFor
            // call after it runs them.
            Thread.sleep(500);
            waitFor(() -> true);
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The next screen is built from the class named in the intent and gets that same
            // intent, extras included.
            activity = next == null ? null : Robolectric.buildActivity(Class.forName(
                    next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(View view) {
        // Hidden views and everything under them are skipped; isShown is false when any ancestor
        // is hidden.
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
