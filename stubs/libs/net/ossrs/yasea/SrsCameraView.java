/* Stand-in for net.ossrs.yasea.SrsCameraView of the yasea RTMP publisher (net.ossrs.yasea), not served by any registry. The camera preview is a device that is not here: the view
 * shows which camera was asked for and that it cannot be opened. */
package net.ossrs.yasea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SrsCameraView extends TextView {

    private int cameraId;
    private boolean open;

    public SrsCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCameraId(int id) {
        cameraId = id;
    }

    public int getCameraId() {
        return cameraId;
    }

    /** Asks for the camera; there is none to open, so it says so and stays closed. */
    public boolean startCamera() {
        open = false;
        setText("无法打开摄像头 " + cameraId);
        return false;
    }

    public void stopCamera() {
        open = false;
        setText("");
    }

    public boolean isCameraOpen() {
        return open;
    }
}
