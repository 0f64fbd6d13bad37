/*
 * Shared helpers for the messages and account tests. signUp registers a member through the app's
 * own API client and returns its member id. login types that phone and the same password into the
 * login screen, then waits for the screen it starts.
 */
package evvebex.com.phapp.messages;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.io.IOException;

import evvebex.com.phapp.AppTest;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.LoginActivity;
import evvebex.com.phapp.phapp;

/** Members signed up on the test's server and logged in through LoginActivity. */
abstract class MemberTest extends AppTest {

    static String signUp(String name, String phone) throws IOException {
        // The password here must equal the one login types, or the later login would fail.
        return phapp.apiService.SignUpData("k", "s", "default", name, phone, "secret1", "1", "1", "pharmacist",
                name.toLowerCase() + "@mail.com", "", "", "t").execute().body().getReturn().getMemberId();
    }

    static void login(String phone) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_login)).setText(phone);
        ((EditText) a.findViewById(R.id.et_pass)).setText("secret1");
        click(a, R.id.btn_signIn);
        waitForStarted(a);
    }

    /** The row view at pos, after laying the list out. */
    static View row(RecyclerView rv, int pos) {
        // A RecyclerView creates no view holders until it is measured and laid out. Without this
        // pass findViewHolderForAdapterPosition returns null and the chained itemView throws. A
        // size of 480x2000 leaves room for the rows these tests read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }
}
