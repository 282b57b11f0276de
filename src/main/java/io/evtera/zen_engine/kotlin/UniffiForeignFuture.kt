/*
 * JNA struct that pairs a Long handle with a free callback, in that field order. UniffiByValue is
 * its by-value form, and uniffiSetValue copies both fields from another instance.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Structure
import kotlin.jvm.JvmField

@Structure.FieldOrder("handle", "free")
public open class UniffiForeignFuture(
    @JvmField
    internal var handle: Long = 0L,
    @JvmField
    internal var free: UniffiForeignFutureFree? = null,
) : Structure() {
    class UniffiByValue(
        handle: Long = 0L,
        free: UniffiForeignFutureFree? = null,
    ): UniffiForeignFuture(handle,free,), Structure.ByValue

   internal fun uniffiSetValue(other: UniffiForeignFuture) {
        handle = other.handle
        free = other.free
   }

}
