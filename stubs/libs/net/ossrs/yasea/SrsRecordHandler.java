/* Stand-in for net.ossrs.yasea.SrsRecordHandler of the yasea RTMP publisher (net.ossrs.yasea), not served by any registry: holds the recorder's listener (nothing records here). */
package net.ossrs.yasea;

import java.io.IOException;

public class SrsRecordHandler {

    public interface SrsRecordListener {
        void onRecordPause();

        void onRecordResume();

        void onRecordStarted(String msg);

        void onRecordFinished(String msg);

        void onRecordIOException(IOException e);

        void onRecordIllegalArgumentException(IllegalArgumentException e);
    }

    private final SrsRecordListener listener;

    public SrsRecordHandler(SrsRecordListener listener) {
        this.listener = listener;
    }

    public SrsRecordListener getListener() {
        return listener;
    }
}
