/*
 * Handles a nullable ZenDecisionLoaderCallback as one tag byte followed, if the tag is nonzero, by
 * FfiConverterTypeZenDecisionLoaderCallback's encoding; the three methods share this layout.
 */
package io.evtera.zen_engine.kotlin

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeZenDecisionLoaderCallback: FfiConverterRustBuffer<ZenDecisionLoaderCallback?> {
    override fun read(buf: ByteBuffer): ZenDecisionLoaderCallback? {
        // Reading consumes the tag byte in either case, so on null the buffer position advances by
        // exactly 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeZenDecisionLoaderCallback.read(buf)
    }

    override fun allocationSize(value: ZenDecisionLoaderCallback?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeZenDecisionLoaderCallback.allocationSize(value)
        }
    }

    override fun write(value: ZenDecisionLoaderCallback?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeZenDecisionLoaderCallback.write(value, buf)
        }
    }
}
