/*
 * JNA callback that receives callback data and a by-value result struct for a void call.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Callback

public interface UniffiForeignFutureCompleteVoid : Callback {
    public fun callback(`callbackData`: Long,`result`: UniffiForeignFutureStructVoid.UniffiByValue,)
}
