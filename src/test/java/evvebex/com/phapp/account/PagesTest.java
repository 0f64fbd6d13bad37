/*
 * Tests that the terms and privacy screens show the text their server calls return. Each screen
 * must also close its progress dialog and show the retry toast when its call runs under
 * whileRefused.
 */
package evvebex.com.phapp.account;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.PrivacyPolicyActivity;
import evvebex.com.phapp.activities.TermsActivity;

/** J9: terms; J10: privacy policy. */
public class PagesTest extends AccountTest {

    @Test
    public void termsAndPrivacyShowTheServerText() {
        TermsActivity t = start(TermsActivity.class, null);
        waitFor(() -> text(t, R.id.tv_txt).startsWith("الشروط والأحكام"));
        PrivacyPolicyActivity p = start(PrivacyPolicyActivity.class, null);
        waitFor(() -> text(p, R.id.tv_txt).startsWith("سياسة الخصوصية"));
    }

    @Test
    public void aServerErrorEndsTheWaitOnBothPages() throws Exception {
        whileRefused("termsData", () -> {
            start(TermsActivity.class, null);
            waitFor(() -> string(R.string.connectionFieldTryAgain).equals(toast()));
            assertTrue(waitOver());
        });
        // Clearing toasts keeps the first page's retry toast from satisfying the second wait.
        ShadowToast.reset();
        whileRefused("PrivacyData", () -> {
            start(PrivacyPolicyActivity.class, null);
            waitFor(() -> string(R.string.connectionFieldTryAgain).equals(toast()));
            assertTrue(waitOver());
        });
    }
}
