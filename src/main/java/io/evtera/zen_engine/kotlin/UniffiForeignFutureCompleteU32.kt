/*
 * JNA callback that receives callback data and a by-value U32 result struct.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Callback

public interface UniffiForeignFutureCompleteU32 : Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureStructU32.UniffiByValue,)
}
