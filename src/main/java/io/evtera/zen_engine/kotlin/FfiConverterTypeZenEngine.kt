/*
 * Passes ZenEngine objects as native pointers: lower returns uniffiClonePointer's pointer, lift
 * wraps one in a new ZenEngine, and buffer read and write store that address as one long.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeZenEngine: FfiConverter<ZenEngine, Pointer> {
    override fun lower(value: ZenEngine): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): ZenEngine {
        return ZenEngine(value)
    }

    override fun read(buf: ByteBuffer): ZenEngine {
        // Pointers are always read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Always 8 bytes, one long.
     */
    override fun allocationSize(value: ZenEngine) = 8UL

    override fun write(value: ZenEngine, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
