/*
 * Shows the splash layout for three seconds, then opens the home screen if the cached userActive
 * flag is true, or the about screen otherwise. The delayed runnable is kept in fields so onDestroy
 * can cancel it.
 */
package evvebex.com.phapp.activities;

import evvebex.com.phapp.R;
import evvebex.com.phapp.utils.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {
    /**
     * Delay in milliseconds before openNextActivity runs.
     */
    final int SPLASH_TIME_OUT = 3000;
    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        handler = new Handler();
        runnable = new Runnable() {

            @Override
            public void run() {
                openNextActivity();
            }

        };
        handler.postDelayed(runnable, SPLASH_TIME_OUT);
    }

    private void openNextActivity() {
        // The flag defaults to false, so a device with no cached value goes to the about screen.
        if (Utils.getCachedBoolean(this, "userActive", false))
            startActivity(new Intent(this, HomeActivity.class));
        else
            startActivity(new Intent(SplashScreen.this, AboutActivity.class));
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A splash left before its time out opens no screen.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

}
