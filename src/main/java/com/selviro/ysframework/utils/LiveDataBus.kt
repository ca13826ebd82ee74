/*
 * Keeps one MutableLiveData per string key, so separate screens can post to and observe the same
 * key. Each observer is wrapped so that it only receives values set after it subscribed.
 */
package com.selviro.ysframework.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 按 key 分发的 LiveData 消息总线：每个 key 一个 LiveData。
 * 观察者只收到开始观察之后发送的值（不会收到之前的旧消息）。
 */
object LiveDataBus {

    private val mBus = HashMap<String, BusLiveData<Any?>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String): MutableLiveData<T> {
        // The same key always returns the same instance. The cast is unchecked, so every user of
        // one key must agree on its value type, or reading fails with a ClassCastException.
        return mBus.getOrPut(key) { BusLiveData() } as MutableLiveData<T>
    }

    private class BusLiveData<T> : MutableLiveData<T>() {

        /** 每次 setValue 加一 */
        private var mVersion = 0

        override fun setValue(value: T) {
            mVersion++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val startVersion = mVersion
            super.observe(owner) {
                // LiveData re-delivers its current value when an observer becomes active, and this
                // check drops it. Example: set "a" (version 1), then observe (start 1), so "a" is
                // dropped because 1 > 1 is false; a later "b" gives version 2 and is delivered.
                if (mVersion > startVersion) observer.onChanged(it)
            }
        }
    }
}
