package com.selviro.ysframework.activity

import androidx.lifecycle.Observer

/**
 * [Observer] that forwards to the provided function; equal when wrapping the same function.
 */
internal class ObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }

    /**
     * Equality follows the wrapped function, so two adapters around one function count as the same
     * observer.
     */
    override fun equals(other: Any?): Boolean =
        other is ObserverAdapter && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
