/*
 * JNA callback that takes one Long handle; it is the type of UniffiForeignFuture's free field.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Callback

public interface UniffiForeignFutureFree : Callback {
   public fun callback(`handle`: Long)
}
