/*
 * Passes ZenDecision objects across the boundary as native pointers: lower returns the pointer
 * from uniffiClonePointer, and lift wraps a pointer in a new ZenDecision.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeZenDecision: FfiConverter<ZenDecision, Pointer> {
    override fun lower(value: ZenDecision): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): ZenDecision {
        return ZenDecision(value)
    }

    override fun read(buf: ByteBuffer): ZenDecision {
        // Pointers are always read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Matches the fixed 8-byte long slot that read and write use.
     */
    override fun allocationSize(value: ZenDecision) = 8UL

    override fun write(value: ZenDecision, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
