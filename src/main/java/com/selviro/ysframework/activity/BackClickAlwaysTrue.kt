package com.selviro.ysframework.activity

/**
 * Callback used by `onBackClick` that always returns true.
 */
internal object BackClickAlwaysTrue : () -> Boolean {
    /**
     * Constant result; this callback does no other work.
     */
    override fun invoke(): Boolean = true
}
