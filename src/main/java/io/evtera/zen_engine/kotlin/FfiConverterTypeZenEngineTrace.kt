/*
 * Converts ZenEngineTrace inside a RustBuffer as a flat sequence of its seven fields, each handed
 * to the converter for its type: two strings, two JSON buffers, two optionals and an unsigned int.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterTypeZenEngineTrace: FfiConverterRustBuffer<ZenEngineTrace> {
    /**
     * Fields in declaration order, from id to order.
     */
    override fun read(buf: ByteBuffer): ZenEngineTrace {
        return ZenEngineTrace(
            id = FfiConverterString.read(buf),
            name = FfiConverterString.read(buf),
            input = FfiConverterTypeJsonBuffer.read(buf),
            output = FfiConverterTypeJsonBuffer.read(buf),
            performance = FfiConverterOptionalString.read(buf),
            traceData = FfiConverterOptionalTypeJsonBuffer.read(buf),
            order = FfiConverterUInt.read(buf),
        )
    }

    /**
     * Must stay in step with write: a new field needs a matching term here, a read in the same
     * position and a write in the same position.
     */
    override fun allocationSize(value: ZenEngineTrace): ULong = (
            FfiConverterString.allocationSize(value.id) +
            FfiConverterString.allocationSize(value.name) +
            FfiConverterTypeJsonBuffer.allocationSize(value.input) +
            FfiConverterTypeJsonBuffer.allocationSize(value.output) +
            FfiConverterOptionalString.allocationSize(value.performance) +
            FfiConverterOptionalTypeJsonBuffer.allocationSize(value.traceData) +
            FfiConverterUInt.allocationSize(value.order) )

    /**
     * performance and traceData may be null, so they go through the optional converters; order
     * comes last, as read expects.
     */
    override fun write(value: ZenEngineTrace, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterString.write(value.name, buf)
        FfiConverterTypeJsonBuffer.write(value.input, buf)
        FfiConverterTypeJsonBuffer.write(value.output, buf)
        FfiConverterOptionalString.write(value.performance, buf)
        FfiConverterOptionalTypeJsonBuffer.write(value.traceData, buf)
        FfiConverterUInt.write(value.order, buf)
    }
}
