/*
 * Serializes a handler response as a required output JsonBuffer followed by a nullable traceData
 * JsonBuffer, which goes through FfiConverterOptionalTypeJsonBuffer instead of the plain
 * converter.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterTypeZenEngineHandlerResponse: FfiConverterRustBuffer<ZenEngineHandlerResponse> {
    override fun read(buf: ByteBuffer): ZenEngineHandlerResponse {
        return ZenEngineHandlerResponse(
            output = FfiConverterTypeJsonBuffer.read(buf),
            traceData = FfiConverterOptionalTypeJsonBuffer.read(buf),
        )
    }

    /**
     * Reserves space for both fields, output then traceData, in the same order read and write use.
     */
    override fun allocationSize(value: ZenEngineHandlerResponse): ULong = (
            FfiConverterTypeJsonBuffer.allocationSize(value.output) +
            FfiConverterOptionalTypeJsonBuffer.allocationSize(value.traceData) )

    override fun write(value: ZenEngineHandlerResponse, buf: ByteBuffer) {
        FfiConverterTypeJsonBuffer.write(value.output, buf)
        FfiConverterOptionalTypeJsonBuffer.write(value.traceData, buf)
    }
}
