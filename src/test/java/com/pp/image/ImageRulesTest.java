/*
 * Pins down the numeric rules of the image loader's helpers. It covers sample sizes and scales
 * from ImageSizeUtils, when IoUtils.copyStream lets a listener stop it, and how computeImageSize
 * takes a target's size from its layout, its maximum or a fallback. Each case feeds fixed sizes
 * and checks exact numbers, so any change to rounding, powers of two or the fallback order shows
 * up here.
 */
package com.pp.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.pp.image.core.model.ImageScaleType;
import com.pp.image.core.model.ImageSize;
import com.pp.image.target.ImageViewTarget;
import com.pp.image.util.ImageSizeUtils;
import com.pp.image.util.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageRulesTest {
    @Test
    public void sampleSizesFollowTheScaleTypeAndTheTextureBound() {
        ImageSize source = new ImageSize(4000, 3000);
        ImageSize target = new ImageSize(500, 500);
        // The width ratio 4000/500 is 8 and the height ratio 3000/500 is 6. Without powers of two,
        // FIT_INSIDE is expected to take the larger, 8, and CROP the smaller, 6. With powers of
        // two, both are expected to come out as 4.
        assertEquals(4, ImageSizeUtils.computeSampleSize(source, target, ImageScaleType.FIT_INSIDE, true));
        assertEquals(4, ImageSizeUtils.computeSampleSize(source, target, ImageScaleType.CROP, true));
        assertEquals(8, ImageSizeUtils.computeSampleSize(source, target, ImageScaleType.FIT_INSIDE, false));
        assertEquals(6, ImageSizeUtils.computeSampleSize(source, target, ImageScaleType.CROP, false));
        // When the source is smaller than the target, the sample size is expected to be 1, so
        // sampling never enlarges.
        assertEquals(1, ImageSizeUtils.computeSampleSize(target, source, ImageScaleType.CROP, false));
        // No GL here, so the bound is its floor, 2048: 5000 wide needs 3.
        ImageSize wide = new ImageSize(5000, 1000);
        // Sampling by 2 still leaves 2500, above 2048, while 3 leaves about 1667. Without the
        // bound, a target equal to the source would give 1.
        assertEquals(3, ImageSizeUtils.computeSampleSize(wide, wide, ImageScaleType.CROP, false));
        // computeMinSampleSize alone gives the same 3, which shows that the texture bound, not the
        // target, sets the result above.
        assertEquals(3, ImageSizeUtils.computeMinSampleSize(wide));
    }

    @Test
    public void scalesFitInsideOrCropAndEnlargeOnlyWhenAsked() {
        ImageSize target = new ImageSize(200, 200);
        // 1000x500 into 200x200: FIT_INSIDE takes min(200/1000, 200/500) = 0.2, while CROP takes
        // the larger 0.4 so the short side fills the target.
        assertEquals(0.2f, ImageSizeUtils.computeScale(new ImageSize(1000, 500), target, ImageScaleType.FIT_INSIDE, false), 0);
        assertEquals(0.4f, ImageSizeUtils.computeScale(new ImageSize(1000, 500), target, ImageScaleType.CROP, false), 0);
        // 100x50 would need min(2, 4) = 2 to fit, but without the enlarge flag the scale stays at
        // 1; with it, the next line expects 2.
        assertEquals(1f, ImageSizeUtils.computeScale(new ImageSize(100, 50), target, ImageScaleType.FIT_INSIDE, false), 0);
        assertEquals(2f, ImageSizeUtils.computeScale(new ImageSize(100, 50), target, ImageScaleType.FIT_INSIDE, true), 0);
    }

    /**
     * The listener asks the copy to go on only while fewer than stopFrom bytes have been copied.
     */
    private static boolean copy(byte[] input, ByteArrayOutputStream output, int stopFrom) throws Exception {
        return IoUtils.copyStream(new ByteArrayInputStream(input), output, (current, total) -> current < stopFrom, 100);
    }

    @Test
    public void copyStopsWhenAskedBefore75PercentOnly() throws Exception {
        byte[] input = new byte[1000];
        Arrays.fill(input, (byte) 7);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // A stop asked at 500 of 1000 bytes, half way, is honored: the copy reports false and
        // keeps exactly the 500 bytes copied so far.
        assertFalse(copy(input, output, 500));
        assertEquals(500, output.size());

        output.reset();
        // A stop asked only from 750 bytes, 75 percent of the total, is ignored: the copy runs to
        // the end and reports true.
        assertTrue(copy(input, output, 750));
        assertArrayEquals(input, output.toByteArray());

        output.reset();
        // A null listener is accepted, and the whole input is copied.
        assertTrue(IoUtils.copyStream(new ByteArrayInputStream(input), output, null, 300));
        assertEquals(1000, output.size());
    }

    @Test
    public void viewSizesFallBackToLayoutThenMaximumThenTheGivenSize() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageViewTarget target = new ImageViewTarget(view);
        ImageSize fallback = new ImageSize(480, 800);
        // A fresh view has no layout params, size or maximum, so both sides are expected to come
        // from the fallback, 480x800.
        ImageSize size = ImageSizeUtils.computeImageSize(target, fallback);
        assertEquals(480, size.width);
        assertEquals(800, size.height);

        // The layout width of 200 is expected to be used. WRAP_CONTENT gives no height, so the
        // height falls back to the view's maximum of 64 rather than to the fallback.
        view.setLayoutParams(new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setMaxHeight(64);
        size = ImageSizeUtils.computeImageSize(target, fallback);
        assertEquals(200, size.width);
        assertEquals(64, size.height);

        // After layout at 50x40, getWidth is expected to report the laid-out 50, but getHeight
        // still 64, not 40.
        view.layout(0, 0, 50, 40);
        assertEquals(50, target.getWidth());
        assertEquals(64, target.getHeight());
    }
}
