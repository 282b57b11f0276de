/*
 * Wraps FfiConverterTypeJsonBuffer to allow null: a leading byte 0 stands for null, and 1 precedes
 * the buffer's encoding.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeJsonBuffer: FfiConverterRustBuffer<JsonBuffer?> {
    override fun read(buf: ByteBuffer): JsonBuffer? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeJsonBuffer.read(buf)
    }

    override fun allocationSize(value: JsonBuffer?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeJsonBuffer.allocationSize(value)
        }
    }

    override fun write(value: JsonBuffer?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag must go before the payload because read consumes it first to decide whether
            // to call the inner reader.
            buf.put(1)
            FfiConverterTypeJsonBuffer.write(value, buf)
        }
    }
}
