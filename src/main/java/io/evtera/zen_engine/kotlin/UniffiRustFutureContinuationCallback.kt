package io.evtera.zen_engine.kotlin

import com.sun.jna.Callback

/**
 * Called by the native side when a future should be polled again; pollResult 0 means ready.
 */
internal interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}
