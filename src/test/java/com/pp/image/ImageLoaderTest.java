/*
 * Drives ImageLoader.displayImage end to end against the test server and checks which drawable
 * each ImageView ends up showing. An empty URL shows the empty-URI image. A served icon shows the
 * stub image and then its decoded bitmap. A missing file ends on the fail image.
 */
package com.pp.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pp.brandpub.PluginTestBase;
import com.pp.brandpub.R;
import com.pp.image.core.ImageLoader;
import com.pp.image.loader.ImageOptions;
import com.pp.image.loader.OptionsBuilder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ImageLoaderTest extends PluginTestBase {
    /**
     * Robolectric's shadow reports the resource id a drawable was created from, or -1 when it was
     * not made from a resource, as with a decoded bitmap.
     */
    private static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Shows the URL in an 8x8 view with the plug-in's two images: stub ppstore_default_s, the others ic_brand. */
    private static ImageView display(String url) {
        OptionsBuilder builder = new OptionsBuilder();
        builder.stubImageRes = R.drawable.ppstore_default_s;
        builder.emptyUriImageRes = R.drawable.ic_brand;
        builder.failImageRes = R.drawable.ic_brand;
        builder.cacheOnDisc = true;
        ImageOptions options = builder.build();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // This 8x8 layout size is the target the icon is decoded for; see the 16-pixel check
        // below.
        view.setLayoutParams(new ViewGroup.LayoutParams(8, 8));
        ImageLoader.getInstance().displayImage(url, view, options);
        return view;
    }

    @Test
    public void emptyServedAndFailingUrlsShowTheirImages() throws Exception {
        // No waiting is done here, so the empty-URI image must already be set when displayImage
        // returns.
        assertEquals(R.drawable.ic_brand, shownResource(display("")));

        ImageView served = display(server.address() + "/icons/starfarm.png");
        assertEquals(R.drawable.ppstore_default_s, shownResource(served));
        // The stub image is checked synchronously; waitFor then polls until the drawable is no
        // longer resource-made, that is, until the downloaded icon is shown.
        waitFor(() -> shownResource(served) == -1);
        // The 32x32 icon is decoded at half size for the 8x8 view, the largest power of 2 that keeps it above.
        assertEquals(16, ((BitmapDrawable) served.getDrawable()).getBitmap().getWidth());

        // This path names no file the server has, so the download fails and the view must settle
        // on the fail image.
        ImageView failing = display(server.address() + "/icons/missing.png");
        waitFor(() -> shownResource(failing) == R.drawable.ic_brand);
    }
}
