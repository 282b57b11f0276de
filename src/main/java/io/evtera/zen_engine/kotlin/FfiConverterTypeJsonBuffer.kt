/*
 * Converts a JsonBuffer by handing its data byte array to FfiConverterByteArray for every
 * operation, so its wire format and sizes are exactly the byte array's; read and lift wrap the
 * result in a new JsonBuffer.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterTypeJsonBuffer: FfiConverter<JsonBuffer, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): JsonBuffer {
        return JsonBuffer(FfiConverterByteArray.lift(value))
    }

    override fun lower(value: JsonBuffer): RustBuffer.ByValue {
        return FfiConverterByteArray.lower(value.data)
    }

    override fun read(buf: ByteBuffer): JsonBuffer {
        return JsonBuffer(FfiConverterByteArray.read(buf))
    }

    override fun allocationSize(value: JsonBuffer) = FfiConverterByteArray.allocationSize(value.data)

    override fun write(value: JsonBuffer, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.data, buf)
    }
}
