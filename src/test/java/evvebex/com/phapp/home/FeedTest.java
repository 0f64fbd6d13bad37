/*
 * Robolectric tests that drive the home feed against an in-process API server and check both the
 * screen and the server's tables. Before each test, reset empties the five tables it names, seeds
 * members "1" and "2" and signs in as "1". Each test then seeds posts, likes or members, builds
 * HomeActivity through home(), and acts on rows, sheets, dialogs and toasts. Rows are reached by
 * adapter position, so a position must already be laid out when a test reads it.
 */
package evvebex.com.phapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;
import evvebex.com.phapp.AppTest;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.EditPostActivity;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.activities.SearchResultActivity;
import evvebex.com.phapp.utils.Utils;

/** J16 the post feed, J17 like and unlike, J18 delete one's post, J19 report a post, J20 search members. */
public class FeedTest extends AppTest {

    /**
     * Returns a mutable map so a test can override a column, as the level test does with
     * account_type. The email comes from the lowercased name, so "Mona Ali" gives "mona
     * ali@localhost".
     */
    static Map<String, Object> member(String id, String name, String gov) {
        Map<String, Object> m = new HashMap<>();
        m.put("member_id", id);
        m.put("member_name", name);
        m.put("member_email", name.toLowerCase() + "@localhost");
        m.put("member_gov_id", gov);
        m.put("member_city_id", "");
        m.put("imageUrl", "");
        m.put("account_type", "golden");
        m.put("token", "push-token");
        return m;
    }

    /**
     * Writes the user id and the active flag into the app's cache through Utils. reset calls it
     * before any activity is built, so HomeActivity starts as member "1".
     */
    static void signIn(String id) {
        Utils.cacheString(RuntimeEnvironment.getApplication(), "userId", id);
        Utils.cacheBoolean(RuntimeEnvironment.getApplication(), "userActive", true);
    }

    /**
     * Adds the post straight to the server's posts table, bypassing the app. created_since is the
     * same fixed text for every post.
     */
    private static void post(String id, String userId, String content) {
        Map<String, Object> p = new HashMap<>();
        p.put("post_id", id);
        p.put("post_user_id", userId);
        p.put("post_content", content);
        p.put("created_since", "الآن");
        server.store().table("posts").add(p);
    }

    /**
     * Clears all five tables and reseeds them, so no rows, likes or reports carry over between
     * tests. Member "1" is the signed-in user and owns the posts that tests treat as "mine".
     */
    @Before
    public void reset() {
        for (String t : new String[]{"members", "posts", "likes", "reports", "notifications"}) {
            server.store().table(t).clear();
        }
        server.store().table("members").add(member("1", "Me", "1"));
        server.store().table("members").add(member("2", "Mona Ali", "2"));
        signIn("1");
    }

