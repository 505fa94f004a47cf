/*
 * Robolectric tests of what tapping a game does. On Wi-Fi a request goes straight to the download
 * manager, on other networks a confirmation dialog asks first, and with no network only a toast
 * appears. Requests are read back from the shadow download manager, and stat records are read from
 * log lines under the stat logger's tag. installReports follows a download with package-added
 * broadcasts to check that an install is reported once, and only for the pending version.
 */
package com.pp.brandpub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ListView;

import api.stat.PPStatLoggerImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class DownloadTest extends PluginTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private void setNetwork(NetworkInfo network) {
        // Passing null makes the connectivity service report no active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    private static NetworkInfo wifi() {
        // A connected and available Wi-Fi network, subtype 0.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Each record is one log message, kept in logging order.
     */
    private static List<String> statRecords() {
        List<String> records = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PPStatLoggerImpl.TAG)) {
            records.add(item.msg);
        }
        return records;
    }

    @Test
    public void onWifiAGridIconTapDownloadsAtOnce() throws Exception {
        setNetwork(wifi());
        // A null host, since these tests never look at host callbacks.
        Dialog dialog = showExitDialog(startActivity(), null);
        // findViewById finds the first icon in the view tree, which belongs to the first game.
        dialog.findViewById(R.id.item_app_icon).performClick();

        assertEquals(1, downloads().getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads().getRequest(0));
        assertEquals("Star Farm", request.getTitle());
        assertEquals("Downloading Star Farm", request.getDescription());
        // The file name joins package, versionCode and versionName of the first game with
        // underscores: com.example.starfarm, 12 and 1.2.
        assertTrue(request.getDestination().getPath().endsWith("/Download/com.example.starfarm_12_1.2.apk"));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
        assertEquals("Downloading Star Farm", ShadowToast.getTextOfLatestToast());
        // Exactly one stat record: a click with action down, tagged page=dialog for a tap inside
        // the grid dialog.
        assertEquals("[logType=click action=down page=dialog objectOne=101 objectTwo=Star Farm objectThree=9001]",
                statRecords().toString());
    }

    @Test
    public void onMobileDataAListRowAsksFirst() throws Exception {
        // No network is set here, so the tap goes through the confirmation dialog rather than
        // downloading at once.
        serve(TWO_GAMES);
        ListView list = (ListView) retry(showExitDialog(startActivity(), null)).findViewById(R.id.app_grid_view);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_app_action).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel closes the confirmation without making any request.
        confirm.findViewById(R.id.dialog_button_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(0, downloads().getRequestCount());

        // A fresh row view is built for the second tap; confirming with the action button makes
        // the request.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_app_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_action).performClick();
        assertEquals(1, downloads().getRequestCount());
        // Taps in the list are logged with page=list.
        assertTrue(statRecords().get(0).contains("page=list"));
    }

    @Test
    @Config(qualifiers = "land")
    public void withNoNetworkTheTwoColumnOpenOnlyToasts() throws Exception {
        serve(TWO_GAMES);
        Dialog dialog = retry(showExitDialog(startActivity(), null));
        // The network is removed only after the dialog has loaded, so only the tap sees no
        // network.
        setNetwork(null);
        dialog.findViewById(R.id.txtOpen).performClick();
        assertEquals("Network unavailable", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());
        // No stat record either, since the tap downloaded nothing.
        assertTrue(statRecords().isEmpty());
    }

    /** Downloads the first game (versionCode 12, "1.2"), installs the given version, announces it twice: install reports after each. */
    private List<String> installReports(int versionCode, String versionName) throws Exception {
        setNetwork(wifi());
        // The icon tap starts the download whose version the later install is compared with.
        showExitDialog(startActivity(), null).findViewById(R.id.item_app_icon).performClick();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.starfarm";
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // Installing through the shadow package manager makes the given versionCode and
        // versionName readable from the package manager when the broadcast arrives.
        shadowOf(app.getPackageManager()).installPackage(info);
        List<String> reports = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            // The broadcast carries the package: data URI that the package receiver's filter
            // requires.
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.starfarm")));
            // Delivers the broadcast on the main looper before counting.
            ShadowLooper.idleMainLooper();
            // Each entry is the running total of install_success records after that broadcast, so
            // [1, 1] means the second broadcast added none.
            reports.add(String.valueOf(statRecords().stream().filter(r -> r.contains("install_success")).count()));
        }
        return reports;
    }

    @Test
    public void anInstallOfThePendingVersionIsReportedOnce() throws Exception {
        // Record 0 is the download click and record 1 is the install report, which carries
        // page=null.
        assertEquals("[1, 1]", installReports(12, "1.2").toString());
        assertEquals("logType=event action=install_success page=null objectOne=101 objectTwo=Star Farm objectThree=9001",
                statRecords().get(1));
    }

    @Test
    public void anInstallOfAnotherVersionIsNotReported() throws Exception {
        // versionCode 13 differs from the downloaded 12, so neither broadcast reports, even though
        // versionName matches.
        assertEquals("[0, 0]", installReports(13, "1.2").toString());
    }
}
