package com.pp.brandpub;

import static org.junit.Assert.fail;

import android.app.Activity;

import api.http.PPHttpLoaderImpl;

import com.pp.brandpub.activity.BrandActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import recommend.RecommendServer;

/** Robolectric creates BrandApplication before each test; the recommendation stand-in serves its catalogue on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    protected RecommendServer server;

    @Before
    public void serveCatalogue() throws Exception {
        serve(new File("stubs/recommend/catalogue.json"));
    }

    /** Serves a catalogue of the test's own, given as JSON. */
    protected void serve(String catalogueJson) throws Exception {
        File file = File.createTempFile("catalogue", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), catalogueJson.getBytes("UTF-8"));
        serve(file);
    }

    private void serve(File catalogue) throws Exception {
        stopServer();
        server = new RecommendServer(catalogue, 0);
        System.setProperty(PPHttpLoaderImpl.LOOPBACK_PROPERTY, server.address());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        System.clearProperty(PPHttpLoaderImpl.LOOPBACK_PROPERTY);
    }

    protected static Activity startActivity() {
        return Robolectric.buildActivity(BrandActivity.class).setup().get();
    }

    /** Runs the main looper until work from other threads has made the condition true. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
