// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written from the app's calls: the manager of the one video
// playing at a time (which list position and tag it plays under, pause/resume/release of its player).
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYVideoManager {

    /** Id of the full-screen player view, added to an activity's content view while full screen. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private static GSYVideoManager sInstance;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** List position of the playing video, -1 when none plays. */
    private int mPlayPosition = -1;
    /** Tag of the list the playing video belongs to. */
    private String mPlayTag = "";
    private GSYMediaPlayerListener mListener;

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    /** The player now playing registers here; null when it stops. */
    public void setListener(GSYMediaPlayerListener listener) {
        mListener = listener;
    }

    public GSYMediaPlayerListener listener() {
        return mListener;
    }

    /** Whether a player is full screen in this activity. */
    public static boolean isFullState(Activity activity) {
        ViewGroup content = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        return content != null && content.findViewById(FULLSCREEN_ID) != null;
    }

    /** Stops and releases the playing video; nothing plays afterwards. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYMediaPlayerListener listener = manager.mListener;
        manager.mListener = null;
        manager.mPlayPosition = -1;
        manager.mPlayTag = "";
        if (listener != null) {
            listener.onVideoRelease();
        }
    }

    public static void onPause() {
        GSYMediaPlayerListener listener = instance().mListener;
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public static void onResume(boolean seek) {
        GSYMediaPlayerListener listener = instance().mListener;
        if (listener != null) {
            listener.onVideoResume(seek);
        }
    }
}
