/*
 * Robolectric tests of the plug-in's dialogs as the host drives them through initModelProxyImpl.
 * They cover the timed loading dialog, the exit dialog's game grid and its button, and the retry
 * path when the catalogue is too small for the grid, in portrait and landscape. They also cover
 * the network-unavailable toasts and the activity's push button. Every host callback is appended
 * to callbacks, so tests can count them and inspect the params handed back.
 */
package com.pp.brandpub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pp.galbera.interfaces.PPIPluginProxyApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DialogsTest extends PluginTestBase {
    private final List<Map> callbacks = new ArrayList<Map>();
    /**
     * A lambda standing in for the host interface, so each callback's params map is added to the
     * list in call order.
     */
    private final PPIPluginProxyApi host = callbacks::add;

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void loadingDialogIsDismissedAfterItsTimeAndTheHostCalledBack() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "showBrandPubDialog");
        params.put("activity", startActivity());
        params.put("time", 1500);
        BrandApplication.getInstance().initModelProxyImpl(params, host);
        Dialog loading = ShadowDialog.getLatestDialog();

        // The main looper's clock moves only by hand. At 1499 ms of the 1500 ms time, the dialog
        // still shows and no callback has come; one more millisecond crosses the deadline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertTrue(loading.isShowing());
        assertTrue(callbacks.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(loading.isShowing());
        assertEquals(1, callbacks.size());
        // The host gets back the very params map it passed, not a copy.
        assertSame(params, callbacks.get(0));
    }

    @Test
    public void exitDialogShowsTheFirstThreeGamesAndItsButtonCallsTheHostBack() throws Exception {
        // The default catalogue served by the base class fills all three grid cells, so the grid
        // shows rather than the retry panel.
        Dialog dialog = showExitDialog(startActivity(), host);
        ViewGroup grid = (ViewGroup) dialog.findViewById(R.id.dialog_app_grid);
        String[] names = {"Star Farm", "Rocket Run", "Puzzle Bay"};
        String[] downloads = {"1.2亿 downloads", "25万 downloads", "8765 downloads"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(grid.getChildAt(i), R.id.item_app_name));
            assertEquals(downloads[i], text(grid.getChildAt(i), R.id.item_app_downloads));
        }

        // The action bar button both dismisses the dialog and calls the host once, with method
        // showBrandExitDialog.
        dialog.findViewById(R.id.dialog_actionbar_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, callbacks.size());
        assertEquals("showBrandExitDialog", callbacks.get(0).get("method"));
    }

    @Test
    public void retryOfTooFewGamesOpensTheFullHeightListInPortrait() throws Exception {
        // Two games are fewer than the grid's three, so the dialog shows its retry panel.
        serve(TWO_GAMES);
        Dialog dialog = showExitDialog(startActivity(), host);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_retry_loading).getVisibility());

        // In portrait, retry opens a list with one adapter row per game; row 1 is built directly
        // from the adapter without scrolling.
        ListView list = (ListView) retry(dialog).findViewById(R.id.app_grid_view);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Rocket Run", text(row, R.id.item_app_name));
        // The second game's catalogue downloads value of 7 appears as is.
        assertEquals("7 downloads", text(row, R.id.item_app_downloads));
    }

    /**
     * The land qualifier runs this test in landscape, where retry opens the two-column dialog
     * instead of the list.
     */
    @Test
    @Config(qualifiers = "land")
    public void retryOfTooFewGamesOpensTheTwoColumnDialogInLandscape() throws Exception {
        serve(TWO_GAMES);
        Dialog dialog = retry(showExitDialog(startActivity(), host));
        ViewGroup left = (ViewGroup) dialog.findViewById(R.id.left_column);
        ViewGroup right = (ViewGroup) dialog.findViewById(R.id.right_column);
        // The two games split one per column: the first on the left and the second on the right.
        assertEquals(1, left.getChildCount());
        assertEquals("Star Farm", text(left.getChildAt(0), R.id.txtTitle));
        assertEquals("Rocket Run", text(right.getChildAt(0), R.id.txtTitle));
    }

    @Test
    public void retryToastsNetworkUnavailableOnFailureAndOnAnEmptyAnswer() throws Exception {
        // With the server stopped, the retry request fails. The toast appears asynchronously, and
        // no new dialog replaces the grid dialog.
        server.stop();
        Dialog dialog = showExitDialog(startActivity(), host);
        dialog.findViewById(R.id.dialog_retry_loading_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Network unavailable", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Cleared so that the second wait sees only the new toast.
        ShadowToast.reset();
        // A catalogue with no games is also reported as network unavailable, and the dialog that
        // retry opened is dismissed.
        serve("{}");
        Dialog list = retry(dialog);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Network unavailable", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isShowing());
    }

    @Test
    public void pushButtonOfBrandActivityOpensTheRecommendationDialog() throws Exception {
        Activity activity = startActivity();
        // The push button opens the recommendation dialog without the host; its first cell fills
        // once the catalogue has loaded.
        activity.findViewById(R.id.act_brand_push_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> text(dialog.findViewById(R.id.dialog_app_grid), R.id.item_app_name).length() > 0);
        assertEquals("Star Farm", text(dialog.findViewById(R.id.dialog_app_grid), R.id.item_app_name));
    }
}
