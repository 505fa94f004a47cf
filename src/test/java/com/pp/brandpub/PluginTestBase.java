/*
 * Common setup for the plug-in's Robolectric tests. Before each test a fresh local recommendation
 * server serves the stub catalogue, and its address goes into the loader's loopback system
 * property; after each test both are removed. Tests can serve their own catalogue, start the brand
 * activity, open the exit dialog as the host does, and tap retry. waitFor waits on asynchronous
 * work, running the main looper while it polls.
 */
package com.pp.brandpub;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import api.http.PPHttpLoaderImpl;

import com.pp.brandpub.activity.BrandActivity;
import com.pp.galbera.interfaces.PPIPluginProxyApi;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import recommend.RecommendServer;

/** Robolectric creates BrandApplication before each test; the recommendation stand-in serves its catalogue on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    /** Fewer than the grid's three: the grid dialog shows its retry panel. */
    protected static final String TWO_GAMES = "{\"483\": ["
            + "{\"id\": 1, \"name\": \"Star Farm\", \"packageName\": \"com.example.starfarm\", \"versionCode\": 12,"
            + " \"versionName\": \"1.2\", \"versionId\": 11, \"downloads\": 5, \"downloadUrl\": \"apk/starfarm.apk\"},"
            + "{\"id\": 2, \"name\": \"Rocket Run\", \"packageName\": \"com.example.rocketrun\", \"versionCode\": 3,"
            + " \"versionName\": \"0.3\", \"versionId\": 12, \"downloads\": 7, \"downloadUrl\": \"apk/rocketrun.apk\"}]}";

    /**
     * At most one server runs at a time, because serve stops the previous one before starting the
     * next.
     */
    protected RecommendServer server;

    @Before
    public void serveCatalogue() throws Exception {
        serve(new File("stubs/recommend/catalogue.json"));
    }

    /** Serves a catalogue of the test's own, given as JSON. */
    protected void serve(String catalogueJson) throws Exception {
        // Written to a temporary file because the server is built from a file; deleteOnExit
        // removes it when the JVM ends.
        File file = File.createTempFile("catalogue", ".json");
        file.deleteOnExit();
        // Encoded as UTF-8 so that non-ASCII names reach the server unchanged.
        Files.write(file.toPath(), catalogueJson.getBytes("UTF-8"));
        serve(file);
    }

    private void serve(File catalogue) throws Exception {
        stopServer();
        server = new RecommendServer(catalogue, 0);
        // Set only after the server is running, so the property always names a live address.
        System.setProperty(PPHttpLoaderImpl.LOOPBACK_PROPERTY, server.address());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        // Cleared even when no server ran, so a leftover property can't reach the next test.
        System.clearProperty(PPHttpLoaderImpl.LOOPBACK_PROPERTY);
    }

    protected static Activity startActivity() {
        return Robolectric.buildActivity(BrandActivity.class).setup().get();
    }

    /** Shows the recommendation dialog as the host does, and waits until its grid or retry panel shows. */
    protected static Dialog showExitDialog(Activity activity, PPIPluginProxyApi host) throws InterruptedException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "showBrandExitDialog");
        params.put("activity", activity);
        BrandApplication.getInstance().initModelProxyImpl(params, host);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ready when the grid has been hidden in favour of the retry panel or when the first game
        // name has been filled.
        waitFor(() -> dialog.findViewById(R.id.dialog_app_grid).getVisibility() == View.GONE
                || ((TextView) dialog.findViewById(R.id.item_app_name)).length() > 0);
        return dialog;
    }

    /** Taps the retry button of a grid dialog and waits for the dialog that it opens. */
    protected static Dialog retry(Dialog gridDialog) throws InterruptedException {
        gridDialog.findViewById(R.id.dialog_retry_loading_btn).performClick();
        // Retry counts as done when the latest dialog changes; a retry that only shows a toast
        // makes this wait time out.
        waitFor(() -> ShadowDialog.getLatestDialog() != gridDialog);
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper until work from other threads has made the condition true. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds in all, checked between 10 ms sleeps; fail throws, which ends the loop on
        // timeout.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            // Running the main looper lets callbacks posted from worker threads execute, and the
            // condition often depends on them.
            ShadowLooper.idleMainLooper();
        }
    }
}
