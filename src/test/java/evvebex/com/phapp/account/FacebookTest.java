/*
 * Tests logging in and finishing a sign-up with Facebook, with the SDK's round trip faked inside
 * Robolectric. facebook() taps btn_face and takes the start-for-result the SDK makes. It then
 * builds an AccessToken and a token result through reflection, sets the current Profile and hands
 * the result back to the same screen. fromFacebook builds the extras a SignUpFaceActivity
 * receives. Each test then checks the screen started, the toast and the cached member fields;
 * members made with signUp() stay on the server for the rest of the test.
 */
package evvebex.com.phapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Arrays;

import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.activities.LoginActivity;
import evvebex.com.phapp.activities.SignUpFaceActivity;
import evvebex.com.phapp.activities.SignupActivity;
import evvebex.com.phapp.utils.Utils;

/** J4: log in with Facebook; J6: finish a Facebook sign-up. */
public class FacebookTest extends AccountTest {

    /**
     * Taps btn_face; the SDK starts its FacebookActivity, which cannot reach Facebook here, so the test
     * hands back the result that activity gives after a login, and sets the profile that the SDK's own
     * Graph call would load.
     */
    private static void facebook(Activity a, String fbId) throws Exception {
        click(a, R.id.btn_face);
        // The for-result record and the plain start record describe the same launch; the next line
        // checks its target through the second.
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The login request travels in a bundle under the SDK fragment's key; the result built
        // below must carry this same request object.
        Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // A token for fbId with the public_profile and email permissions; the remaining arguments
        // are left null.
        AccessToken token = new AccessToken("token-" + fbId, FacebookSdk.getApplicationId(), fbId,
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                null, null, null);
        // createTokenResult is not public, so it is looked up by its exact parameter types and
        // opened with setAccessible; if that signature differs, getDeclaredMethod throws
        // NoSuchMethodException.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        // Set before the result is handed back, so the app reads the name and fbId from the
        // current profile.
        Profile.setCurrentProfile(new Profile(fbId, "Mona", null, "Adel", "Mona Adel", null));
        // invoke(null, ...) calls the static factory; the parcelable goes under the result key the
        // login fragment reads.
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
    }

    private static Intent fromFacebook(String fbId) {
        return new Intent().putExtra("name", "Mona Adel").putExtra("email", "mona@mail.com")
                .putExtra("userId", fbId).putExtra("image", "http://127.0.0.1/mona.png");
    }

    @Test
    public void unknownFacebookAccountGoesOnToSignUpFace() throws Exception {
        LoginActivity a = start(LoginActivity.class, null);
        facebook(a, "fb100");
        Intent i = started(a, SignUpFaceActivity.class);
        // The expected string ends in a space, so the email extra is an empty string; a null would
        // have printed as null.
        assertEquals("Mona Adel fb100 ", i.getStringExtra("name") + " " + i.getStringExtra("userId") + " "
                + i.getStringExtra("email"));
        assertTrue(i.getStringExtra("image").contains("fb100/picture"));
        assertNull(cached("userId"));
    }

    @Test
    public void facebookSignUpIsFinishedAndThenLogsIn() throws Exception {
        SignUpFaceActivity a = withLocations(SignUpFaceActivity.class, fromFacebook("fb300"));
        type(a, R.id.et_mobile, "01300000003");
        // Governorate 0, then city 0, then governorate 2: the city cached below is empty, so the
        // city picked under the first governorate is dropped.
        select(a, R.id.spinner_gov, 0);
        select(a, R.id.spinner_city, 0);
        select(a, R.id.spinner_gov, 2);
        select(a, R.id.spinner_job, 3);
        click(a, R.id.btn_signIn);
        started(a, HomeActivity.class);
        assertEquals(string(R.string.signUpSucc), toast());
        assertEquals("fb300 mona@mail.com http://127.0.0.1/mona.png pharmacy", cached("socialId") + " "
                + cached("email") + " " + cached("image") + " " + cached("job"));
        assertEquals("الإسكندرية/", cached("gov") + "/" + cached("city"));
        String id = cached("userId");
        LoginActivity l = start(LoginActivity.class, null);
        // The cache is cleared so the Facebook login must refill userId from the server, and it
        // must equal the id captured above.
        Utils.clearSharedPreferences(l);
        facebook(l, "fb300");
        started(l, HomeActivity.class);
        assertEquals(string(R.string.signInSucc), toast());
        // The phone from the finished sign-up and zero points come back under the same member id.
        assertEquals(id + " 01300000003 0", cached("userId") + " " + cached("phone") + " " + cached("points"));
        assertTrue(active());
    }

    @Test
    public void signUpFaceChecksAndUsedPhone() throws Exception {
        signUp("01300000004", "");
        SignUpFaceActivity a = withLocations(SignUpFaceActivity.class, fromFacebook("fb301"));
        type(a, R.id.et_mobile, "12");
        click(a, R.id.btn_signIn);
        // The phone check runs first, so "12" stops the submit before any spinner is read; the
        // governorate and job checks follow in that order.
        assertEquals(string(R.string.correctPhone), error(a, R.id.et_mobile).toString());
        type(a, R.id.et_mobile, "01300000004");
        click(a, R.id.btn_signIn);
        assertEquals(string(R.string.enterGov), toast());
        select(a, R.id.spinner_gov, 0);
        click(a, R.id.btn_signIn);
        assertEquals(string(R.string.enterJob), toast());
        select(a, R.id.spinner_job, 0);
        click(a, R.id.btn_signIn);
        // A phone already used by a phone sign-up ends in the general retry toast, and nothing is
        // cached.
        waitFor(() -> string(R.string.connectionFieldTryAgain).equals(toast()));
        assertNull(cached("userId"));
    }

    @Test
    public void signUpScreenFacebookLoginCachesTheWholeMember() throws Exception {
        // The member already exists with socialId fb201, so Facebook on the sign-up screen logs
        // straight in; "fb201 0 " shows points 0 and an empty type.
        signUp("01300000002", "fb201");
        SignupActivity a = withLocations(SignupActivity.class, null);
        facebook(a, "fb201");
        started(a, HomeActivity.class);
        assertEquals("fb201 0 ", cached("socialId") + " " + cached("points") + " " + cached("type"));
    }

    @Test
    public void aFacebookCheckRefusedByTheServerEndsTheWait() throws Exception {
        whileRefused("FacebookCheck", () -> {
            LoginActivity a = start(LoginActivity.class, null);
            facebook(a, "fb400");
            waitFor(() -> toast() != null);
            assertEquals(string(R.string.connectionFieldTryAgain), toast());
            // waitOver confirms the progress dialog was closed after the refusal.
            assertTrue(waitOver());
            assertNull(cached("userId"));
        });
    }

    @Test
    public void aFacebookAnswerAfterTheScreenIsRebuiltIsNoCrash() {
        for (Class<? extends Activity> c : Arrays.asList(LoginActivity.class, SignupActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(c).setup();
            click(screen.get(), R.id.btn_face);
            // The request code is taken before recreate swaps in a new activity, and the cancelled
            // result goes to that new instance, which must not finish.
            int code = shadowOf(screen.get()).getNextStartedActivityForResult().requestCode;
            shadowOf(screen.recreate().get()).callOnActivityResult(code, Activity.RESULT_CANCELED, null);
            assertFalse(screen.get().isFinishing());
        }
    }
}
