/* Stand-in for net.ossrs.yasea.SrsEncodeHandler of the yasea RTMP publisher (net.ossrs.yasea), not served by any registry: holds the encoder's listener (no encoder runs here). */
package net.ossrs.yasea;

public class SrsEncodeHandler {

    public interface SrsEncodeListener {
        void onNetworkWeak();

        void onNetworkResume();

        void onEncodeIllegalArgumentException(IllegalArgumentException e);
    }

    private final SrsEncodeListener listener;

    public SrsEncodeHandler(SrsEncodeListener listener) {
        this.listener = listener;
    }

    public SrsEncodeListener getListener() {
        return listener;
    }
}
