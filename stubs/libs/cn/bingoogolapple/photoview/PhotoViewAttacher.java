/* Stand-in for BGA PhotoView (cn.bingoogolapple.photoview, ships with BGAPhotoPicker), not served by any registry:
   holder of the tap listener type. */
package cn.bingoogolapple.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /** x and y are the tap's place in the picture, 0 to 1. */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
