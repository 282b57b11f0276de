/*
 * Encodes an optional map of String to ZenEngineTrace as a one-byte presence tag, then the map's
 * own encoding when present; read, write and allocationSize must agree on that layout.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterOptionalMapStringTypeZenEngineTrace: FfiConverterRustBuffer<Map<String, ZenEngineTrace>?> {
    override fun read(buf: ByteBuffer): Map<String, ZenEngineTrace>? {
        // Any nonzero tag means present, although write only ever emits 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterMapStringTypeZenEngineTrace.read(buf)
    }

    override fun allocationSize(value: Map<String, ZenEngineTrace>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterMapStringTypeZenEngineTrace.allocationSize(value)
        }
    }

    override fun write(value: Map<String, ZenEngineTrace>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterMapStringTypeZenEngineTrace.write(value, buf)
        }
    }
}
