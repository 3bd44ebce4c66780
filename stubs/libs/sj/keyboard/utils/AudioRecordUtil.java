/* Stand-in for sj.keyboard.utils.AudioRecordUtil of the XhsEmoticonsKeyboard library (com.keyboard.view), not served
 * by any registry: records the microphone with MediaRecorder (AAC in .m4a) and reports level and length. */
package sj.keyboard.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class AudioRecordUtil {

    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db, long time);

        void onStop(String filePath, long time);
    }

    private static AudioRecordUtil instance;
    private static String folder;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener listener;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int amplitude = recorder.getMaxAmplitude();
            double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            if (listener != null) {
                listener.onUpdate(db, System.currentTimeMillis() - startTime);
            }
            handler.postDelayed(this, 100);
        }
    };

    public static AudioRecordUtil getInstance() {
        if (instance == null) {
            instance = new AudioRecordUtil();
        }
        return instance;
    }

    /** Sets the folder the recordings are written to (the app's cache folder until then). */
    public static void init(String path) {
        folder = path;
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    public void startRecord(Context context) {
        if (recorder != null) {
            return;
        }
        File dir = folder != null ? new File(folder) : context.getCacheDir();
        dir.mkdirs();
        filePath = new File(dir, System.currentTimeMillis() + ".m4a").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        startTime = System.currentTimeMillis();
        handler.post(update);
    }

    /** Ends the recording and hands the file and its length in milliseconds to the listener. */
    public void stopRecord(Context context) {
        if (recorder == null) {
            return;
        }
        long time = System.currentTimeMillis() - startTime;
        if (release() && listener != null) {
            listener.onStop(filePath, time);
        }
    }

    public void cancelRecord(Context context) {
        if (recorder == null) {
            return;
        }
        release();
        new File(filePath).delete();
    }

    private boolean release() {
        handler.removeCallbacks(update);
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded; the file is then unusable.
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }
}
