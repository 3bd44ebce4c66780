/* Stand-in for the Umeng SDK (com.umeng), not served by any registry: an image to share (nothing is shared). */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
