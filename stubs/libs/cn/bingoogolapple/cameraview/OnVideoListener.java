/* Stand-in for the BGA cameraview fork (cn.bingoogolapple.cameraview), not served by any registry: gets the path of
   a picked or recorded video. */
package cn.bingoogolapple.cameraview;

public interface OnVideoListener {
    void onResultVideo(String path);
}
