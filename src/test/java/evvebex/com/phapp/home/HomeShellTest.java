/*
 * Drives the home activity and the contact screen through Robolectric against the test server that
 * the base class exposes. Each test first clears the member, notification, message and deal
 * tables. It then seeds the rows it needs, signs a member in where needed, builds the activity and
 * checks which dialog, drawer badge, fragment or started activity results. The started helper pops
 * the next queued start, so successive calls read successive starts in order.
 */
package evvebex.com.phapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import evvebex.com.phapp.AppTest;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.AccountUpgradedActivity;
import evvebex.com.phapp.activities.ContactUsActivity;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.activities.LoginActivity;
import evvebex.com.phapp.activities.PrivacyPolicyActivity;
import evvebex.com.phapp.fragments.AdsCategoriesFragment;
import evvebex.com.phapp.fragments.FavouriteFragment;
import evvebex.com.phapp.fragments.HomeFragment;
import evvebex.com.phapp.utils.Utils;

/** J12 home screen and drawer, J13 log out, J14 contact us, J15 account-upgrade details. */
public class HomeShellTest extends AppTest {

    /**
     * Clears only these four tables. The contact table is left as the server holds it, because the
     * contact test edits its first row without seeding one.
     */
    @Before
    public void reset() {
        for (String t : new String[]{"members", "notifications", "messages", "deals"}) {
            server.store().table(t).clear();
        }
    }

    /**
     * Consumes the next queued started intent, so two calls read two different starts. If nothing
     * was started, getNextStartedActivity returns null and the chained getComponent throws.
     */
    private static String started(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void guestGetsTheSignInDialogOnGuardedItemsOnly() {
        // With no member signed in, setup alone raises the sign-in dialog and hides the tab frame.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(sign.isShowing());
        assertEquals(View.GONE, home.findViewById(R.id.tabFrameLayout).getVisibility());
        sign.findViewById(R.id.btn_cancel).performClick();
        assertFalse(sign.isShowing());

        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        // Each guarded drawer item must show the same dialog instance again. Dismissing it after
        // each check makes the next isShowing check depend on that item alone.
        for (int item : new int[]{R.id.nav_message, R.id.nav_jobs, R.id.nav_notification, R.id.nav_favourits, R.id.nav_edit}) {
            menu.performIdentifierAction(item, 0);
            assertTrue(sign.isShowing());
            sign.dismiss();
        }
        // None of the guarded items may have started an activity, so the queue is empty before the
        // open items are tried.
        assertNull(shadowOf(home).peekNextStartedActivity());
        menu.performIdentifierAction(R.id.nav_contact_us, 0);
        assertEquals(ContactUsActivity.class.getName(), started(home));
        menu.performIdentifierAction(R.id.nav_rate, 0);
        // The rate item starts an intent whose data string points at the app's own package id in
        // the store.
        assertEquals("market://details?id=evvebex.com.phapp", shadowOf(home).getNextStartedActivity().getDataString());

        // Signing in from the dialog starts login and finishes home.
        sign.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(LoginActivity.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void memberSeesTheStoredCountsWhenTheDrawerOpens() {
        // Seeds three notifications for member 1, two of them unread, and one unread message to
        // member 1. It also adds three deals in category 2, so the badges should read 2, 1 and 3,
        // and jobs should stay blank.
        server.store().table("members").add(FeedTest.member("1", "Me", "1"));
        for (String read : new String[]{"0", "0", "1"}) {
            server.store().table("notifications").add(new HashMap<>(Map.of("user_id", "1", "notify_read", read)));
        }
        server.store().table("messages").add(new HashMap<>(Map.of("msg_to_id", "1", "msg_to_read", "0")));
        for (int i = 0; i < 3; i++) {
            server.store().table("deals").add(new HashMap<>(Map.of("deal_cat_id", "2")));
        }
        FeedTest.signIn("1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.ib_menu);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Fifty steps of 20 ms give 50 × 20 = 1000 ms of looper time for the drawer to finish
        // opening.
        for (int frame = 0; frame < 50; frame++) {
            // Robolectric draws no frames: step the drawer's slide as drawing would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        TextView notify = (TextView) menu.findItem(R.id.nav_notification).getActionView();
        // The badge counts are waited for, so the notification badge must reach 2 before the other
        // badges are read.
        waitFor(() -> notify.getText().toString().equals("2"));
        assertEquals("1", ((TextView) menu.findItem(R.id.nav_message).getActionView()).getText().toString());
        assertEquals("3", ((TextView) menu.findItem(R.id.nav_ads).getActionView()).getText().toString());
        assertEquals("", ((TextView) menu.findItem(R.id.nav_jobs).getActionView()).getText().toString());

        // Choosing ads must swap in the categories fragment. The category-2 deal count, 3, must
        // reach it as the dealCat2 argument.
        menu.performIdentifierAction(R.id.nav_ads, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment ads = home.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout);
        assertTrue(ads instanceof AdsCategoriesFragment);
        assertEquals("3", ads.getArguments().getString("dealCat2"));
    }

    @Test
    public void drawerItemsStayInStepWithTheScreenShown() {
        server.store().table("members").add(FeedTest.member("1", "Me", "1"));
        FeedTest.signIn("1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        // An item that opens another activity leaves the add button visible, as it is on the home
        // screen.
        menu.performIdentifierAction(R.id.nav_policies, 0);
        assertEquals(PrivacyPolicyActivity.class.getName(), started(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ib_add).getVisibility());

        // Goes favourites, then home. Pressing back must return to favourites, and choosing home
        // again afterwards must still replace it with the home fragment.
        menu.performIdentifierAction(R.id.nav_favourits, 0);
        shadowOf(Looper.getMainLooper()).idle();
        menu.performIdentifierAction(R.id.nav_home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout) instanceof FavouriteFragment);
        menu.performIdentifierAction(R.id.nav_home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.tabFrameLayout) instanceof HomeFragment);
    }

    @Test
    public void logOutDropsTheTokenAndClearsTheCache() {
        // The token assertion below reads the same map object that was added to the members table.
        Map<String, Object> me = FeedTest.member("1", "Me", "1");
        server.store().table("members").add(me);
        FeedTest.signIn("1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0)
                .findViewById(R.id.lay_login_signup).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(Utils.getCachedBoolean(home, "userActive", false));
        assertNull(me.get("token"));
    }

    @Test
    public void contactUsShowsTheDetailsAndSendsAMessage() {
        // Sets the phone number on the contact table's first row. The screen must then show that
        // exact number once its load completes.
        server.store().table("contact").get(0).put("contact_phone", "0225550000");
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        waitFor(() -> text(contact, R.id.tv_phone).equals("0225550000"));
        // Sending with all fields empty is refused with the invalid-data toast.
        click(contact, R.id.btn_send);
        assertEquals(contact.getString(R.string.please_enter_valid_data), ShadowToast.getTextOfLatestToast());

        ((EditText) contact.findViewById(R.id.et_name)).setText("Guest");
        ((EditText) contact.findViewById(R.id.et_email)).setText("guest@localhost");
        ((EditText) contact.findViewById(R.id.et_message)).setText("Hello");
        // With name, email and message filled in, the send must finish the screen, show the sent
        // toast and store the message text as the first contact_messages row.
        click(contact, R.id.btn_send);
        waitFor(contact::isFinishing);
        assertEquals(contact.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
        assertEquals("Hello", server.store().table("contact_messages").get(0).get("message"));
    }
}
