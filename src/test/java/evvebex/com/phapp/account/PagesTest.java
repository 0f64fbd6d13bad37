package evvebex.com.phapp.account;

import org.junit.Test;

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
}
