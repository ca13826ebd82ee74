package com.selviro.ysframework.activity

import com.selviro.ysframework.extra.launchLoading

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import kotlin.jvm.internal.Ref

/**
 * Debounced callback: cancels the pending job and starts a new one on the main dispatcher
 * that runs [action] after [delayMillis].
 */
internal class DebounceCallback(
    private val job: Ref.ObjectRef<Job?>,
    private val delayMillis: Long,
    private val action: suspend (Any) -> Unit
) : (Any) -> Unit {
    override fun invoke(input: Any) {
        // Cancelling the previous job first means only the last call within delayMillis reaches
        // action.
        job.element?.cancel()
        // Stored back in the shared ref so the next call can cancel it.
        job.element = CoroutineScope(Dispatchers.Main).launchLoading(false) {
           debounceDelayedAction(delayMillis, action, input)
        }
    }
}
