/*
 * Wakes a coroutine waiting on a Rust future by taking the continuation stored under data out of
 * the map and resuming it with Rust's poll result.
 */
package io.evtera.zen_engine.kotlin

import kotlin.coroutines.resume

// Continuation callback implementation
internal object uniffiRustFutureContinuationCallbackImpl : UniffiRustFutureContinuationCallback {
    override fun callback(
        data: Long,
        pollResult: Byte,
    ) {
        val continuation = uniffiContinuationHandleMap.remove(data)
        continuation.resume(pollResult)
    }
}