    /**
     * The condition passed to waitFor holds for both a filled feed and an empty one that shows
     * rl_no. Without it, assertions would run before the first page has arrived.
     */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> feed(home).getChildCount() > 0 || home.findViewById(R.id.rl_no).getVisibility() == View.VISIBLE);
        return home;
    }

    private static RecyclerView feed(HomeActivity home) {
        return home.findViewById(R.id.home_posts_recycler);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers scroll first when the position may be off screen.
     */
    private static View row(HomeActivity home, int position) {
        return feed(home).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String content(HomeActivity home, int position) {
        return ((TextView) row(home, position).findViewById(R.id.item_post_content)).getText().toString();
    }

    /**
     * The private listener is read by reflection and called directly, as a swipe gesture would.
     * The test then waits until refreshing has ended and rows are back.
     */
    private static void pullToRefresh(HomeActivity home) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout swipe = home.findViewById(R.id.home_posts_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing() && feed(home).getChildCount() > 0);
    }

    /**
     * Ten posts by member "2" are shown newest first. Post 10 sits at position 0 and post 9, which
     * holds a YouTube link, sits at position 1 with its thumbnail visible.
     */
    @Test
    public void feedShowsTheNewestPostsPagesOnAndPlacesBanners() throws Exception {
        for (int i = 1; i <= 10; i++) {
            post(String.valueOf(i), "2", i == 9 ? "video https://youtu.be/abc" : "post " + i);
        }
        HomeActivity home = home();
        assertEquals("10نتيجة", text(home, R.id.tv_filter));
        assertEquals("post 10", content(home, 0));
        assertEquals("Mona Ali", ((TextView) row(home, 0).findViewById(R.id.item_post_user_name)).getText().toString());
        assertEquals(View.VISIBLE, row(home, 1).findViewById(R.id.youtube_thumb).getVisibility());

        pullToRefresh(home);
        RecyclerView feed = feed(home);
        // After the refresh only the first page is loaded, which holds 8 posts.
        assertEquals(8, contentRows(feed));
        int ad = 0;
        // Finds the first banner, which has view type 1. The loop has no bound, so at least one
        // banner must be in the adapter.
        while (feed.getAdapter().getItemViewType(ad) != 1) {
            ad++;
        }
        feed.scrollToPosition(ad);
        // Lets the layout settle after the jump, so the banner's holder exists before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        feed.findViewHolderForAdapterPosition(ad).itemView.performClick();
        assertEquals("http://127.0.0.1/", shadowOf(home).getNextStartedActivity().getDataString());
        // Scrolling to the end and idling for two seconds lets the scroll finish and load the next
        // page, which brings the total to 10 posts.
        feed.smoothScrollToPosition(feed.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> contentRows(feed) == 10);
    }

    /**
     * With posts 1 to 12, "post 1" matches posts 1, 10, 11 and 12, giving 4 results. Newest first
     * puts post 12 on top, and the oldest sort puts post 1 on top.
     */
    @Test
    public void keywordSearchSortAndNoResults() {
        for (int i = 1; i <= 12; i++) {
            post(String.valueOf(i), "2", "post " + i);
        }
        HomeActivity home = home();
        SearchView search = home.findViewById(R.id.home_posts_search);
        search.setQuery("post 1", true);
        waitFor(() -> text(home, R.id.tv_filter).equals("4نتيجة"));
        Uri recent = Uri.parse("content://evvebex.com.phapp/suggestions");
        // Submitting one query stores one recent suggestion in the app's provider.
        waitFor(() -> home.getContentResolver().query(recent, null, null, null, null).getCount() == 1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_result).getVisibility());
        assertEquals("post 12", content(home, 0));

        click(home, R.id.iv_filter);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.nav_oldest, 0);
        waitFor(() -> feed(home).getChildCount() > 0 && content(home, 0).equals("post 1"));
        assertEquals(4, contentRows(feed(home)));

        search.setQuery("nothing like this", true);
        waitFor(() -> home.findViewById(R.id.rl_no).getVisibility() == View.VISIBLE);
        // The no-results label has a space before the word, unlike the "4نتيجة" form above.
        assertEquals("0 نتيجة", text(home, R.id.tv_filter));
    }

    /**
     * Post "1" belongs to member "2", so a like by member "1" stores one like and one notification
     * addressed to "2". That notification has notify_type post_liked, item "1" and owner "1", the
     * liker.
     */
    @Test
    public void aLikeIsStoredNotifiesTheOwnerAndShowsAfterAReload() throws Exception {
        post("1", "2", "post 1");
        HomeActivity home = home();
        row(home, 0).findViewById(R.id.item_post_like_layout).performClick();
        waitFor(() -> !server.store().table("notifications").isEmpty());
        assertEquals(1, server.store().table("likes").size());
        Map<String, Object> n = server.store().table("notifications").get(0);
        assertEquals(List.of("2", "post_liked", "1", "1"),
                List.of(n.get("user_id"), n.get("notify_type"), n.get("notify_item_id"), n.get("notify_owner_id")));

        pullToRefresh(home);
        // The count only shows after a reload. A second click then removes the stored like and the
        // label drops to "0".
        assertEquals("1", ((TextView) row(home, 0).findViewById(R.id.item_post_like_text)).getText().toString());
        row(home, 0).findViewById(R.id.item_post_like_layout).performClick();
        waitFor(() -> server.store().table("likes").isEmpty());
        assertEquals("0", ((TextView) row(home, 0).findViewById(R.id.item_post_like_text)).getText().toString());
    }

    /**
     * Member "3" has an empty account_type and owns post 1. Member "1" already likes posts 2 to 8,
     * which makes 7 likes. Newest first puts post 1 in the last position, in a row that has
     * earlier been bound to a liked post by a golden member.
     */
    @Test
    public void aReusedRowShowsItsOwnPostsLikesAndLevel() {
        Map<String, Object> plain = member("3", "New", "1");
        plain.put("account_type", "");
        server.store().table("members").add(plain);
        for (int i = 1; i <= 8; i++) {
            post(String.valueOf(i), i == 1 ? "3" : "2", "post " + i);
            if (i > 1) {
                server.store().table("likes").add(new HashMap<>(Map.of("post_id", String.valueOf(i), "user_id", "1")));
            }
        }
        HomeActivity home = home();
        RecyclerView feed = feed(home);
        int last = feed.getAdapter().getItemCount() - 1;
        while (feed.findViewHolderForAdapterPosition(last) == null) {
            // Scrolled step by step, rows leaving the top are bound again to the posts below.
            feed.scrollBy(0, 100);
        }
        assertEquals("post 1", content(home, last));
        // Post 1 starts with no likes, and its row shows an empty count, no level image and the
        // not-liked icon.
        assertEquals("", ((TextView) row(home, last).findViewById(R.id.item_post_like_text)).getText().toString());
        assertNull(((ImageView) row(home, last).findViewById(R.id.item_post_user_level)).getDrawable());
        assertEquals(R.drawable.icn_post_like,
                shadowOf(((ImageView) row(home, last).findViewById(R.id.item_post_like_img)).getDrawable()).getCreatedFromResId());

        // Liking adds the eighth like, and liking again brings the total back to 7.
        row(home, last).findViewById(R.id.item_post_like_layout).performClick();
        waitFor(() -> server.store().table("likes").size() == 8);
        // Every page load rebinds the rows as this does.
        feed.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) row(home, last).findViewById(R.id.item_post_like_text)).getText().toString());
        row(home, last).findViewById(R.id.item_post_like_layout).performClick();
        waitFor(() -> server.store().table("likes").size() == 7);
    }

    /**
     * Only posts 2 and 3 contain "pharma", and post 3 belongs to member "1", so it sits on top and
     * can be deleted.
     */
    @Test
    public void aDeleteDuringASearchReloadsTheSearch() {
        post("1", "2", "other");
        post("2", "2", "pharma 2");
        post("3", "1", "pharma mine");
        HomeActivity home = home();
        ((SearchView) home.findViewById(R.id.home_posts_search)).setQuery("pharma", true);
        waitFor(() -> text(home, R.id.tv_filter).equals("2نتيجة"));
        row(home, 0).findViewById(R.id.item_post_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_post_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> home.getString(R.string.deleted).equals(ShadowToast.getTextOfLatestToast()));
        // A single remaining item shows the search was reloaded. A reload of the full feed would
        // also bring back "other".
        waitFor(() -> feed(home).getAdapter().getItemCount() == 1 && feed(home).getChildCount() == 1);
        assertEquals("pharma 2", content(home, 0));
    }

    /**
     * Post 1 belongs to the signed-in member and is older, so it sits at position 1. Its sheet
     * offers edit, which opens EditPostActivity with postId "1", and delete.
     */
    @Test
    public void theOwnerDeletesAPostAfterConfirming() {
        post("1", "1", "mine");
        post("2", "2", "theirs");
        HomeActivity home = home();
        assertEquals("mine", content(home, 1));
        row(home, 1).findViewById(R.id.item_post_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_post_edit).performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(EditPostActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra("postId"));

        row(home, 1).findViewById(R.id.item_post_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.bottom_sheet_post_delete).performClick();
        // The sheet closes before the confirmation dialog appears. The post row leaves the server
        // only after the positive button is clicked.
        assertFalse(sheet.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> home.getString(R.string.deleted).equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> feed(home).getAdapter().getItemCount() == 1 && feed(home).getChildCount() == 1);
        assertEquals("theirs", content(home, 0));
        assertNull(server.store().find("posts", "post_id", "1"));
    }

    /**
     * The report dialog is a DialogFragment tagged "dialog_report". Idling the main looper lets
     * the fragment be added before its dialog is looked up.
     */
    private static void report(HomeActivity home, String text) {
        row(home, 0).findViewById(R.id.item_post_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_post_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog_report")).getDialog();
        ((EditText) dialog.findViewById(R.id.dialog_report_et)).setText(text);
        dialog.findViewById(R.id.dialog_report_btn_send).performClick();
    }

    /**
     * The first report stores user "1", item "1", type "post" and the typed text, then a dialog
     * with btn_skip appears. A second report by the same member shows a toast and stores nothing
     * new.
     */
    @Test
    public void aPostIsReportedOncePerMember() {
        post("1", "2", "theirs");
        HomeActivity home = home();
        report(home, "spam");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_skip) != null);
        Map<String, Object> r = server.store().table("reports").get(0);
        assertEquals(List.of("1", "1", "post", "spam"),
                List.of(r.get("user_id"), r.get("item_id"), r.get("item_type"), r.get("report_text")));

        report(home, "again");
        waitFor(() -> "لقد ارسلتك شكوتك من قبل".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().table("reports").size());
    }

    /**
     * Searching with an empty field shows the invalid-data toast. Typing "mona" opens
     * SearchResultActivity, which is built here from the captured intent.
     */
    @Test
    public void memberSearchFindsByNameAndShowsNoResults() {
        HomeActivity home = home();
        click(home, R.id.home_posts_filter_btn);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.btn_dialog_search).performClick();
        assertEquals(home.getString(R.string.please_enter_valid_data), ShadowToast.getTextOfLatestToast());

        ((EditText) filter.findViewById(R.id.et_email)).setText("mona");
        filter.findViewById(R.id.btn_dialog_search).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView users = result.findViewById(R.id.rv_Users);
        waitFor(() -> users.getChildCount() == 1);
        assertEquals("Mona Ali", ((TextView) users.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // putExtra replaces the keyword in the same intent, so this second screen searches for
        // "nobody" and shows rl_no.
        SearchResultActivity none = Robolectric.buildActivity(SearchResultActivity.class,
                intent.putExtra("keyword", "nobody")).setup().get();
        waitFor(() -> none.findViewById(R.id.rl_no).getVisibility() == View.VISIBLE);
    }

    /**
     * The scroll is made while the oldest-first request is still loading. The check is that the
     * top row ends up as post 1, the first post under the new sort.
     */
    @Test
    public void scrollingWhileANewSortLoadsShowsTheSortedPosts() {
        for (int i = 1; i <= 12; i++) {
            post(String.valueOf(i), "2", "post " + i);
        }
        HomeActivity home = home();
        click(home, R.id.iv_filter);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.nav_oldest, 0);
        feed(home).scrollBy(0, 2000);
        waitFor(() -> feed(home).getChildCount() > 0 && content(home, 0).equals("post 1"));
    }

    /**
     * The server is stopped so the search shows rl_no_connection. The finally block restarts it on
     * the same port even if that wait fails, so the retry and later tests reach a running server.
     */
    @Test
    public void aRetryAfterNoConnectionLeavesTheMemberSearchWithoutAGovernorate() throws Exception {
        HomeActivity home = home();
        int port = server.port();
        server.stop();
        try {
            ((SearchView) home.findViewById(R.id.home_posts_search)).setQuery("post", true);
            waitFor(() -> home.findViewById(R.id.rl_no_connection).isShown());
        } finally {
            server = ApiServer.start(port);
        }
        click(home, R.id.btn_refresh);
        click(home, R.id.home_posts_filter_btn);
        Dialog filter = ShadowDialog.getLatestDialog();
        // The governorate spinner is enabled once it can be used after the retry. Searching with
        // no input must still show the invalid-data toast and start no activity.
        waitFor(((Spinner) filter.findViewById(R.id.spinner_gov))::isEnabled);
        filter.findViewById(R.id.btn_dialog_search).performClick();
        assertEquals(home.getString(R.string.please_enter_valid_data), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
