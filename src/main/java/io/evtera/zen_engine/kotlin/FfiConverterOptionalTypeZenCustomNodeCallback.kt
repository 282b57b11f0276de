/*
 * Serializes an optional ZenCustomNodeCallback by prefixing
 * FfiConverterTypeZenCustomNodeCallback's encoding with a presence byte, 0 meaning null.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeZenCustomNodeCallback: FfiConverterRustBuffer<ZenCustomNodeCallback?> {
    override fun read(buf: ByteBuffer): ZenCustomNodeCallback? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeZenCustomNodeCallback.read(buf)
    }

    /**
     * The size must match what write emits, 1 for null, else 1 plus the inner converter's size, so
     * a buffer sized from it holds the whole write.
     */
    override fun allocationSize(value: ZenCustomNodeCallback?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeZenCustomNodeCallback.allocationSize(value)
        }
    }

    override fun write(value: ZenCustomNodeCallback?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeZenCustomNodeCallback.write(value, buf)
        }
    }
}
