/*
 * Encodes a nullable UByte as a presence byte, 0 or 1, followed by FfiConverterUByte's encoding
 * when a value exists.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterOptionalUByte: FfiConverterRustBuffer<UByte?> {
    override fun read(buf: ByteBuffer): UByte? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // A stored zero value is still told apart from null, since the tag byte comes before it.
        return FfiConverterUByte.read(buf)
    }

    override fun allocationSize(value: UByte?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterUByte.allocationSize(value)
        }
    }

    override fun write(value: UByte?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterUByte.write(value, buf)
        }
    }
}
