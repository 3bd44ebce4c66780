/* Stand-in for net.ossrs.yasea.SrsPublisher of the yasea RTMP publisher (net.ossrs.yasea), not served by any registry. Camera, encoder and RTMP client are a device and a host
 * that are not here: it keeps the settings it is given, asks the camera view for the camera, and a publish goes
 * through the RtmpConnection stand-in, which reports a connection failure to the RTMP handler's listener. */
package net.ossrs.yasea;

import com.github.faucamp.simplertmp.RtmpHandler;
import com.github.faucamp.simplertmp.io.RtmpConnection;

public class SrsPublisher {

    private final SrsCameraView cameraView;
    private SrsEncodeHandler encodeHandler;
    private SrsRecordHandler recordHandler;
    private RtmpConnection connection;
    private int previewWidth;
    private int previewHeight;
    private boolean hdMode;
    private boolean softEncoder;

    public SrsPublisher(SrsCameraView view) {
        cameraView = view;
    }

    public void setEncodeHandler(SrsEncodeHandler handler) {
        encodeHandler = handler;
    }

    public void setRtmpHandler(RtmpHandler handler) {
        connection = new RtmpConnection(handler);
    }

    public void setRecordHandler(SrsRecordHandler handler) {
        recordHandler = handler;
    }

    public void setPreviewResolution(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setVideoHDMode() {
        hdMode = true;
    }

    public void switchToSoftEncoder() {
        softEncoder = true;
    }

    public void startCamera() {
        cameraView.startCamera();
    }

    public void stopCamera() {
        cameraView.stopCamera();
    }

    public int getCameraId() {
        return cameraView.getCameraId();
    }

    public void switchCameraFace(int id) {
        cameraView.stopCamera();
        cameraView.setCameraId(id);
        cameraView.startCamera();
    }

    public void startPublish(final String rtmpUrl) {
        if (connection == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (connection.connect(rtmpUrl)) {
                    connection.publish("live");
                }
            }
        }).start();
    }

    public void stopPublish() {
        if (connection != null) {
            connection.close();
        }
    }
}
