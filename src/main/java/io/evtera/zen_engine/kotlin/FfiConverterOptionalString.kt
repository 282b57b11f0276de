/*
 * Carries a nullable String as a tag byte, 0 for null and 1 otherwise, followed by
 * FfiConverterString's encoding.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterOptionalString: FfiConverterRustBuffer<String?> {
    override fun read(buf: ByteBuffer): String? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterString.read(buf)
    }

    override fun allocationSize(value: String?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // For null the size is just the tag byte, 1; otherwise it is the tag plus the string's
            // size.
            return 1UL + FfiConverterString.allocationSize(value)
        }
    }

    override fun write(value: String?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.write(value, buf)
        }
    }
}
