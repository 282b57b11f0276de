/*
 * Serializes ZenConfig, whose only field is the optional Boolean nodesInContext; read, write and
 * allocationSize all delegate to FfiConverterOptionalBoolean, so the record's encoding is that
 * field's encoding.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterTypeZenConfig: FfiConverterRustBuffer<ZenConfig> {
    override fun read(buf: ByteBuffer): ZenConfig {
        return ZenConfig(
            nodesInContext = FfiConverterOptionalBoolean.read(buf),
        )
    }

    override fun allocationSize(value: ZenConfig): ULong = (
            FfiConverterOptionalBoolean.allocationSize(value.nodesInContext) )

    override fun write(value: ZenConfig, buf: ByteBuffer) {
        FfiConverterOptionalBoolean.write(value.nodesInContext, buf)
    }
}
