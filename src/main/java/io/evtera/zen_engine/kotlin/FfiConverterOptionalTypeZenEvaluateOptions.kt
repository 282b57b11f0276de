/*
 * Lets a ZenEvaluateOptions value be absent by writing a tag byte, 0 for null or 1 then
 * FfiConverterTypeZenEvaluateOptions' encoding, and reading it back the same way.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeZenEvaluateOptions: FfiConverterRustBuffer<ZenEvaluateOptions?> {
    override fun read(buf: ByteBuffer): ZenEvaluateOptions? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeZenEvaluateOptions.read(buf)
    }

    override fun allocationSize(value: ZenEvaluateOptions?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // Example: null needs 1 byte; a present value needs 1 more than its inner size.
            return 1UL + FfiConverterTypeZenEvaluateOptions.allocationSize(value)
        }
    }

    override fun write(value: ZenEvaluateOptions?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeZenEvaluateOptions.write(value, buf)
        }
    }
}
