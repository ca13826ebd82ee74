package com.selviro.ysframework.activity

import kotlinx.coroutines.delay

/**
 * Waits [delayMillis] then invokes [action] with [input]. Cancelling the coroutine during the
 * delay skips the action. Coroutine body of the debounce in [BodyDrillActivity].
 */
internal suspend fun debounceDelayedAction(
    delayMillis: Long,
    action: suspend (Any) -> Unit,
    input: Any
) {
    // delay is cancellable, so when a newer call cancels this job, action never runs.
    delay(delayMillis)
    action(input)
}
