package com.selviro.ysframework.activity

/**
 * Callback used by `startDrill` that always returns true.
 */
internal object StartDrillAlwaysTrue : () -> Boolean {
    /**
     * Constant result; this callback does no other work.
     */
    override fun invoke(): Boolean = true
}
