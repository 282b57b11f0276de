/*
 * Converts ZenEngineResponse inside a RustBuffer one field at a time: the performance string, the
 * result JSON, then the nullable trace map, each through its own converter.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterTypeZenEngineResponse: FfiConverterRustBuffer<ZenEngineResponse> {
    /**
     * performance, result, then the optional trace map.
     */
    override fun read(buf: ByteBuffer): ZenEngineResponse {
        return ZenEngineResponse(
            performance = FfiConverterString.read(buf),
            result = FfiConverterTypeJsonBuffer.read(buf),
            trace = FfiConverterOptionalMapStringTypeZenEngineTrace.read(buf),
        )
    }

    /**
     * The sum of the three field sizes lets lowerIntoRustBuffer allocate enough before write runs.
     */
    override fun allocationSize(value: ZenEngineResponse): ULong = (
            FfiConverterString.allocationSize(value.performance) +
            FfiConverterTypeJsonBuffer.allocationSize(value.result) +
            FfiConverterOptionalMapStringTypeZenEngineTrace.allocationSize(value.trace) )

    /**
     * Writes in exactly the order read consumes; swapping two fields would make read misparse the
     * buffer.
     */
    override fun write(value: ZenEngineResponse, buf: ByteBuffer) {
        FfiConverterString.write(value.performance, buf)
        FfiConverterTypeJsonBuffer.write(value.result, buf)
        FfiConverterOptionalMapStringTypeZenEngineTrace.write(value.trace, buf)
    }
}
