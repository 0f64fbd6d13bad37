package evvebex.com.phapp.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import evvebex.com.phapp.AppTest;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.LoginActivity;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

/** Helpers of the account tests: fields, spinners, cache, toasts, and a member signed up on the server. */
abstract class AccountTest extends AppTest {

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** A sign-up screen once LocationData has filled the governorates. */
    static <T extends Activity> T withLocations(Class<T> c, Intent intent) {
        T a = start(c, intent);
        waitFor(() -> a.findViewById(R.id.spinner_gov).isEnabled());
        return a;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    /** Selects a spinner row and lets the layout pass deliver the selection. */
    static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String cached(String key) {
        return Utils.getCachedString(RuntimeEnvironment.getApplication(), key, null);
    }

    static boolean active() {
        return Utils.getCachedBoolean(RuntimeEnvironment.getApplication(), "userActive", false);
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The started intent, checked to open the given screen. */
    static Intent started(Activity a, Class<?> screen) {
        Intent i = waitForStarted(a);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The last dialog shown, the screen's progress dialog, is closed. */
    static boolean waitOver() {
        return !ShadowDialog.getLatestDialog().isShowing();
    }

    static LoginActivity login(String user, String pass) {
        LoginActivity a = start(LoginActivity.class, null);
        type(a, R.id.et_login, user);
        type(a, R.id.et_pass, pass);
        click(a, R.id.btn_signIn);
        return a;
    }

    /** A member as a phone sign-up (password secret1) or a Facebook sign-up (socialId) stores it. */
    static String signUp(String phone, String socialId) throws IOException {
        return phapp.apiService.SignUpData("k", "s", socialId.isEmpty() ? "default" : "facebook", "Omar Ali", phone,
                socialId.isEmpty() ? "secret1" : "", "1", "2", "pharmacist", "", socialId, "", null)
                .execute().body().getReturn().getMemberId();
    }
}
