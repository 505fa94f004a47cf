/*
 * Walks once through the host's calls under Robolectric and prints what it sees instead of
 * asserting. It starts the brand activity and waits for its first catalogue request, shows the
 * timed loading dialog, then opens the exit dialog, waits for its icons and closes it. A local
 * recommendation server serves the stub catalogue throughout. The finally block stops the server
 * and clears its system property even if a step throws.
 */
package com.pp.brandpub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import api.http.PPHttpLoaderImpl;
import api.stat.PPStatLoggerImpl;

import com.pp.brandpub.activity.BrandActivity;
import com.pp.galbera.interfaces.PPIPluginProxyApi;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowLog;

import recommend.RecommendServer;

/**
 * The start: plays the host's part under Robolectric. Not part of the test suite; run it with
 * mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void runAsTheHostDoes() throws Exception {
        RecommendServer server = new RecommendServer(new File("stubs/recommend/catalogue.json"), 0);
        // Published before the activity starts, so the address is already in place for the
        // start-up request.
        System.setProperty(PPHttpLoaderImpl.LOOPBACK_PROPERTY, server.address());
        System.out.println("Recommendation stand-in at " + server.address());
        try {
            // Robolectric has created BrandApplication from the manifest and run its onCreate.
            Activity activity = Robolectric.buildActivity(BrandActivity.class).setup().get();
            // Advances the main looper's clock by 2000 ms so delayed start-up work runs; waitFor
            // then lets the request itself complete.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            PluginTestBase.waitFor(() -> !server.requests().isEmpty());
            System.out.println("Start-up request answered: " + server.requests());

            // A printing host callback, so every call back shows up in the output.
            PPIPluginProxyApi host = params -> System.out.println("Host callback with " + params);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("method", "showBrandPubDialog");
            params.put("activity", activity);
            params.put("time", 1500);
            BrandApplication.getInstance().initModelProxyImpl(params, host);
            Dialog loading = ShadowDialog.getLatestDialog();
            System.out.println("Loading dialog showing: " + loading.isShowing());
            // 1500 ms matches the time param, the same deadline at which DialogsTest sees the
            // loading dialog dismissed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            System.out.println("After 1500 ms, loading dialog showing: " + loading.isShowing());

            params = new HashMap<String, Object>();
            params.put("method", "showBrandExitDialog");
            params.put("activity", activity);
            BrandApplication.getInstance().initModelProxyImpl(params, host);
            Dialog exit = ShadowDialog.getLatestDialog();
            ViewGroup grid = (ViewGroup) exit.findViewById(R.id.dialog_app_grid);
            // Icons load asynchronously, so the grid is polled until all three cells show a
            // downloaded picture.
            PluginTestBase.waitFor(() -> iconLoaded(grid, 0) && iconLoaded(grid, 1) && iconLoaded(grid, 2));
            System.out.println("Exit dialog showing: " + exit.isShowing() + ", its grid:");
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                ImageView icon = (ImageView) cell.findViewById(R.id.item_app_icon);
                System.out.println("  " + ((TextView) cell.findViewById(R.id.item_app_name)).getText() + " | "
                        + ((TextView) cell.findViewById(R.id.item_app_downloads)).getText() + " | icon loaded "
                        + icon.getDrawable().getIntrinsicWidth() + "x" + icon.getDrawable().getIntrinsicHeight());
            }
            exit.findViewById(R.id.dialog_actionbar_button).performClick();
            System.out.println("After its button, exit dialog showing: " + exit.isShowing());
            // Counts the stat log lines written during the whole run.
            System.out.println("Stat records: " + ShadowLog.getLogsForTag(PPStatLoggerImpl.TAG).size());
        } finally {
            server.stop();
            // Cleared so that later tests in the same JVM don't see this server's address.
            System.clearProperty(PPHttpLoaderImpl.LOOPBACK_PROPERTY);
        }
    }

    /** An icon is loaded when the view shows a picture that is not one of the plug-in's resources. */
    private static boolean iconLoaded(ViewGroup grid, int index) {
        ImageView icon = (ImageView) grid.getChildAt(index).findViewById(R.id.item_app_icon);
        // Drawables set from a resource record its id; -1 means the drawable came from elsewhere,
        // so a stub or fail image doesn't count as loaded.
        return icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == -1;
    }
}
