package evvebex.com.phapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.Envelope;

/**
 * Base of the app's tests: each test class starts its own API replacement on a free port of this
 * machine and points the app at it before the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start(0);
        System.setProperty("phapp.api.url", "http://127.0.0.1:" + server.port() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * FacebookSdk keeps the first Application of the JVM in a static field, and the lists read the
     * cache through it: each test's app is a new one.
     */
    @Before
    public void currentFacebookContext() throws Exception {
        Field field = FacebookSdk.class.getDeclaredField("applicationContext");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
    }

    /** The manifest's providers, which Android creates at start and Robolectric does not. */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "evvebex.com.phapp.com.squareup.picasso");
        Robolectric.setupContentProvider(SuggestionProvider.class, "evvebex.com.phapp");
    }

    /** A camera app that answers ACTION_IMAGE_CAPTURE, with the permissions the screens ask for. */
    protected static void installCamera() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // FileProvider keeps the folders of the first app it served, and each test's app has its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the server answers the API method with HTTP 500, then serves a fresh replacement again. */
    protected static void whileRefused(String method, Steps steps) throws Exception {
        server.on(method, r -> {
            throw new Envelope.Refused(500, "down");
        });
        try {
            steps.run();
        } finally {
            int port = server.port();
            server.stop();
            server = ApiServer.start(port);
        }
    }

    /** A slow drag upwards on the list: the list turns dragging, then idle. */
    protected static void drag(RecyclerView rv) {
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 100, 170, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 170, 0));
    }

    /** Rows of a list whose ad slots have view type 1, with the ad slots left out. */
    protected static int contentRows(RecyclerView rv) {
        int n = 0;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            n += rv.getAdapter().getItemViewType(i) == 1 ? 0 : 1;
        }
        return n;
    }

    /** Runs the main looper until the condition holds: the API's answers arrive on it. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the given one started, after the API has answered. */
    protected static Intent waitForStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
