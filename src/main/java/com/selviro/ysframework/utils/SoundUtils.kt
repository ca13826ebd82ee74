/*
 * Loads three raw sound resources into one SoundPool and plays them by resource id. loadData must
 * run before play does anything, and release frees the pool until the next loadData.
 */
package com.selviro.ysframework.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.util.SparseIntArray
import androidx.annotation.RawRes
import com.selviro.ysframework.R

/**
 * 照射提示音（开始、结束、电极脱落）：loadData 加载到 SoundPool，play 按资源 id 播放，release 释放
 */
object SoundUtils {

    private var mSoundPool: SoundPool? = null

    /** 资源 id -> SoundPool 中的声音 id */
    private val mSoundIds = SparseIntArray()

    fun loadData(context: Context) {
        // Frees any earlier pool first, so calling loadData again never leaves a second pool
        // alive.
        release()
        val soundPool = SoundPool.Builder()
            .setMaxStreams(2)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            .build()
        for (res in intArrayOf(R.raw.cure_start, R.raw.cure_end, R.raw.electrode_drop)) {
            // Keys the map by raw resource id so play can look it up directly. SoundPool loads
            // asynchronously, so a play right after loadData may find its sample not ready yet.
            mSoundIds.put(res, soundPool.load(context, res, 1))
        }
        mSoundPool = soundPool
    }

    fun play(@RawRes res: Int) {
        val soundPool = mSoundPool ?: return
        val soundId = mSoundIds.get(res)
        // SparseIntArray returns 0 for a resource that was never loaded, and a successful load
        // never yields 0, so other resources are ignored.
        if (soundId == 0) return
        // Plays at full left and right volume, priority 1, no loop and normal rate, so each call
        // plays the sound once.
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    fun release() {
        mSoundPool?.release()
        mSoundPool = null
        mSoundIds.clear()
    }
}
