/*
 * Tests phone sign-up on SignupActivity. filled() waits until the governorates are loaded and
 * types a name, phone and password. Each test then picks the spinners, submits, and checks the
 * cached member, the toast and the screen started.
 */
package evvebex.com.phapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.CompleteProfileActivity;
import evvebex.com.phapp.activities.SignupActivity;

/** J5: sign up with a phone number. */
public class SignupTest extends AccountTest {

    private static SignupActivity filled(String phone) {
        SignupActivity a = withLocations(SignupActivity.class, null);
        type(a, R.id.et_name, "Sara Adel");
        type(a, R.id.et_mobile, phone);
        type(a, R.id.et_pass, "secret1");
        return a;
    }

    @Test
    public void signUpCachesMemberAndOpensCompleteProfile() {
        SignupActivity a = filled("01000000001");
        // Governorate 0, city 1 and job 1 are cached as govId "1", UserCityId "2" and job
        // "assistant".
        select(a, R.id.spinner_gov, 0);
        select(a, R.id.spinner_city, 1);
        select(a, R.id.spinner_job, 1);
        click(a, R.id.btn_create);
        started(a, CompleteProfileActivity.class);
        assertEquals(string(R.string.signUpSucc), toast());
        assertTrue(active());
        assertEquals("Sara Adel 01000000001 assistant", cached("name") + " " + cached("phone") + " " + cached("job"));
        assertEquals("1 2 القاهرة المعادي", cached("govId") + " " + cached("UserCityId") + " " + cached("gov") + " " + cached("city"));
        assertEquals("0", cached("points"));
        // The email is cached as an empty string, not left unset.
        assertEquals("", cached("email"));
    }

    @Test
    public void cityOfTheFormerGovernorateIsNotSent() {
        SignupActivity a = filled("01000000002");
        select(a, R.id.spinner_gov, 0);
        select(a, R.id.spinner_city, 1);
        // Another governorate is picked after a city; the empty concatenation below shows
        // UserCityId and city both cached as empty strings, since a null would print as null.
        select(a, R.id.spinner_gov, 1);
        select(a, R.id.spinner_job, 0);
        click(a, R.id.btn_create);
        started(a, CompleteProfileActivity.class);
        assertEquals("2 الجيزة", cached("govId") + " " + cached("gov"));
        assertEquals("", cached("UserCityId") + cached("city"));
    }

    @Test
    public void fieldChecksAndUsedPhone() throws Exception {
        signUp("01000000003", "");
        SignupActivity a = filled("01000000003");
        // The checks run as name, phone, governorate, job, then password, and each stops the
        // submit before the next.
        type(a, R.id.et_name, "");
        click(a, R.id.btn_create);
        assertEquals(string(R.string.correctName), error(a, R.id.et_name).toString());
        type(a, R.id.et_name, "Sara Adel");
        type(a, R.id.et_mobile, "12");
        click(a, R.id.btn_create);
        assertEquals(string(R.string.correctPhone), error(a, R.id.et_mobile).toString());
        type(a, R.id.et_mobile, "01000000003");
        click(a, R.id.btn_create);
        assertEquals(string(R.string.enterGov), toast());
        select(a, R.id.spinner_gov, 2);
        click(a, R.id.btn_create);
        assertEquals(string(R.string.enterJob), toast());
        // The job is picked before the short password so that the password check is reached.
        select(a, R.id.spinner_job, 5);
        type(a, R.id.et_pass, "abc");
        click(a, R.id.btn_create);
        assertEquals(string(R.string.correctPass), error(a, R.id.et_pass).toString());
        type(a, R.id.et_pass, "secret1");
        click(a, R.id.btn_create);
        // Only the server finds the phone in use, so its message is waited for, and no userId is
        // cached.
        waitFor(() -> "رقم الهاتف مسجل مسبقا".equals(toast()));
        assertNull(cached("userId"));
    }

    @Test
    public void aServerErrorEndsTheWait() throws Exception {
        whileRefused("SignUpData", () -> {
            SignupActivity a = filled("01000000004");
            select(a, R.id.spinner_gov, 0);
            select(a, R.id.spinner_job, 0);
            click(a, R.id.btn_create);
            waitFor(() -> string(R.string.connectionFieldTryAgain).equals(toast()));
            assertTrue(waitOver());
        });
    }
}
