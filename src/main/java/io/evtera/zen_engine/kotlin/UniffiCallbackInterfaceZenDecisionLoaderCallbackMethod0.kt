/*
 * Same shape as the custom node callback signature, but the buffer passed is a key instead of a
 * request.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Callback

public interface UniffiCallbackInterfaceZenDecisionLoaderCallbackMethod0 : Callback {

    fun callback(`uniffiHandle`: Long, `key`: RustBuffer.ByValue, `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer, `uniffiCallbackData`: Long, `uniffiOutReturn`: UniffiForeignFuture, )
}
