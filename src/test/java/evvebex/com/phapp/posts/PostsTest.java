/*
 * Tests creating, editing, viewing and commenting on posts, plus a member's post list and profile
 * pages, against the test server. Before each test the post-related tables are cleared and three
 * members are seeded with fixed ids. Member 1 is cached as the signed-in user, and the Media
 * provider is registered under the media authority so picked content Uris resolve to a MIME type
 * and a file path. pick answers the screen's media picker with a file. edit builds the intent the
 * edit screen takes for a post with no media, and list waits until a RecyclerView holds an exact
 * count.
 */
package evvebex.com.phapp.posts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;
import evvebex.com.phapp.AppTest;
import evvebex.com.phapp.Model.PostModel;
import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.CreatePostActivity;
import evvebex.com.phapp.activities.EditPostActivity;
import evvebex.com.phapp.activities.FullScreenVideoActivity;
import evvebex.com.phapp.activities.MyPostsActivity;
import evvebex.com.phapp.activities.MyProfileActivity;
import evvebex.com.phapp.activities.PostDetailsActivity;
import evvebex.com.phapp.phapp;
import evvebex.com.phapp.utils.Utils;

/** J21 create, J22 edit, J23 details and comments, J24 a member's posts, J25 profile, J26 full screen. */
public class PostsTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Stands in for MediaStore: serves each picked file's MIME type and DATA path, as a picker hands it. */
    public static class Media extends ContentProvider {
        /**
         * Keyed by content Uri. Element 0 is the MIME type and element 1 the file path. The map is
         * static and nothing here removes entries, so it grows across tests, and pick numbers new
         * Uris by its size.
         */
        static final Map<Uri, String[]> FILES = new HashMap<>();

        @Override public boolean onCreate() {
            return true;
        }

        @Override public String getType(Uri uri) {
            // The Uri is looked up with no check, so an unregistered Uri makes this and query
            // throw a NullPointerException.
            return FILES.get(uri)[0];
        }

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Always returns one row holding only the DATA column, whatever projection, selection
            // or sort is asked for.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{FILES.get(uri)[1]});
            return c;
        }

        @Override public Uri insert(Uri uri, ContentValues v) {
            // Writes are not supported here: insert returns null, and delete and update report
            // zero rows.
            return null;
        }

        @Override public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void reset() {
        // Clears every table these tests read and write, so row positions and counts start from
        // the rows seeded here.
        for (String t : new String[]{"members", "posts", "comments", "likes", "notifications"}) {
            server.store().table(t).clear();
        }
        member("1", "Mona");
        member("2", "Omar");
        member("3", "Sara");
        // Caches member 1 as the active user, with an image on the test server, so the screens act
        // as that member without a login.
        Utils.cacheString(app, "userId", "1");
        Utils.cacheString(app, "name", "Mona");
        Utils.cacheString(app, "image", server.store().base() + "/files/placeholder.png");
        Utils.cacheBoolean(app, "userActive", true);
        Robolectric.buildContentProvider(Media.class).create("media");
    }

    private static void member(String id, String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("member_id", id);
        m.put("member_name", name);
        m.put("member_email", name + "@localhost");
        // The phone is the id appended to 0100000000, so member 3's phone is 01000000003, the
        // value the profile test expects.
        m.put("member_phone", "0100000000" + id);
        m.put("member_job", "pharmacist");
        m.put("member_year_of_birth", "1990");
        m.put("member_gov_id", "1");
        m.put("member_city_id", "2");
        // 7 points is what the own-profile test expects to see at the end of the points text.
        m.put("total_points", 7);
        m.put("account_type", "golden");
        server.store().table("members").add(m);
    }

    private static Map<String, Object> post(String user, String content) {
        Map<String, Object> p = new HashMap<>();
        // Takes the server's next posts id. The edit and details paths later cast post_id to
        // String or parse it, so it must be a numeric string.
        p.put("post_id", server.store().nextId("posts"));
        p.put("post_user_id", user);
        p.put("post_content", content);
        server.store().table("posts").add(p);
        return p;
    }

    private static File file(String name, int size) throws Exception {
        // The contents are all zero bytes, and only the size matters. For example, 10000001 is
        // 10,000,000 plus one, used for the oversized video.
        File f = File.createTempFile("pick", name);
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    /** Answers the media picker the activity opened with this file. */
    private static void pick(Activity a, String type, File f) {
        // The last path segment is the map size before the put, so the first pick uses file/0 and
        // the next file/1. Each file therefore gets its own Uri.
        Uri uri = Uri.parse("content://media/external/file/" + Media.FILES.size());
        Media.FILES.put(uri, new String[]{type, f.getPath()});
        // Clicking the media layout starts the picker for a result. The picker's own intent is
        // answered with RESULT_OK and the content Uri as data.
        click(a, R.id.edit_post_img_video_layout);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** What MyPostsActivity hands EditPostActivity for a post with no media. */
    private static Intent edit(Map<String, Object> p) {
        // postId and content are read from the stored row, so p must be a map built by post.
        return new Intent().putExtra("postId", (String) p.get("post_id")).putExtra("content", (String) p.get("post_content"))
                .putExtra("imageId", "0").putExtra("videoId", "0");
    }

    private static RecyclerView list(Activity a, int id, int count) {
        RecyclerView rv = a.findViewById(id);
        // The adapter may still be null when the wait begins, which the check tolerates.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        return rv;
    }

    private static View row(RecyclerView rv, int position, int id) {
        // The list is not laid out here, so the position must already be bound. Otherwise
        // findViewHolderForAdapterPosition returns null and this throws.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void createPostWithCapturedImage() throws Exception {
        installCamera();
        CreatePostActivity a = Robolectric.buildActivity(CreatePostActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit_post_content)).setText("صباح الخير");
        click(a, R.id.edit_post_camera_layout);
        // The camera click starts a capture for a result. Its output Uri must belong to the app's
        // own provider authority.
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("evvebex.com.phapp.provider", out.getAuthority());
        byte[] photo = "photo bytes".getBytes();
        // Takes the first file in the external pictures dir as the capture target and writes known
        // bytes there, so the upload can be compared byte for byte.
        Files.write(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0].toPath(), photo);
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        click(a, R.id.edit_post_publish);
        waitFor(a::isFinishing);

        // Reads the post back through the app's own API client. The first post returned must carry
        // the text, and its image URL must serve the written bytes unchanged.
        PostModel created = phapp.apiService.getPosts("", "", "1", 1, "", "", "", 1, 8, "1").execute().body().getPosts().get(0);
        assertEquals("صباح الخير", created.getPostContent());
        try (InputStream in = new URL(created.getImageUrl()).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void emptyPostAndOversizedVideoAreRefused() throws Exception {
        CreatePostActivity a = Robolectric.buildActivity(CreatePostActivity.class).setup().get();
        // Publishing with no text and no media is refused with the invalid-data toast.
        click(a, R.id.edit_post_publish);
        assertEquals(app.getString(R.string.please_enter_valid_data), ShadowToast.getTextOfLatestToast());
        // A video one byte past ten million must be refused with the size toast. Nothing is stored
        // and the screen stays open.
        pick(a, "video/mp4", file(".mp4", 10000001));
        click(a, R.id.edit_post_publish);
        waitFor(() -> true);
        assertEquals(app.getString(R.string.max_video_size_10), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("posts").isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void editOwnImagePostToVideo() throws Exception {
        // saveFile returns a URL containing /files/ followed by a number and a dash. The regex
        // keeps only that number, so a URL ending in /files/12-old.png gives post_thumb_id 12,
        // which the edit intent must then carry as imageId.
        String url = server.store().saveFile("old.png", new byte[8]);
        Map<String, Object> p = post("1", "قبل");
        p.put("post_thumb_id", url.replaceAll(".*/files/(\\d+)-.*", "$1"));
        p.put("imageUrl", url);
        MyPostsActivity posts = Robolectric.buildActivity(MyPostsActivity.class, new Intent().putExtra("userId", "1")).setup().get();
        // The row's more button opens a bottom sheet, and its edit entry starts the edit screen.
        row(list(posts, R.id.home_posts_recycler, 1), 0, R.id.item_post_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_post_edit).performClick();
        Intent edit = shadowOf(posts).getNextStartedActivity();
        assertEquals(p.get("post_thumb_id"), edit.getStringExtra("imageId"));
        assertEquals(url, edit.getStringExtra("ImageURL"));

        EditPostActivity e = Robolectric.buildActivity(EditPostActivity.class, edit).setup().get();
        // A 3000-byte video replaces the image.
        pick(e, "video/mp4", file(".mp4", 3000));
        ((EditText) e.findViewById(R.id.edit_post_content)).setText("بعد");
        click(e, R.id.edit_post_publish);
        waitFor(e::isFinishing);

        MyPostsActivity reload = Robolectric.buildActivity(MyPostsActivity.class, new Intent().putExtra("userId", "1")).setup().get();
        RecyclerView rv = list(reload, R.id.home_posts_recycler, 1);
        assertEquals("بعد", ((TextView) row(rv, 0, R.id.item_post_content)).getText().toString());
        // After a reload the row must show the video layout and hide the image.
        assertEquals(View.VISIBLE, row(rv, 0, R.id.item_post_content_video_layout).getVisibility());
        assertEquals(View.GONE, row(rv, 0, R.id.item_post_content_img).getVisibility());
    }

    @Test
    public void refusedUploadOrUpdateLeavesBackFree() throws Exception {
        Map<String, Object> p = post("1", "قبل");
        // Two rounds, each with one call refused. With updatePost refused the progress dialog must
        // close. With UploadImageMulti refused the connection toast must show. In both rounds the
        // back button must still finish the screen.
        whileRefused("updatePost", () -> {
            EditPostActivity e = Robolectric.buildActivity(EditPostActivity.class, edit(p)).setup().get();
            pick(e, "image/png", file(".png", 100));
            click(e, R.id.edit_post_publish);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            click(e, R.id.edit_post_back_btn);
            assertTrue(e.isFinishing());
        });
        whileRefused("UploadImageMulti", () -> {
            EditPostActivity again = Robolectric.buildActivity(EditPostActivity.class, edit(p)).setup().get();
            pick(again, "image/png", file(".png", 100));
            click(again, R.id.edit_post_publish);
            waitFor(() -> app.getString(R.string.connectionFieldTryAgain).equals(ShadowToast.getTextOfLatestToast()));
            click(again, R.id.edit_post_back_btn);
            assertTrue(again.isFinishing());
        });
    }

    @Test
    public void editTakesAVideoFromTheDocumentPickerAfterAFileWithoutType() throws Exception {
        Map<String, Object> p = post("1", "قبل");
        EditPostActivity untyped = Robolectric.buildActivity(EditPostActivity.class, edit(p)).setup().get();
        // A picked file whose type is null must not block publishing, and the screen still
        // finishes.
        pick(untyped, null, file(".bin", 10));
        click(untyped, R.id.edit_post_publish);
        waitFor(untyped::isFinishing);

        // Registers Media again under the media documents authority, so the document Uri below
        // resolves too.
        Robolectric.buildContentProvider(Media.class).create("com.android.providers.media.documents");
        // The document's id is video:7, percent-encoded in the path. Its DATA entry is null, and
        // only the video collection Uri maps to a real file. The path can therefore only come from
        // querying that collection.
        Uri doc = Uri.parse("content://com.android.providers.media.documents/document/video%3A7");
        Media.FILES.put(doc, new String[]{"video/mp4", null});
        Media.FILES.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"video/mp4", file(".mp4", 3000).getPath()});
        EditPostActivity e = Robolectric.buildActivity(EditPostActivity.class, edit(p)).setup().get();
        click(e, R.id.edit_post_img_video_layout);
        shadowOf(e).receiveResult(shadowOf(e).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(doc));
        click(e, R.id.edit_post_publish);
        waitFor(e::isFinishing);
        // After the publish the stored row must hold a video id other than 0.
        assertNotEquals("0", p.get("post_video_id"));
    }

    @Test
    public void cameraPhotoSurvivesTheEditScreensRestart() throws Exception {
        installCamera();
        Map<String, Object> p = post("1", "قبل");
        ActivityController<EditPostActivity> c = Robolectric.buildActivity(EditPostActivity.class, edit(p)).setup();
        click(c.get(), R.id.edit_post_camera_layout);
        // The capture target is written before the activity is recreated.
        Files.write(c.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0].toPath(), new byte[8]);
        EditPostActivity e = c.recreate().get();
        // The result is delivered to the new instance with request code 1 and no data. Publishing
        // must still upload the file written before recreate.
        shadowOf(e).callOnActivityResult(1, Activity.RESULT_OK, null);
        click(e, R.id.edit_post_publish);
        waitFor(e::isFinishing);
        assertNotEquals("0", p.get("post_thumb_id"));
    }

    @Test
    public void someoneElsesPostIsNotEditable() {
        // The list shows member 2's posts while member 1 is cached as signed in.
        MyPostsActivity posts = Robolectric.buildActivity(MyPostsActivity.class, new Intent().putExtra("userId", "2")).setup().get();
        PostModel other = new PostModel();
        other.setPostUserId("2");
        // Calling onPostEdit directly with a post by member 2 must be refused with a toast and
        // start nothing.
        posts.onPostEdit(other);
        assertEquals(app.getString(R.string.cannot_edit_this_post), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(posts).getNextStartedActivity());
    }

    @Test
    public void commentWithMentionFromNotifiedPost() throws Exception {
        Map<String, Object> p = post("2", "منشور عمر");
        Map<String, Object> c = new HashMap<>();
        // A five-line comment. The dialog opened by tapping its row must show all five lines.
        String longText = "سطر\nسطر\nسطر\nسطر\nسطر";
        c.put("comm_post_id", p.get("post_id"));
        c.put("comm_user_id", "3");
        c.put("comm_content", longText);
        server.store().table("comments").add(c);
        PostDetailsActivity a = Robolectric.buildActivity(PostDetailsActivity.class, new Intent()
                .putExtra("notify", true).putExtra("postId", Integer.parseInt((String) p.get("post_id")))).setup().get();
        RecyclerView comments = list(a, R.id.post_details_comments, 1);
        assertEquals("منشور عمر", text(a, R.id.post_details_content));
        row(comments, 0, R.id.item_post_comment_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_report");
        assertEquals(longText, ((TextView) dialog.getDialog().findViewById(R.id.dialog_comment_txt)).getText().toString());
        dialog.dismiss();

        EditText input = a.findViewById(R.id.post_details_comment_et);
        // Typing @Sa lists one match, member 3. Choosing that match replaces the partial mention
        // with the full name followed by one space.
        input.setText("شكرا @Sa");
        RecyclerView mentions = list(a, R.id.post_details_mentions, 1);
        assertEquals(View.VISIBLE, mentions.getVisibility());
        mentions.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("شكرا @Sara ", input.getText().toString());
        click(a, R.id.post_details_send_btn);
        list(a, R.id.post_details_comments, 2);
        CharSequence shown = ((TextView) row(comments, 1, R.id.item_post_comment_content)).getText();
        // The shown comment lacks the trailing space and has exactly one clickable span.
        assertEquals("شكرا @Sara", shown.toString());
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ClickableSpan.class).length);

        // The post's author, member 2, gets comment_added and the mentioned member 3 gets
        // comment_mention, each as their first notification.
        assertEquals("comment_added", phapp.apiService.NotificationData("", "", "2").execute().body().getReturn().get(0).getNotifyType());
        assertEquals("comment_mention", phapp.apiService.NotificationData("", "", "3").execute().body().getReturn().get(0).getNotifyType());
    }

    @Test
    public void commentRowsKeepNothingOfAnotherCommentAndAMentionMayOpenTheText() {
        Map<String, Object> p = post("2", "منشور عمر");
        for (int i = 0; i < 6; i++) {
            Map<String, Object> c = new HashMap<>();
            c.put("comm_post_id", p.get("post_id"));
            // the first comment's author is no member, so it comes with an empty user name
            c.put("comm_user_id", i == 0 ? "9" : "2");
            c.put("user_name", "");
            c.put("comm_content", "تعليق " + i);
            server.store().table("comments").add(c);
        }
        PostDetailsActivity a = Robolectric.buildActivity(PostDetailsActivity.class, new Intent()
                .putExtra("notify", true).putExtra("postId", Integer.parseInt((String) p.get("post_id")))).setup().get();
        RecyclerView comments = list(a, R.id.post_details_comments, 6);
        ((EditText) a.findViewById(R.id.post_details_comment_et)).setText("Sara @Sa");
        list(a, R.id.post_details_mentions, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        click(a, R.id.post_details_send_btn);
        list(a, R.id.post_details_comments, 7);
        // Row 0's name and content must both be blank, so no text from another bound row may
        // remain in it.
        assertEquals("", ((TextView) row(comments, 0, R.id.item_post_comment_user_name)).getText().toString());
        assertEquals("", ((TextView) row(comments, 0, R.id.item_post_comment_content)).getText().toString());
        CharSequence shown = ((TextView) row(comments, 6, R.id.item_post_comment_content)).getText();
        assertEquals("Sara @Sara", shown.toString());
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ClickableSpan.class).length);
    }

    @Test
    public void fullScreenImageAndVideo() {
        // A model with an image and no video, passed whole as the Post extra. Tapping the image
        // must show the full-screen image dialog.
        PostModel post = new PostModel();
        post.setPostId("1");
        post.setUserName("Omar");
        post.setUserImage("");
        post.setPostContent("صورة");
        post.setImageUrl(server.store().base() + "/files/placeholder.png");
        post.setVideoUrl("");
        post.setComments(new ArrayList<>());
        PostDetailsActivity a = Robolectric.buildActivity(PostDetailsActivity.class, new Intent().putExtra("Post", post)).setup().get();
        click(a, R.id.post_details_img);
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing() && full.findViewById(R.id.biv_fullscreen) != null);

        String video = server.store().base() + "/files/clip.mp4";
        post.setImageUrl("");
        post.setVideoUrl(video);
        a = Robolectric.buildActivity(PostDetailsActivity.class, new Intent().putExtra("Post", post)).setup().get();
        VideoView player = a.findViewById(R.id.post_details_video);
        assertEquals(video, shadowOf(player).getVideoURIString());
        // Reads VideoView's mMediaController field by reflection. The controller's last child is
        // clicked and must start the full-screen video screen with the same URL.
        ViewGroup controller = ReflectionHelpers.<MediaController>getField(player, "mMediaController");
        controller.getChildAt(controller.getChildCount() - 1).performClick();
        Intent fullScreen = shadowOf(a).getNextStartedActivity();
        FullScreenVideoActivity f = Robolectric.buildActivity(FullScreenVideoActivity.class, fullScreen).setup().get();
        VideoView fullPlayer = f.findViewById(R.id.video_view);
        assertEquals(video, shadowOf(fullPlayer).getVideoURIString());
        // onPrepared is called by hand, since Robolectric plays no media. It must hide the
        // progress bar.
        shadowOf(fullPlayer).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, f.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void membersPostsPageAndUnlike() {
        // Inserts ten posts by member 2. Member 1 likes the tenth inserted, at index 9.
        for (int i = 1; i <= 10; i++) {
            post("2", "منشور " + i);
        }
        Map<String, Object> like = new HashMap<>();
        like.put("post_id", server.store().table("posts").get(9).get("post_id"));
        like.put("user_id", "1");
        server.store().table("likes").add(like);
        MyPostsActivity a = Robolectric.buildActivity(MyPostsActivity.class, new Intent().putExtra("userId", "2")).setup().get();
        // The first page holds 8 of the 10 posts.
        RecyclerView rv = list(a, R.id.home_posts_recycler, 8);
        waitFor(() -> text(a, R.id.tv_name).equals("Omar"));
        // Scrolling to row 7, the last one loaded, and letting two seconds pass must load the
        // second page, giving 10 rows.
        rv.smoothScrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list(a, R.id.home_posts_recycler, 10);
        rv.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 9 shows the first post inserted, so the list runs newest first.
        assertEquals("منشور 1", ((TextView) row(rv, 9, R.id.item_post_content)).getText().toString());

        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is therefore the tenth post, the one member 1 liked. Tapping like must remove the
        // stored like.
        row(rv, 0, R.id.item_post_like_layout).performClick();
        waitFor(() -> server.store().table("likes").isEmpty());
    }

    @Test
    public void retryAfterALostConnectionHidesThePanel() throws Exception {
        // Stops the server so the first load fails and the no-connection panel shows. The server
        // is then started again on the same port, so requests after the retry reach it.
        int port = server.port();
        server.stop();
        MyPostsActivity a = Robolectric.buildActivity(MyPostsActivity.class, new Intent().putExtra("userId", "1")).setup().get();
        waitFor(() -> a.findViewById(R.id.rl_no_connection).isShown());
        server = ApiServer.start(port);
        post("1", "منشور");
        // Refresh must load the one new post and hide the panel.
        click(a, R.id.btn_refresh);
        list(a, R.id.home_posts_recycler, 1);
        assertEquals(View.GONE, a.findViewById(R.id.rl_no_connection).getVisibility());
    }

    @Test
    public void leavingAMembersPostsBeforeTheirProfileAnswers() throws Exception {
        post("2", "منشور");
        // Created and destroyed before any answer arrives. The list must still fill, and the
        // callbacks that run during the 300 ms sleep and the idle must not throw.
        ActivityController<MyPostsActivity> c = Robolectric.buildActivity(MyPostsActivity.class, new Intent().putExtra("userId", "2")).create();
        c.destroy();
        list(c.get(), R.id.home_posts_recycler, 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profilesOfOthersOneselfAndUnknown() {
        MyProfileActivity other = Robolectric.buildActivity(MyProfileActivity.class, new Intent().putExtra("userId", "3")).setup().get();
        // Another member's profile shows their name, their job and their governorate 1 and city 2
        // joined by a slash. It also shows their phone, hides the points and opens that member's
        // posts.
        waitFor(() -> text(other, R.id.my_profile_user_name).equals("Sara"));
        assertEquals(app.getString(R.string.pharmacist), text(other, R.id.my_profile_user_job));
        assertEquals("القاهرة/المعادي", text(other, R.id.my_profile_user_gov));
        assertEquals("01000000003", text(other, R.id.my_profile_user_phone));
        assertEquals(View.GONE, other.findViewById(R.id.my_profile_points_number).getVisibility());
        click(other, R.id.my_profile_my_posts_layout);
        assertEquals("3", shadowOf(other).getNextStartedActivity().getStringExtra("userId"));

        MyProfileActivity own = Robolectric.buildActivity(MyProfileActivity.class, new Intent().putExtra("userId", "1")).setup().get();
        // The signed-in member's own profile shows the 7 seeded points and hides the send-message
        // button.
        waitFor(() -> text(own, R.id.my_profile_points_number).endsWith(" 7"));
        assertEquals(View.GONE, own.findViewById(R.id.preview_cv_send_msg_btn).getVisibility());

        // An id that no seeded member has must end with the error toast.
        Robolectric.buildActivity(MyProfileActivity.class, new Intent().putExtra("userId", "99")).setup();
        waitFor(() -> app.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
    }
}
