/*
 * Converts a map of strings to traces inside a RustBuffer by handing each key to
 * FfiConverterString and each value to FfiConverterTypeZenEngineTrace; read, allocationSize and
 * write all take the entries in the same key-then-trace order.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

/**
 * A 4-byte entry count, then each key followed by its trace.
 */
public object FfiConverterMapStringTypeZenEngineTrace: FfiConverterRustBuffer<Map<String, ZenEngineTrace>> {
    override fun read(buf: ByteBuffer): Map<String, ZenEngineTrace> {
        val len = buf.getInt()
        // len also serves as the capacity hint; if a key is read twice, the later trace replaces
        // the earlier one.
        return buildMap(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                this[k] = FfiConverterTypeZenEngineTrace.read(buf)
            }
        }
    }

    override fun allocationSize(value: Map<String, ZenEngineTrace>): ULong = 4UL + value.entries.sumOf {
        FfiConverterString.allocationSize(it.key) + FfiConverterTypeZenEngineTrace.allocationSize(it.value)
    }

    override fun write(value: Map<String, ZenEngineTrace>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterTypeZenEngineTrace.write(v, buf)
        }
    }
}
