/*
 * Passes a ZenExpression across the FFI as its native pointer: lower hands over a fresh clone, and
 * lift wraps a received pointer in a new ZenExpression.
 */
package io.evtera.zen_engine.kotlin

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeZenExpression: FfiConverter<ZenExpression, Pointer> {
    /**
     * Lowers a clone rather than the pointer this object holds, so the held pointer stays with
     * this object.
     */
    override fun lower(value: ZenExpression): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): ZenExpression {
        return ZenExpression(value)
    }

    override fun read(buf: ByteBuffer): ZenExpression {
        // Pointers are always read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: ZenExpression) = 8UL

    override fun write(value: ZenExpression, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
