/* Stand-in for tv.danmaku.ijk.media.exo2.Exo2PlayerManager of GSYVideoPlayer's exo2 module, not served by any
 * registry: the player manager that hands out an IjkExo2MediaPlayer. */
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class Exo2PlayerManager extends IjkPlayerManager {

    @Override
    protected IjkMediaPlayer createPlayer() {
        return new IjkExo2MediaPlayer();
    }
}
