/*
 * JNA callback that receives callback data and a by-value F64 result struct.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Callback

public interface UniffiForeignFutureCompleteF64 : Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureStructF64.UniffiByValue,)
}
