package cn.bingoogolapple.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * An interface for a class that can decode whole images for display, based on a URI.
 * Regions of an image are decoded by an {@link ImageRegionDecoder}.
 */
public interface ImageDecoder {

    /**
     * Decode an image from a URI.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;
}
