/*
 * Tests asking for a reset code and setting a new password with it. The local server prints the
 * code to standard output, so the main test swaps System.out to capture it and feeds the code to
 * ResetPasswordActivity through reset(). It then logs in with the new password and checks that the
 * same code is refused a second time.
 */
package evvebex.com.phapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.CompleteProfileActivity;
import evvebex.com.phapp.activities.ForgetPasswordActivity;
import evvebex.com.phapp.activities.LoginActivity;
import evvebex.com.phapp.activities.ResetPasswordActivity;

/** J7: ask for a reset code; J8: set a new password with it. */
public class PasswordTest extends AccountTest {

    /**
     * Types both passwords and the code, then submits; callers check the field errors, the toast
     * or the started screen.
     */
    private static ResetPasswordActivity reset(String pass, String again, String code) {
        ResetPasswordActivity a = start(ResetPasswordActivity.class, null);
        type(a, R.id.et_pass, pass);
        type(a, R.id.et_pass_re, again);
        type(a, R.id.et_code, code);
        click(a, R.id.btn_send);
        return a;
    }

    @Test
    public void mailedCodeSetsANewPasswordOnce() throws Exception {
        signUp("01400000001", "");
        ForgetPasswordActivity f = start(ForgetPasswordActivity.class, null);
        type(f, R.id.et_mail, "01400000001");
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        // With autoflush each printed line reaches the buffer at once; the finally block restores
        // the real stream even if the click or the wait fails.
        System.setOut(new PrintStream(mail, true));
        try {
            click(f, R.id.btn_send);
            started(f, ResetPasswordActivity.class);
        } finally {
            System.setOut(out);
        }
        assertEquals(string(R.string.forgetPassMessage), toast());
        // Captures the digits after "code for 01400000001: " in what the server printed.
        Matcher code = Pattern.compile("code for 01400000001: (\\d+)").matcher(mail.toString());
        assertTrue(code.find());
        started(reset("newpass1", "newpass1", code.group(1)), LoginActivity.class);
        assertEquals("تم تغيير كلمة المرور بنجاح", toast());
        // CompleteProfileActivity opens because this member has no email.
        started(login("01400000001", "newpass1"), CompleteProfileActivity.class);
        ResetPasswordActivity again = reset("newpass2", "newpass2", code.group(1));
        // The second use of the code is judged by the server, so the error is waited for.
        waitFor(() -> error(again, R.id.et_code) != null);
        assertEquals("من فضلك ادخل كود صحيح", error(again, R.id.et_code).toString());
    }

    @Test
    public void refusalsOfBothScreens() {
        ForgetPasswordActivity f = start(ForgetPasswordActivity.class, null);
        click(f, R.id.btn_send);
        assertEquals(string(R.string.emailPhoneRequest), toast());
        // Reset so that the wait below needs a new toast, the one from the server's answer for an
        // unknown email.
        ShadowToast.reset();
        type(f, R.id.et_mail, "nobody@mail.com");
        click(f, R.id.btn_send);
        waitFor(() -> string(R.string.emailPhoneRequest).equals(toast()));
        ResetPasswordActivity r = reset("abc", "abc", "1");
        assertEquals(string(R.string.correctPass), error(r, R.id.et_pass).toString());
        // A short password stops the checks before the repeat field is looked at.
        assertNull(error(r, R.id.et_pass_re));
        r = reset("newpass1", "newpass2", "1");
        assertEquals(string(R.string.RePass), error(r, R.id.et_pass_re).toString());
        r = reset("newpass1", "newpass1", "");
        // An empty code fails on the screen with its own message.
        assertEquals("من فضلك ادخل الكود", error(r, R.id.et_code).toString());
    }

    @Test
    public void aServerErrorEndsTheWaitOnBothScreens() throws Exception {
        whileRefused("ForgetPassRequest", () -> {
            ForgetPasswordActivity f = start(ForgetPasswordActivity.class, null);
            type(f, R.id.et_mail, "01400000002");
            click(f, R.id.btn_send);
            waitFor(() -> string(R.string.connectionFieldTryAgain).equals(toast()));
            assertTrue(waitOver());
        });
        ShadowToast.reset();
        whileRefused("resetPass", () -> {
            reset("newpass1", "newpass1", "123456");
            waitFor(() -> string(R.string.connectionFieldTryAgain).equals(toast()));
            assertTrue(waitOver());
        });
    }
}
