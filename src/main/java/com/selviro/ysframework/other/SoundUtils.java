/*
 * Plays short notification sounds from a SoundPool that init builds and fills with the two raw
 * resources. The map links each resource id to its pool sound id, and play looks the id up there.
 * Resources that were never loaded are ignored silently. Calling init again releases the old pool
 * first, so sounds are not loaded twice.
 */
package com.selviro.ysframework.other;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import androidx.annotation.RawRes;

import com.blankj.utilcode.util.Utils;
import com.selviro.ysframework.R;

/**
 * 提示音（蓝牙连接成功、断开）：启动时加载到 SoundPool，之后按资源 id 播放
 */
public final class SoundUtils {

    private static volatile SoundUtils sInstance;

    public static SoundUtils getInstance() {
        if (sInstance == null) {
            synchronized (SoundUtils.class) {
                if (sInstance == null) {
                    sInstance = new SoundUtils();
                }
            }
        }
        return sInstance;
    }

    private SoundPool mSoundPool;
    /** 资源 id -> SoundPool 中的声音 id */
    private final SparseIntArray mSoundIds = new SparseIntArray();

    private SoundUtils() {}

    public void init() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundIds.clear();
        }
        // At most two sounds play at once, and they use notification audio attributes.
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        load(R.raw.ble_connect_success);
        load(R.raw.ble_disconnect);
    }

    private void load(@RawRes int res) {
        // Loading is asynchronous, so a play call right after init may find the sound not ready
        // yet.
        mSoundIds.put(res, mSoundPool.load(Utils.getApp(), res, 1));
    }

    public void play(@RawRes int res) {
        int soundId = mSoundIds.get(res);
        // An id not in the map reads back as 0, which also covers play being called before init.
        if (mSoundPool == null || soundId == 0) {
            return;
        }
        // Full volume on both channels, priority 1, no repeat, normal speed.
        mSoundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
