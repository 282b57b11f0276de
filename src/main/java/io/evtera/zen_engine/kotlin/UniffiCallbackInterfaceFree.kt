/*
 * JNA callback type that takes a single Long handle.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Callback

public interface UniffiCallbackInterfaceFree : Callback {

    fun callback(`handle`: Long)
}
