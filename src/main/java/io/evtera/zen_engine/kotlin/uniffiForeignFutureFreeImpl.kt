/*
 * Releases a foreign future's job from the handle map and cancels it if it has not completed.
 */
package io.evtera.zen_engine.kotlin

import kotlinx.coroutines.Job

internal object uniffiForeignFutureFreeImpl : UniffiForeignFutureFree {
    override fun callback(handle: Long) {
        val job = uniffiForeignFutureHandleMap.remove(handle)
        if (!job.isCompleted) {
            job.cancel()
        }
    }
}
