/*
 * Covers chat, the conversations list, notifications that open a chat or the upgrade screen,
 * guests, and failed loads. aliWritesToBadr creates two members and sends one message as the
 * first. Later tests log in with the second phone to read it as the recipient. tab opens home,
 * chooses a drawer item and waits for the list in that screen to reach an exact row count, and
 * rowText reads a TextView from a laid-out row.
 */
package evvebex.com.phapp.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.AccountUpgradedActivity;
import evvebex.com.phapp.activities.ChatActivity;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.activities.LoginActivity;

public class MessagesTest extends MemberTest {

    private static ChatActivity chat(String otherId, String otherName) {
        // The chat screen takes the other party from the otherUserId and otherUserName extras, the
        // same extras a notification row passes.
        return Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("otherUserId", otherId).putExtra("otherUserName", otherName)).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        click(chat, R.id.btn_send);
    }

    private static String rowText(RecyclerView rv, int pos, int id) {
        return ((TextView) row(rv, pos).findViewById(id)).getText().toString();
    }

    /** Home of the logged-in member with a drawer item chosen; waits for its list to have n rows. */
    private static RecyclerView tab(int item, int list, int n) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        // The list view only exists once the chosen screen is attached, so null is checked before
        // the adapter is read.
        waitFor(() -> home.findViewById(list) != null
                && ((RecyclerView) home.findViewById(list)).getAdapter().getItemCount() == n);
        return home.findViewById(list);
    }

    /** Ali (logged in) writes "hello" to Badr; returns their ids. */
    private static String[] aliWritesToBadr(String phoneA, String phoneB) throws Exception {
        String a = signUp("Ali", phoneA), b = signUp("Badr", phoneB);
        login(phoneA);
        ChatActivity chat = chat(b, "Badr");
        send(chat, "hello");
        // Waits until the sent message is listed before returning the two ids.
        waitFor(() -> ((RecyclerView) chat.findViewById(R.id.rv_chat)).getAdapter().getItemCount() == 1);
        return new String[]{a, b};
    }

    @Test
    public void j43_chatSendsAndShowsTheConversationOldestFirst() throws Exception {
        String[] ids = aliWritesToBadr("0100000001", "0100000002");
        // A fresh chat with the same member must reload the one stored message.
        ChatActivity chat = chat(ids[1], "Badr");
        assertEquals("Badr", text(chat, R.id.tv_toolbar_title));
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        send(chat, "second");
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // A successful send empties the input.
        assertEquals("", text(chat, R.id.et_message));
        assertEquals("hello", rowText(rv, 0, R.id.tv_message));
        assertEquals("second", rowText(rv, 1, R.id.tv_message));
        // View type 0 marks the logged-in member's own message. From the recipient's side the same
        // first message has type 1.
        assertEquals(0, rv.getAdapter().getItemViewType(1));

        // Logging in as the recipient changes who the chat built next belongs to.
        login("0100000002");
        RecyclerView other = chat(ids[0], "Ali").findViewById(R.id.rv_chat);
        waitFor(() -> other.getAdapter().getItemCount() == 2);
        assertEquals(1, other.getAdapter().getItemViewType(0));
        assertEquals("hello", rowText(other, 0, R.id.tv_message));
    }

    @Test
    public void j42_aSentMessageShowsInTheRecipientsConversationsAndOpensTheChat() throws Exception {
        String[] ids = aliWritesToBadr("0100000011", "0100000012");
        login("0100000012");
        RecyclerView rv = tab(R.id.nav_message, R.id.rv_messages, 1);
        assertEquals("Ali", rowText(rv, 0, R.id.tv_name));
        assertEquals("hello", rowText(rv, 0, R.id.tv_message));
        // Tapping the row must start a chat whose otherUserId is the sender's id, ids[0].
        row(rv, 0).findViewById(R.id.relative_messages).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ids[0], started.getStringExtra("otherUserId"));
    }

    @Test
    public void j44_theMessageNotificationOpensTheChatWithItsSender() throws Exception {
        String[] ids = aliWritesToBadr("0100000021", "0100000022");
        login("0100000022");
        RecyclerView rv = tab(R.id.nav_notification, R.id.rv_notify, 1);
        // The notification text must contain the sender's name, and tapping it opens a chat with
        // the sender's id and their single message.
        assertTrue(rowText(rv, 0, R.id.tv_notify).contains("Ali"));
        row(rv, 0).findViewById(R.id.relative_messages).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ids[0], started.getStringExtra("otherUserId"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        assertEquals("Ali", text(chat, R.id.tv_toolbar_title));
        RecyclerView msgs = chat.findViewById(R.id.rv_chat);
        waitFor(() -> msgs.getAdapter().getItemCount() == 1);
        assertEquals("hello", rowText(msgs, 0, R.id.tv_message));
    }

    @Test
    public void j15_aPromotionNotificationOpensTheUpgradeDetails() throws Exception {
        String id = signUp("Gamal", "0100000031");
        login("0100000031");
        // The notification is inserted directly, addressed to the new member through both user_id
        // and notify_to_id, with type account_promoted and item type account. Tapping it must open
        // the upgrade details screen.
        Map<String, Object> n = new HashMap<>();
        n.put("notify_id", "1");
        n.put("user_id", id);
        n.put("notify_to_id", id);
        n.put("notify_read", "0");
        n.put("notify_type", "account_promoted");
        n.put("notify_text", "تمت ترقية حسابك إلى الحساب الذهبي");
        n.put("notify_item_type", "account");
        n.put("notify_owner_id", "");
        n.put("notify_item_id", "");
        n.put("notify_created_at", "2024-01-01 10:00:00");
        server.store().table("notifications").add(n);
        RecyclerView rv = tab(R.id.nav_notification, R.id.rv_notify, 1);
        row(rv, 0).findViewById(R.id.relative_messages).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity up = Robolectric.buildActivity(AccountUpgradedActivity.class, started).setup().get();
        assertEquals(up.getString(R.string.upgradeToGold), text(up, R.id.tv_upgrade));
        assertEquals("ترقية الحساب", text(up, R.id.tv_toolbar_title));
    }

    @Test
    public void guestsLogInFirstAndEmptyListsAndFailedSendsAreShown() throws Exception {
        // A chat opened without a signed-in member must start login and finish itself.
        ChatActivity guest = chat("1", "Ali");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        signUp("Hana", "0100000041");
        login("0100000041");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.navigation_view);
        nav.getMenu().performIdentifierAction(R.id.nav_message, 0);
        // Each empty tab must show the iv_no image.
        waitFor(() -> home.findViewById(R.id.iv_no) != null && home.findViewById(R.id.iv_no).getVisibility() == View.VISIBLE);
        nav.getMenu().performIdentifierAction(R.id.nav_notification, 0);
        waitFor(() -> home.findViewById(R.id.rv_notify) != null && home.findViewById(R.id.iv_no).getVisibility() == View.VISIBLE);

        // Sends to id 999, which no signUp here created. The send must end with the
        // connection-failure toast.
        ChatActivity chat = chat("999", "Nobody");
        send(chat, "hi");
        String failed = chat.getString(R.string.connectionFieldTryAgain);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anErrorAnswerStopsTheSpinnerAndShowsTheRetryPanel() throws Exception {
        signUp("Salma", "0100000051");
        login("0100000051");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.navigation_view);
        // methods and tabs are parallel arrays. Entry i names the API method handed to
        // whileRefused, plus the drawer item and list of the tab opened inside it.
        String[] methods = {"MessagesData", "NotificationData"};
        int[][] tabs = {{R.id.nav_message, R.id.rv_messages}, {R.id.nav_notification, R.id.rv_notify}};
        for (int i = 0; i < tabs.length; i++) {
            // Copied to a local because the lambdas need an effectively final value, and i changes
            // across iterations.
            int[] tab = tabs[i];
            whileRefused(methods[i], () -> {
                nav.getMenu().performIdentifierAction(tab[0], 0);
                // The wait ends only when the list exists, the no-connection panel is shown and
                // the swipe layout has stopped refreshing.
                waitFor(() -> home.findViewById(tab[1]) != null && home.findViewById(R.id.rl_no_connection).isShown()
                        && !((SwipeRefreshLayout) home.findViewById(R.id.swipe_layout)).isRefreshing());
            });
        }
    }
}
