/*
 * Tests how GameRecommendRequest turns a recommendation answer into GameRecommendData. It checks
 * that download counts are abbreviated in 亿 (10^8) and 万 (10^4), and that entries missing fields
 * get default values.
 */
package com.pp.brandpub.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRecommendRequestTest {
    /**
     * parseResultData is called directly on a new request, so parsing is tested without any HTTP
     * round trip or loader.
     */
    private static GameRecommendData parse(String json) throws Exception {
        return (GameRecommendData) new GameRecommendRequest(0).parseResultData(new JSONObject(json));
    }

    @Test
    public void downloadsAreAbbreviatedIn亿And万() throws Exception {
        // Expected values: 123456789 is 1.23456789亿, shown with one decimal as 1.2亿. 10040 is
        // 1.004万, shown as 1.0万 with the trailing zero kept. 9999 is below 10000, so it stays as
        // plain digits.
        long[] counts = {300000000L, 123456789L, 250000, 10040, 9999};
        String[] expected = {"3亿", "1.2亿", "25万", "1.0万", "9999"};
        StringBuilder json = new StringBuilder();
        for (long count : counts) {
            json.append(json.length() == 0 ? "" : ", ").append("{\"downloads\": ").append(count).append("}");
        }
        GameRecommendData data = parse("{\"content\": [" + json + "]}");
        for (int i = 0; i < counts.length; i++) {
            assertEquals(expected[i] + " downloads", data.apps.get(i).downloads);
        }
    }

    @Test
    public void absentFieldsTakeTheirDefaults() throws Exception {
        AppBean app = parse("{\"content\": [{}]}").apps.get(0);
        assertEquals("", app.name);
        assertEquals("", app.iconUrl);
        assertEquals("0 downloads", app.downloads);
        assertEquals(0, app.versionCode);
        // Missing ids default to -1, unlike versionCode, which defaults to 0.
        assertEquals(-1, app.versionId);
        assertEquals(-1, app.id);
        // An answer with no content array at all parses to data that reports itself empty.
        assertTrue(parse("{}").isEmpty());
    }
}
