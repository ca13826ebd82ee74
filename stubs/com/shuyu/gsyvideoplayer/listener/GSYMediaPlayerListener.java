// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls: how the player that is playing
// hears GSYVideoManager's pause, resume and release.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {

    void onVideoPause();

    /** seek: resume from the position where the video was paused. */
    void onVideoResume(boolean seek);

    void onVideoRelease();
}
