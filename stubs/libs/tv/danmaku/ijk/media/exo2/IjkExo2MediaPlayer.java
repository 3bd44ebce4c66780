/* Stand-in for tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer of GSYVideoPlayer's exo2 module, not served by any
 * registry (nor is ExoPlayer 2.9). Like the ijk stand-in it decodes nothing and reports an unsupported source; it
 * keeps the width/height exchange a rotated video asks for. */
package tv.danmaku.ijk.media.exo2;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkExo2MediaPlayer extends IjkMediaPlayer {

    private boolean exchangeVideoWH;

    public void setExchangeVideoWH(boolean exchangeVideoWH) {
        this.exchangeVideoWH = exchangeVideoWH;
    }

    public boolean isExchangeVideoWH() {
        return exchangeVideoWH;
    }
}
