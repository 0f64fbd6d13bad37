/*
 * Robolectric tests of the screen the app opens after the splash and of the about pages, run
 * against the inherited local API server. afterSplash steps the main looper clock to pin down the
 * splash delay. The routing test runs it twice, caching userActive in between, so only the second
 * run sees a member. The about tests stop and restart the server on its old port to pass through
 * the offline view. They also check that back from AboutActivity replaces it with HomeActivity,
 * and move HomeActivity's fragments through the back stack while answers are still pending.
 */
package evvebex.com.phapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;

import apiserver.ApiServer;
import evvebex.com.phapp.activities.AboutActivity;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.activities.SplashScreen;
import evvebex.com.phapp.fragments.AboutUsFragment;
import evvebex.com.phapp.utils.Utils;

/** J1 start-up routing and J2 the "know us" pages. */
public class StartTest extends AppTest {

    /**
     * Advancing 2900 ms starts nothing and 100 ms more starts the next screen, so the test holds
     * the splash delay between 2900 and 3000 ms; the method returns that screen's class name.
     */
    private static String afterSplash() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // peek leaves the start record in place, so the later get still finds it.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensAboutForAGuestAndHomeForAMember() {
        assertEquals(AboutActivity.class.getName(), afterSplash());
        // The cached flag outlives the first splash, so only the second run routes a member to
        // Home.
        Utils.cacheBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "userActive", true);
        assertEquals(HomeActivity.class.getName(), afterSplash());
    }

    @Test
    public void aboutShowsTheStoredPagesAndRetriesWhenTheServerIsDown() throws IOException {
        // The port is kept so the restarted server answers at the address the app already calls;
        // stopping first makes the opening request fail.
        int port = server.port();
        server.stop();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.knowUs), text(about, R.id.tv_toolbar_title));
        waitFor(() -> about.findViewById(R.id.rl_no_connection).getVisibility() == View.VISIBLE);

        // Reassigning the inherited field makes the store reads below use the new instance.
        server = ApiServer.start(port);
        click(about, R.id.btn_refresh);
        ViewPager pager = about.findViewById(R.id.container);
        waitFor(() -> pager.getAdapter() != null);
        // Lets posted UI work, such as hiding the no-connection layout, run after the adapter is
        // set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, about.findViewById(R.id.rl_no_connection).getVisibility());
        // One page per row of the about table, and the first page is titled with its first row's
        // about_title.
        assertEquals(server.store().table("about").size(), pager.getAdapter().getCount());
        assertEquals(server.store().table("about").get(0).get("about_title"), text(about, R.id.tv_title));
    }

    @Test
    public void backFromAboutOpensHomeInItsPlace() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.ib_Back);
        assertEquals(HomeActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows that Home replaced About instead of being stacked on it.
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutFragmentComesBackFromTheBackStackAndCanBeLeftBeforeItsAnswer() {
        Utils.cacheBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "userActive", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // addToBackStack lets onBackPressed bring this fragment back after the menu swaps the
        // frame's content.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.tabFrameLayout, new AboutUsFragment()).addToBackStack(null).commit();
        String title = (String) server.store().table("about").get(0).get("about_title");
        // tv_title is null until the fragment's view is attached, hence the null check before
        // reading its text.
        waitFor(() -> home.findViewById(R.id.tv_title) != null && text(home, R.id.tv_title).equals(title));
        NavigationView nav = home.findViewById(R.id.navigation_view);
        nav.getMenu().performIdentifierAction(R.id.nav_favourits, 0);
        waitFor(() -> home.findViewById(R.id.rv_ads) != null);
        home.onBackPressed();
        waitFor(() -> home.findViewById(R.id.tv_title) != null && text(home, R.id.tv_title).equals(title));

        nav.getMenu().performIdentifierAction(R.id.nav_message, 0);
        waitFor(() -> home.findViewById(R.id.rv_messages) != null);
        home.onBackPressed();
        // Back again leaves the page before the answer it just asked for.
        home.onBackPressed();
        // No assertion follows: the test passes if the answer that lands during this half second
        // of wall-clock time, after the page was left, throws nothing.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
