/* Stand-in for com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer of GSYVideoPlayer (gsyVideoPlayer-java), not served by any registry: the player view class the app's players extend; all of
 * its work is in GSYBaseVideoPlayer. */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
