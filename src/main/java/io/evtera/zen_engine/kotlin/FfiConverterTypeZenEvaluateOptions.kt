/*
 * Converts ZenEvaluateOptions inside a RustBuffer as two nullable fields, each handed to its
 * optional converter, so either field can be absent independently of the other.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterTypeZenEvaluateOptions: FfiConverterRustBuffer<ZenEvaluateOptions> {
    /**
     * maxDepth comes before trace, each with its own tag byte.
     */
    override fun read(buf: ByteBuffer): ZenEvaluateOptions {
        return ZenEvaluateOptions(
            maxDepth = FfiConverterOptionalUByte.read(buf),
            trace = FfiConverterOptionalBoolean.read(buf),
        )
    }

    /**
     * The size is the sum of both optional encodings.
     */
    override fun allocationSize(value: ZenEvaluateOptions): ULong = (
            FfiConverterOptionalUByte.allocationSize(value.maxDepth) +
            FfiConverterOptionalBoolean.allocationSize(value.trace) )

    /**
     * Write order must match read: maxDepth first, then trace.
     */
    override fun write(value: ZenEvaluateOptions, buf: ByteBuffer) {
        FfiConverterOptionalUByte.write(value.maxDepth, buf)
        FfiConverterOptionalBoolean.write(value.trace, buf)
    }
}
