/*
 * Exercises the two-step account editor. The first screen edits name, location, gender and photo,
 * and the second screen takes the whats number and saves, after which home shows the new data.
 * Photos start as a generated red 300x200 JPEG, handed in either as a picker result or as the file
 * a capture was told to write. They then pass through the cropper activity, whose Save result is
 * relayed back to the editor by hand. A separate test drives the crop window directly with touch
 * events and a file that is not an image.
 */
package evvebex.com.phapp.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.seltevel.imagecropper.CropImageActivity;
import com.seltevel.imagecropper.CropIntent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

import evvebex.com.phapp.R;
import evvebex.com.phapp.activities.EditMyAcc2Activity;
import evvebex.com.phapp.activities.EditMyAccActivity;
import evvebex.com.phapp.activities.HomeActivity;
import evvebex.com.phapp.utils.Utils;

/**
 * Native graphics mode makes Bitmap compression and decoding real, and the pixel-size assertions
 * on cropped photos depend on that.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditAccountTest extends MemberTest {

    /** A 300x200 JPEG, as a camera or the file picker would give. */
    private static void photo(OutputStream out) throws IOException {
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        // Quality 90 JPEG. The stream is closed here, so each caller passes a fresh stream and
        // must not use it afterwards.
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    private static File photoFile(String name) throws IOException {
        // Written under the app's cache dir and returned, so callers can wrap it in a file Uri.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        photo(new FileOutputStream(f));
        return f;
    }

    private static EditMyAccActivity editAs(String name, String phone) throws IOException {
        // Signs up with that phone, logs in with it, and opens the first edit screen as that
        // member.
        signUp(name, phone);
        login(phone);
        return Robolectric.buildActivity(EditMyAccActivity.class).setup().get();
    }

    private static void choose(EditMyAccActivity edit, int button) {
        // The change-photo dialog picks the source. In these tests the positive button leads to
        // the picker and the negative button to a camera capture. Idling runs whatever the choice
        // posted to the main looper.
        click(edit, R.id.iv_change_photo);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(View v, String text) {
        // Searches depth first and clicks every TextView whose text matches, without stopping at
        // the first match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            v.performClick();
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                clickText(((ViewGroup) v).getChildAt(i), text);
    }

    /** Answers the cropper started by edit with what the cropper's Save gives. */
    private static void cropAndSave(EditMyAccActivity edit) {
        // Builds the cropper as its own activity from the exact intent the editor started. Its
        // result code and intent are then passed back through receiveResult, because Robolectric
        // does not deliver one activity's result to another.
        Intent cropIntent = shadowOf(edit).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        clickText(crop.getWindow().getDecorView(), crop.getString(R.string.save));
        shadowOf(edit).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @Test
    public void j45_anEditedNameAndCroppedPhotoShowInTheDrawerHeader() throws Exception {
        EditMyAccActivity edit = editAs("Omar", "0100000051");
        ((EditText) edit.findViewById(R.id.et_name)).setText("Omar Said");
        // The read-storage permission is granted before the picker is chosen, and the next started
        // activity is then treated as the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        choose(edit, DialogInterface.BUTTON_POSITIVE);
        Intent picker = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile("pick.jpg"))));
        // After cropping, continue starts step 2, and that same intent is used to build step 2 so
        // its extras arrive.
        cropAndSave(edit);
        click(edit, R.id.btn_continue);

        EditMyAcc2Activity step2 = Robolectric.buildActivity(EditMyAcc2Activity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        ((EditText) step2.findViewById(R.id.et_whats)).setText("0111111111");
        click(step2, R.id.btn_save);
        // Saving in step 2 must start home and finish step 2. The started intent is reused to
        // build home.
        Intent next = waitForStarted(step2);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(step2.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        View header = ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0);
        assertTrue(((TextView) header.findViewById(R.id.tv_user)).getText().toString().endsWith("Omar Said"));
        assertEquals("0111111111", Utils.getCachedString(home, "whats", ""));
        // The cached image is a URL on the test server. The 300x200 source comes back as 200x200,
        // a square whose side is the shorter edge, min(300, 200) = 200.
        Bitmap shown = BitmapFactory.decodeStream(new URL(Utils.getCachedString(home, "image", "")).openStream());
        assertEquals(200, shown.getWidth());
        assertEquals(200, shown.getHeight());
    }

    @Test
    public void theSavedCityOfAnyGovernorateShowsAndANewGovernorateOrNoGenderSendsNone() throws Exception {
        // This system property is set only for this test and cleared in the finally block, so
        // later tests run without it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            String id = signUp("Hoda", "0100000071");
            // The saved location is governorate 2 and city 5, written straight into the member row
            // before login so the editor loads it.
            server.store().find("members", "member_id", id).put("member_gov_id", "2");
            server.store().find("members", "member_id", id).put("member_city_id", "5");
            login("0100000071");
            EditMyAccActivity edit = Robolectric.buildActivity(EditMyAccActivity.class).setup().get();
            Spinner city = edit.findViewById(R.id.spinner_city);
            waitFor(city::isEnabled);
            // The saved city must be selected after the list loads, even though its governorate is
            // not the first one. The expected label is compared exactly as stored.
            assertEquals("الهرم", city.getSelectedItem());
            // Neither gender radio is checked for this member.
            assertFalse(((RadioButton) edit.findViewById(R.id.rd_male)).isChecked());
            assertFalse(((RadioButton) edit.findViewById(R.id.rd_female)).isChecked());

            ((Spinner) edit.findViewById(R.id.spinner_gov)).setSelection(4);
            shadowOf(Looper.getMainLooper()).idle();
            click(edit, R.id.btn_continue);
            Intent next = shadowOf(edit).getNextStartedActivity();
            assertEquals("5", next.getStringExtra("govId"));
            assertEquals("", next.getStringExtra("UserCityId"));
            assertEquals("", next.getStringExtra("gender"));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void j46_theCameraPhotoIsCroppedAfterItIsTaken() throws Exception {
        EditMyAccActivity edit = editAs("Samy", "0100000061");
        installCamera();
        // The negative button must start an image-capture intent and nothing else yet. The cropper
        // may only start after the photo exists.
        choose(edit, DialogInterface.BUTTON_NEGATIVE);
        Intent capture = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNull(shadowOf(edit).peekNextStartedActivity());

        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo under the app's external pictures dir, named by the last segment of the
        // capture's output Uri.
        photo(new FileOutputStream(new File(edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES), shot.getLastPathSegment())));
        // The capture result carries no data, so the editor must work from the file it named
        // itself.
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
        cropAndSave(edit);
        click(edit, R.id.btn_continue);
        // The imageID extra that step 2 receives is a file path. Decoding it confirms the 200x200
        // crop.
        Bitmap cropped = BitmapFactory.decodeStream(new FileInputStream(shadowOf(edit).getNextStartedActivity().getStringExtra("imageID")));
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
    }

    @Test
    public void theCropWindowCropsWhatIsDraggedAndAFileThatIsNoImageCancels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File out = new File(app.getCacheDir(), "out.jpg");
        CropIntent ci = new CropIntent();
        ci.setImagePath(Uri.fromFile(photoFile("src.jpg")));
        ci.setOutputPath(out.getPath());
        // Starts the cropper on its own, with a CropIntent holding the source file Uri and the
        // output path.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, ci.getIntent(app)).setup().get();
        View window = crop.findViewById(R.id.CropWindow);
        // s scales the 300x200 image to fit the window. x is the right edge of a 200-pixel-wide
        // crop box centred in the window, (W + 200·s) / 2, and y is its vertical middle. Dragging
        // that edge 50 image pixels left should give a crop 200 − 50 = 150 wide, with the height
        // still 200.
        float s = Math.min(window.getWidth() / 300f, window.getHeight() / 200f);
        float x = (window.getWidth() + 200 * s) / 2, y = window.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x - 50 * s, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x - 50 * s, y, 0));
        // Save must end the cropper with RESULT_OK and write the crop to the output path.
        clickText(crop.getWindow().getDecorView(), crop.getString(R.string.save));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = BitmapFactory.decodeStream(new FileInputStream(out));
        // A delta of 1 allows for rounding of the scaled touch coordinates.
        assertEquals(150, cropped.getWidth(), 1);
        assertEquals(200, cropped.getHeight());

        File text = new File(app.getCacheDir(), "note.txt");
        // An empty file cannot be decoded, so the cropper must finish at once with
        // RESULT_CANCELED.
        new FileOutputStream(text).close();
        ci.setImagePath(Uri.fromFile(text));
        CropImageActivity bad = Robolectric.buildActivity(CropImageActivity.class, ci.getIntent(app)).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bad).getResultCode());
        assertTrue(bad.isFinishing());
    }
}
