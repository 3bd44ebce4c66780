package cn.bingoogolapple.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * An interface for a class that can decode regions of images for display, based on a URI.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder.
     *
     * @param context Context.
     * @param uri     URI.
     * @return Dimensions of the decoded image.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size.
     *
     * @param sRect      the region to decode.
     * @param sampleSize amount to resample the image when decoding.
     * @return the decoded region as bitmap.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Release the resources used by the decoder.
     */
    void recycle();

    /**
     * Whether the decoder is ready to decode regions.
     */
    boolean isReady();
}
