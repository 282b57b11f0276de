/*
 * JNA callback that receives callback data and a by-value F32 result struct.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Callback

public interface UniffiForeignFutureCompleteF32 : Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureStructF32.UniffiByValue,)
}
