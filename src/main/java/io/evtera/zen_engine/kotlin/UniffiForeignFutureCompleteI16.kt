/*
 * JNA callback that receives callback data and a by-value I16 result struct.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Callback

public interface UniffiForeignFutureCompleteI16 : Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureStructI16.UniffiByValue,)
}
