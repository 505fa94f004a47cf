/*
 * Checks that the first recommendation request reaches the test server, with body
 * {"positionId":483}, only when the main looper's clock reaches 2000 ms and not at 1999.
 */
package com.pp.brandpub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;

public class StartUpTest extends PluginTestBase {
    @Test
    public void recommendationRequestIsSent2000MsAfterStartUp() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        // The real-time sleep gives any request started by 1999 ms time to reach the server, so
        // the empty list really means none was sent.
        Thread.sleep(200);
        assertTrue(server.requests().isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        waitFor(() -> !server.requests().isEmpty());
        assertEquals("{\"positionId\":483}", server.requests().get(0));
    }
}
