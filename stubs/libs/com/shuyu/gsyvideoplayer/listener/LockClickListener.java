/* Stand-in for com.shuyu.gsyvideoplayer.listener.LockClickListener of GSYVideoPlayer (gsyVideoPlayer-java), not served by any registry: the full-screen lock was toggled. */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
