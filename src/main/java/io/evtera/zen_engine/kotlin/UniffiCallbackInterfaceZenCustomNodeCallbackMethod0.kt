/*
 * JNA callback signature that passes a handle, a request buffer, a completion callback with its
 * data, and an out-parameter future struct.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Callback

public interface UniffiCallbackInterfaceZenCustomNodeCallbackMethod0 : Callback {

    fun callback(`uniffiHandle`: Long, `request`: RustBuffer.ByValue, `uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer, `uniffiCallbackData`: Long, `uniffiOutReturn`: UniffiForeignFuture, )
}
