/*
 * Login tests that register a member on the server with signUp(), then drive LoginActivity and
 * check the started screen, the toast and the cached fields. A member with no email goes on to
 * CompleteProfileActivity, and one with an email goes to HomeActivity.
 */
package evvebex.com.phapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.CompleteProfileActivity;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.activities.LoginActivity;

/** J3: log in with email or phone and password; J11: complete the profile. */
public class LoginTest extends AccountTest {

    @Test
    public void phoneLoginCachesMemberAndAsksForTheEmail() throws Exception {
        String id = signUp("01100000001", "");
        // signUp gives phone members the password secret1.
        started(login("01100000001", "secret1"), CompleteProfileActivity.class);
        assertEquals(string(R.string.signInSucc), toast());
        assertTrue(active());
        assertEquals(id + " Omar Ali pharmacist", cached("userId") + " " + cached("name") + " " + cached("job"));
        assertEquals("القاهرة المعادي 0", cached("gov") + " " + cached("city") + " " + cached("points"));
        // A member with no image gets the placeholder served under the server's base address.
        assertEquals(server.store().base() + "/files/placeholder.png", cached("image"));
    }

    @Test
    public void fieldChecksAndWrongPassword() throws Exception {
        signUp("01100000002", "");
        LoginActivity a = login("ab", "secret1");
        // Field checks come before any request: "ab" marks et_login, and an empty password marks
        // et_pass.
        assertEquals(string(R.string.correctData), error(a, R.id.et_login).toString());
        a = login("01100000002", "");
        assertEquals(string(R.string.correctPass), error(a, R.id.et_pass).toString());
        login("01100000002", "secret2");
        waitFor(() -> string(R.string.wrongUser).equals(toast()));
        assertNull(cached("userId"));
    }

    @Test
    public void completedProfileIsSavedAndTheEmailThenLogsIn() throws Exception {
        signUp("01100000003", "");
        Intent intent = started(login("01100000003", "secret1"), CompleteProfileActivity.class);
        // The real started intent is reused so the profile screen gets the extras that login gave
        // it.
        CompleteProfileActivity a = start(CompleteProfileActivity.class, intent);
        type(a, R.id.et_email, "nour");
        click(a, R.id.btn_save);
        assertEquals(string(R.string.correctEmail), error(a, R.id.et_email).toString());
        type(a, R.id.et_email, "nour@mail.com");
        type(a, R.id.et_whats, "01200000003");
        // Birth row 70 is cached as "1990".
        select(a, R.id.spinner_birth, 70);
        click(a, R.id.rd_female);
        click(a, R.id.btn_save);
        Intent home = started(a, HomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK leaves Home as the only screen in the task.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("nour@mail.com 01200000003 female 1990",
                cached("email") + " " + cached("whats") + " " + cached("gender") + " " + cached("birth"));
        assertEquals("01100000003 القاهرة", cached("phone") + " " + cached("gov"));
        // Once an email is saved, the member can log in with it and skips the profile screen.
        started(login("nour@mail.com", "secret1"), HomeActivity.class);
    }

    @Test
    public void skippingTheProfileAlsoEndsOnHome() {
        CompleteProfileActivity a = start(CompleteProfileActivity.class, null);
        click(a, R.id.tv_skip);
        started(a, HomeActivity.class);
        assertTrue(a.isFinishing());
    }
}
