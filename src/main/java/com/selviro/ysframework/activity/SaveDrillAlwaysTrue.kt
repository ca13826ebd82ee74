package com.selviro.ysframework.activity

/**
 * Callback used by `saveDrill` that always returns true.
 */
internal object SaveDrillAlwaysTrue : () -> Boolean {
    /**
     * Constant result; no save work happens here.
     */
    override fun invoke(): Boolean = true
}
